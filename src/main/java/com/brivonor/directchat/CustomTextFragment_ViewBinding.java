/*
 * Finds the required rvCustomMessages RecyclerView in the fragment's view and assigns it to the
 * fragment; unbind nulls it, and calling unbind again throws.
 */
package com.brivonor.directchat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomTextFragment_ViewBinding implements Unbinder {
  private CustomTextFragment target;

  public CustomTextFragment_ViewBinding(CustomTextFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rvCustomMessages = Utils.findRequiredViewAsType(source, R.id.rvCustomMessages, "field 'rvCustomMessages'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCustomMessages = null;
  }
}

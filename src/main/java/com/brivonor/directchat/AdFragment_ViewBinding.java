/*
 * Finds AdFragment's two layout views by id and stores them in its fields, throwing if one is
 * missing or of the wrong type. unbind sets the fields back to null.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdFragment_ViewBinding implements Unbinder {
  private AdFragment target;

  @UiThread
  public AdFragment_ViewBinding(AdFragment target, View source) {
    this.target = target;

    target.adViewTop = Utils.findRequiredViewAsType(source, R.id.adViewTop, "field 'adViewTop'", RelativeLayout.class);
    target.llTopAdContainer = Utils.findRequiredViewAsType(source, R.id.llTopAdContainer, "field 'llTopAdContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdFragment target = this.target;
    // Because target is cleared just below, a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewTop = null;
    target.llTopAdContainer = null;
  }
}

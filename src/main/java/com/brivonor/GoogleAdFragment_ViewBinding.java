/*
 * Looks up GoogleAdFragment's two layout fields by view id and nulls them again on unbind;
 * ButterKnife.bind creates it in onCreateView and onDestroyView calls unbind.
 */
package com.brivonor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.R;

public class GoogleAdFragment_ViewBinding implements Unbinder {
  private GoogleAdFragment target;

  public GoogleAdFragment_ViewBinding(GoogleAdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view has another type.
    target.adViewTop = Utils.findRequiredViewAsType(source, R.id.adViewTop, "field 'adViewTop'", RelativeLayout.class);
    target.llTopAdContainer = Utils.findRequiredViewAsType(source, R.id.llTopAdContainer, "field 'llTopAdContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoogleAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw instead of touching a released
    // fragment.
    this.target = null;

    target.adViewTop = null;
    target.llTopAdContainer = null;
  }
}

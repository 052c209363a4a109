/*
 * Fills a plan row holder's four view fields from the inflated row by id and clears them in
 * unbind; the holder must be unbound only once.
 */
package com.brivonor.directchat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.R;

public class PlansAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlansAdapter.ViewHolder target;

  public PlansAdapter$ViewHolder_ViewBinding(PlansAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so the row layout
    // must contain all four ids.
    target.tvdays = Utils.findRequiredViewAsType(source, R.id.tvdays, "field 'tvdays'", TextView.class);
    target.tvamount = Utils.findRequiredViewAsType(source, R.id.tvamount, "field 'tvamount'", TextView.class);
    target.tvmsglimit = Utils.findRequiredViewAsType(source, R.id.tvmsglimit, "field 'tvmsglimit'", TextView.class);
    target.linearplan = Utils.findRequiredViewAsType(source, R.id.linearplan, "field 'linearplan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlansAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdays = null;
    target.tvamount = null;
    target.tvmsglimit = null;
    target.linearplan = null;
  }
}

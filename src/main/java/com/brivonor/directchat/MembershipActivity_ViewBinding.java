/*
 * Looks up MembershipActivity's five view fields by resource id from a root view and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Any missing or wrongly typed view makes the lookup throw.
 * unbind clears the stored target first, so calling it twice throws IllegalStateException.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.DTextView;

public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  public MembershipActivity_ViewBinding(MembershipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembershipActivity_ViewBinding(MembershipActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
    target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", DTextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MembershipActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's hold on the bound views.
    target.toolbar = null;
    target.imgBack = null;
    target.rvPlans = null;
    target.txtEmptyView = null;
    target.progressLayout = null;
  }
}

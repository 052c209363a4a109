/*
 * Fills the imgImage field of DirectMesageFragment.AddImageHolder from the holder's root view, and
 * unbind sets it back to null so the holder no longer refers to the view.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the add tile's image.
 */
public class DirectMesageFragment$AddImageHolder_ViewBinding implements Unbinder {
  private DirectMesageFragment.AddImageHolder target;

  public DirectMesageFragment$AddImageHolder_ViewBinding(DirectMesageFragment.AddImageHolder target, View source) {
    this.target = target;

    // Throws when the layout has no R.id.imgImage or that view is not an ImageView.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DirectMesageFragment.AddImageHolder target = this.target;
    // A second unbind on the same binding throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
  }
}

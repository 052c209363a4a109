/*
 * Fills the image and remove-cross fields of DirectMesageFragment.ImageHolder from the holder's
 * root view. unbind sets both back to null, so the holder stops referring to the views.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds an attachment tile's image and its remove cross.
 */
public class DirectMesageFragment$ImageHolder_ViewBinding implements Unbinder {
  private DirectMesageFragment.ImageHolder target;

  public DirectMesageFragment$ImageHolder_ViewBinding(DirectMesageFragment.ImageHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view is not an ImageView.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    target.imgRemoveImage = Utils.findRequiredViewAsType(source, R.id.imgRemoveImage, "field 'imgRemoveImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DirectMesageFragment.ImageHolder target = this.target;
    // A second unbind on the same binding throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.imgRemoveImage = null;
  }
}

/*
 * Connects EditCustomMessageActivity's annotated view fields to the views in its layout for
 * ButterKnife, whose ButterKnife.bind(this) call in onCreate leads here. The constructor looks up
 * each id under a root view and assigns it to the matching field. unbind sets those fields back to
 * null and drops the activity reference.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.CustomViewPager;
import com.brivonor.directchat.widget.DEditText;
import com.brivonor.directchat.widget.DTextView;

public class EditCustomMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private EditCustomMessageActivity target;

  public EditCustomMessageActivity_ViewBinding(EditCustomMessageActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window content.
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public EditCustomMessageActivity_ViewBinding(EditCustomMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", DTextView.class);
    target.imgRightIcon = Utils.findRequiredViewAsType(source, R.id.imgRightIcon, "field 'imgRightIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTopAdContainer = Utils.findRequiredViewAsType(source, R.id.llTopAdContainer, "field 'llTopAdContainer'", LinearLayout.class);
    target.edtDisplayName = Utils.findRequiredViewAsType(source, R.id.edtDisplayName, "field 'edtDisplayName'", DEditText.class);
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txtCompanyName, "field 'txtCompanyName'", DTextView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", DEditText.class);
    target.llBottomAdContainer = Utils.findRequiredViewAsType(source, R.id.llBottomAdContainer, "field 'llBottomAdContainer'", LinearLayout.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", DTextView.class);
    target.adViewTop = Utils.findRequiredViewAsType(source, R.id.adViewTop, "field 'adViewTop'", RelativeLayout.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", RelativeLayout.class);
    target.vpAdTop = Utils.findRequiredViewAsType(source, R.id.vpAdTop, "field 'vpAdTop'", CustomViewPager.class);
    target.vpAdBottom = Utils.findRequiredViewAsType(source, R.id.vpAdBottom, "field 'vpAdBottom'", CustomViewPager.class);
    target.txtRemoveAllAds = Utils.findRequiredViewAsType(source, R.id.txtRemoveAllAds, "field 'txtRemoveAllAds'", DTextView.class);
  }

  @Override
  public void unbind() {
    EditCustomMessageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views.
    target.imgBack = null;
    target.txtTitle = null;
    target.imgRightIcon = null;
    target.toolbar = null;
    target.llTopAdContainer = null;
    target.edtDisplayName = null;
    target.txtCompanyName = null;
    target.edtMessage = null;
    target.llBottomAdContainer = null;
    target.txtSave = null;
    target.adViewTop = null;
    target.adViewBottom = null;
    target.vpAdTop = null;
    target.vpAdBottom = null;
    target.txtRemoveAllAds = null;
  }
}

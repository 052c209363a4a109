/*
 * Fills a contacts row holder's four view fields by looking up their ids in the inflated row view,
 * and clears them again in unbind.
 */
package com.brivonor.directchat.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.R;
import com.brivonor.directchat.widget.DTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityChatContactsAllRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityChatContactsAllRecyclerAdapter.ViewHolder target;

  public ActivityChatContactsAllRecyclerAdapter$ViewHolder_ViewBinding(
      ActivityChatContactsAllRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field text names the field in that error.
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.imgProfilePic, "field 'imgProfilePic'", RoundedImageView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imgSelected, "field 'imgSelected'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", DTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", DTextView.class);
  }

  @Override
  public void unbind() {
    ActivityChatContactsAllRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfilePic = null;
    target.imgSelected = null;
    target.txtUserName = null;
    target.txtTime = null;
  }
}

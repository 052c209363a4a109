/*
 * Wires the add row's txtName label from its item view into the holder, and clears it again on
 * unbind.
 */
package com.brivonor.directchat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.DTextView;

public class CustomMessagesAdapter$AddMessageViewHolder_ViewBinding implements Unbinder {
  private CustomMessagesAdapter.AddMessageViewHolder target;

  public CustomMessagesAdapter$AddMessageViewHolder_ViewBinding(
      CustomMessagesAdapter.AddMessageViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks txtName or that view is not a DTextView.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", DTextView.class);
  }

  @Override
  public void unbind() {
    CustomMessagesAdapter.AddMessageViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}

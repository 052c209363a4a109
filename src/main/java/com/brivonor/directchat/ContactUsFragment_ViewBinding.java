/*
 * Finds the three DTextView fields of ContactUsFragment by their ids and stores them, and sets
 * them back to null on unbind. findRequiredViewAsType throws if an id is missing or the view is
 * not a DTextView, so binding fails at once rather than leaving a null field.
 */
package com.brivonor.directchat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.DTextView;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  @UiThread
  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txtCompanyName, "field 'txtCompanyName'", DTextView.class);
    target.txtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.txtCompanyAddress, "field 'txtCompanyAddress'", DTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", DTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A null target means unbind already ran; clearing it below makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCompanyName = null;
    target.txtCompanyAddress = null;
    target.txtEmail = null;
  }
}

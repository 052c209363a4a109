/*
 * Connects the DirectMesageFragment fields to views in its layout: country code and number inputs,
 * the message box, three DTextView buttons, a FlowLayout and a files RecyclerView. The constructor
 * resolves each view by id, and unbind nulls every field so the fragment no longer holds the
 * views.
 */
package com.brivonor.directchat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.DEditText;
import com.brivonor.directchat.widget.DTextView;
import com.brivonor.directchat.widget.FlowLayout;
import com.brivonor.directchat.widget.GoEditText;

public class DirectMesageFragment_ViewBinding implements Unbinder {
  private DirectMesageFragment target;

  public DirectMesageFragment_ViewBinding(DirectMesageFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // supply all eight views.
    target.edtCountryCode = Utils.findRequiredViewAsType(source, R.id.edtCountryCode, "field 'edtCountryCode'", DEditText.class);
    target.edMobileNumber = Utils.findRequiredViewAsType(source, R.id.edMobileNumber, "field 'edMobileNumber'", GoEditText.class);
    target.edMessage = Utils.findRequiredViewAsType(source, R.id.edMessage, "field 'edMessage'", DEditText.class);
    target.btnWhatsApp = Utils.findRequiredViewAsType(source, R.id.btnWhatsApp, "field 'btnWhatsApp'", DTextView.class);
    target.btnWhatsAppBusiness = Utils.findRequiredViewAsType(source, R.id.btnWhatsAppBusiness, "field 'btnWhatsAppBusiness'", DTextView.class);
    target.btnSMS = Utils.findRequiredViewAsType(source, R.id.btnSMS, "field 'btnSMS'", DTextView.class);
    target.flLCustomMessage = Utils.findRequiredViewAsType(source, R.id.flLCustomMessage, "field 'flLCustomMessage'", FlowLayout.class);
    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.rvFiles, "field 'rvFiles'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DirectMesageFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCountryCode = null;
    target.edMobileNumber = null;
    target.edMessage = null;
    target.btnWhatsApp = null;
    target.btnWhatsAppBusiness = null;
    target.btnSMS = null;
    target.flLCustomMessage = null;
    target.rvFiles = null;
  }
}

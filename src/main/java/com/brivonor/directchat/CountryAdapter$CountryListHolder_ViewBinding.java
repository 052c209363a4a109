/*
 * Binds the row's single DRadioButton by id into CountryListHolder.rbCountryName, throwing if the
 * view is missing or of another type, and nulls it on unbind, which may run only once.
 */
package com.brivonor.directchat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.DRadioButton;

public class CountryAdapter$CountryListHolder_ViewBinding implements Unbinder {
  private CountryAdapter.CountryListHolder target;

  @UiThread
  public CountryAdapter$CountryListHolder_ViewBinding(CountryAdapter.CountryListHolder target,
      View source) {
    this.target = target;

    target.rbCountryName = Utils.findRequiredViewAsType(source, R.id.rbCountryName, "field 'rbCountryName'", DRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryAdapter.CountryListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCountryName = null;
  }
}

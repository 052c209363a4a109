/*
 * Connects NavigationDrawerFragment's eleven annotated view fields to views in its inflated layout
 * and later clears them. The constructor looks up each view by id under the given source view and
 * casts it to the field's type. unbind drops the target and sets each of those fields back to
 * null, so the fragment no longer holds views from a destroyed layout.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
    private NavigationDrawerFragment target;

    @UiThread
    public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent under source, and the quoted field
        // description appears in the message. A layout missing any of these rows therefore fails
        // at bind time rather than at the first click.
        target.imgDirectMessage = Utils.findRequiredViewAsType(source, R.id.imgDirectMessage, "field 'imgDirectMessage'", ImageView.class);
        target.llDirectMessage = Utils.findRequiredViewAsType(source, R.id.llDirectMessage, "field 'llDirectMessage'", RelativeLayout.class);
        target.imgCustomText = Utils.findRequiredViewAsType(source, R.id.imgCustomText, "field 'imgCustomText'", ImageView.class);
        target.llCustomText = Utils.findRequiredViewAsType(source, R.id.llCustomText, "field 'llCustomText'", RelativeLayout.class);
        target.imgShareApp = Utils.findRequiredViewAsType(source, R.id.imgShareApp, "field 'imgShareApp'", ImageView.class);
        target.llShareApp = Utils.findRequiredViewAsType(source, R.id.llShareApp, "field 'llShareApp'", RelativeLayout.class);
        target.llremoveads = Utils.findRequiredViewAsType(source, R.id.llremoveads, "field 'llremoveads'", RelativeLayout.class);
        target.imgRateAppOnStore = Utils.findRequiredViewAsType(source, R.id.imgRateAppOnStore, "field 'imgRateAppOnStore'", ImageView.class);
        target.llRateAppOnStore = Utils.findRequiredViewAsType(source, R.id.llRateAppOnStore, "field 'llRateAppOnStore'", RelativeLayout.class);
        target.imgContactUs = Utils.findRequiredViewAsType(source, R.id.imgContactUs, "field 'imgContactUs'", ImageView.class);
        target.llContactUs = Utils.findRequiredViewAsType(source, R.id.llContactUs, "field 'llContactUs'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NavigationDrawerFragment target = this.target;
        // Clearing target first makes unbinding one-shot: a second call finds null and throws
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDirectMessage = null;
        target.llDirectMessage = null;
        target.imgCustomText = null;
        target.llCustomText = null;
        target.imgShareApp = null;
        target.llShareApp = null;
        target.llremoveads = null;
        target.imgRateAppOnStore = null;
        target.llRateAppOnStore = null;
        target.imgContactUs = null;
        target.llContactUs = null;
    }
}

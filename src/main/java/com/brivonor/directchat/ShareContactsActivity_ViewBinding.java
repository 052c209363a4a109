/*
 * Fills ShareContactsActivity's six annotated view fields from its layout and clears them on
 * unbind. The one-argument constructor searches under the window's decor view, so it finds the
 * views only after setContentView has installed the layout. unbind nulls the target reference and
 * then each field, and a second call throws IllegalStateException.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.scroll.FastScrollRecyclerView;
import com.brivonor.directchat.widget.CustomViewPager;
import com.brivonor.directchat.widget.DEditText;
import com.brivonor.directchat.widget.DTextView;

public class ShareContactsActivity_ViewBinding implements Unbinder {
    private ShareContactsActivity target;

    @UiThread
    public ShareContactsActivity_ViewBinding(ShareContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareContactsActivity_ViewBinding(ShareContactsActivity target, View source) {
        this.target = target;

        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rvContactList, "field 'rvContactList'", FastScrollRecyclerView.class);
        // Each lookup throws if the id is missing from the tree under source, naming the field in
        // the message. A layout lacking any of these views therefore fails during binding.
        target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", DEditText.class);
        target.txtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'txtDone'", DTextView.class);
        target.vpAdBottom = Utils.findRequiredViewAsType(source, R.id.vpAdBottom, "field 'vpAdBottom'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        ShareContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMain = null;
        target.rvContactList = null;
        target.progressBar1 = null;
        target.edSearch = null;
        target.txtDone = null;
        target.vpAdBottom = null;
    }
}

/*
 * Looks up fifteen views of MainActivity by resource id and stores each in the matching activity
 * field, then clears those fields again on unbind. The one-argument constructor searches from the
 * window's decor view, so it must run after the activity has set its content view. Every lookup is
 * required: a missing id or a view of another type makes it fail with an exception rather than
 * leave a field null. The target reference is the only state kept; unbind clears it before
 * anything else, so a second unbind throws.
 */
package com.brivonor.directchat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivonor.directchat.widget.CustomViewPager;
import com.brivonor.directchat.widget.DTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root so that views anywhere in the window, including the
    // toolbar and drawer, can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted description only appears in the error raised when the view is absent or has the
    // wrong type.
    target.imgNavigation = Utils.findRequiredViewAsType(source, R.id.imgNavigation, "field 'imgNavigation'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", DTextView.class);
    target.imgRightIcon = Utils.findRequiredViewAsType(source, R.id.imgRightIcon, "field 'imgRightIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.llTopAdContainer = Utils.findRequiredViewAsType(source, R.id.llTopAdContainer, "field 'llTopAdContainer'", LinearLayout.class);
    target.llBottomAdContainer = Utils.findRequiredViewAsType(source, R.id.llBottomAdContainer, "field 'llBottomAdContainer'", LinearLayout.class);
    target.adViewTop = Utils.findRequiredViewAsType(source, R.id.adViewTop, "field 'adViewTop'", RelativeLayout.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.adViewBottom, "field 'adViewBottom'", RelativeLayout.class);
    target.vpAdTop = Utils.findRequiredViewAsType(source, R.id.vpAdTop, "field 'vpAdTop'", CustomViewPager.class);
    target.vpAdBottom = Utils.findRequiredViewAsType(source, R.id.vpAdBottom, "field 'vpAdBottom'", CustomViewPager.class);
    target.relativebanner = Utils.findRequiredViewAsType(source, R.id.relativebanner, "field 'relativebanner'", RelativeLayout.class);
    target.imgremoveads = Utils.findRequiredViewAsType(source, R.id.imgremoveads, "field 'imgremoveads'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the guard and the nulling below
    // work on the same reference.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of the layout it was bound
    // to.
    target.imgNavigation = null;
    target.txtTitle = null;
    target.imgRightIcon = null;
    target.toolbar = null;
    target.container = null;
    target.drawerLayout = null;
    target.imgBack = null;
    target.llTopAdContainer = null;
    target.llBottomAdContainer = null;
    target.adViewTop = null;
    target.adViewBottom = null;
    target.vpAdTop = null;
    target.vpAdBottom = null;
    target.relativebanner = null;
    target.imgremoveads = null;
  }
}

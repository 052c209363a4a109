/*
 * Supplies a fixed six pages to a view pager, and each page is an ad fragment built by
 * GoogleAdFragment.newInstance from the Facebook and AdMob keys given to the constructor.
 */
package com.brivonor.directchat;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brivonor.GoogleAdFragment;

public class MyPageAdsAdapter extends FragmentPagerAdapter {

    /**
     * These position labels name the even pages 0, 2 and 4 for Facebook and the odd pages 1, 3 and
     * 5 for Google, covering the six pages that getCount reports.
     */
    public static final int FACEBOOK_POSITION = 0;
    public static final int FACEBOOK_SECOND_POSITION = 2;
    public static final int FACEBOOK_THIRD_POSITION = 4;


    public static final int GOOGLE_POSITION = 1;
    public static final int GOOGLE_SECOND_POSITION = 3;
    public static final int GOOGLE_THIRD_POSITION = 5;

    String adMobKey;
    String fbKey;
    boolean isTop=false;

    public MyPageAdsAdapter(Context context, FragmentManager fm, String fbKey, String adMobKey, boolean isTop) {
        // With this behavior only the visible page's fragment is resumed, and the others stay at
        // most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.adMobKey = adMobKey;
        this.fbKey = fbKey;
        this.isTop = isTop;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored, so every page gets a fragment with the same two keys.
        return GoogleAdFragment.newInstance(adMobKey, fbKey);
    }

    @Override
    public int getCount() {
        return 6;
    }

}

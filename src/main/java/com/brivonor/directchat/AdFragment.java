/*
 * Shows one banner ad in the adViewTop container. It first requests a Facebook Audience Network
 * banner with the Facebook key given to newInstance, and if that request reports an error it swaps
 * in an AdMob banner built with the AdMob key. The keys travel in the fragment arguments and are
 * read back in onCreate. The Context stored in onAttach builds both views in onCreateView.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, which sets
 * adViewTop to null, so the late error callback checks for that.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.brivonor.directchat.base.BaseFragment;
import com.google.android.gms.ads.AdRequest;

public class AdFragment extends BaseFragment {

    /**
     * Argument keys under which newInstance stores the two ad unit keys and onCreate reads them
     * back.
     */
    public static final String EXTRA_FB_KEY = "extra_fb_key";
    public static final String EXTRA_ADMOB_KEY = "extra_admob_key";
    @BindView(R.id.adViewTop)
    RelativeLayout adViewTop;
    @BindView(R.id.llTopAdContainer)
    LinearLayout llTopAdContainer;
    Unbinder unbinder;
    Context context;

    String fbKey;
    String adMobKey;

    public AdFragment() {
    }

    /**
     * Puts the keys in the arguments bundle, so a fragment the system recreates gets them again;
     * note that the AdMob key comes first and the Facebook key second.
     */
    public static AdFragment newInstance(String adMobKey, String fbKey) {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FB_KEY, fbKey);
        args.putString(EXTRA_ADMOB_KEY, adMobKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fbKey = getArguments().getString(EXTRA_FB_KEY);
            adMobKey = getArguments().getString(EXTRA_ADMOB_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad, container, false);
        // Keeps the unbinder so onDestroyView can clear the bound fields; until then adViewTop and
        // llTopAdContainer are non-null.
        unbinder = ButterKnife.bind(this, view);

        logUtils.LOGE("FaceBook Key :-> " + fbKey);

        // Uses the Context saved in onAttach, which runs before onCreateView, and asks for a
        // banner 50 dp high.
        AdView adView = new AdView(context, fbKey, AdSize.BANNER_HEIGHT_50);
        adViewTop.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                logUtils.LOGE("FaceBook error :-> " + adError.getErrorMessage());
                // The answer may come after the view is gone: there is no container to fill.
                if (adViewTop == null) {
                    return;
                }
                // Fallback banner in the standard AdMob banner size, using the AdMob key read from
                // the arguments.
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(adMobKey);
                AdRequest.Builder builder = new AdRequest.Builder();
                // Registers a fixed list of device IDs as test devices, so requests from those
                // devices get test ads.
                builder.addTestDevice("F5827CCE2B0E29231C1FABE8C2BE7A67")
                        .addTestDevice("F131SDDBC55B6A45A3A6A6EF6377EF8E")
                        .addTestDevice("WSDSDSDESDB6A45A3A6A6EF63S77EF8E")
                        .addTestDevice("F1212121ESDB6A45A3A6A6EF63S77EF8E")
                        .addTestDevice("ASDSADSSADSASDA45A3A6A6EF6377EF8E")
                        .addTestDevice("99E283583CE91D21B10792685FE9F4EF")
                        .addTestDevice("1ECF5F615BBC00B1DCDAC8E340F6E9CB")
                        .addTestDevice("996135018A4882C585598C302FA29610")
                        .addTestDevice("43C11F1329C57A5613E3681CDDB2741B")
                        .addTestDevice("72915775692BF7148CE1214A8FFC7865")
                        .addTestDevice("5E4093517EF3CDA12CA0E77A2B4BDC37")
                        .addTestDevice("BB1B7C24D396AFB9E43EB71AD7E26BCF")
                        .addTestDevice("E89F3B84C4D128E7A18FDB970EC5BAA8")
                        .addTestDevice("258E571B0CA1F097F87689FD7B3E1125")
                        .addTestDevice("79B90AA6B6B30C8F15F5E73AD9C0058C")
                        .addTestDevice("5FC179B516221524B42A8B3E75AEBF89");
                AdRequest adRequest = builder.build();

                adView.loadAd(adRequest);
                // Removes the Facebook view before adding the AdMob one, so the container holds a
                // single banner.
                adViewTop.removeAllViews();
                adViewTop.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Saved for building the ad views; it is set before super.onAttach and is not cleared on
        // detach.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Nulls adViewTop and llTopAdContainer; a second unbind on the same binding throws.
        unbinder.unbind();
        super.onDestroyView();
    }

}

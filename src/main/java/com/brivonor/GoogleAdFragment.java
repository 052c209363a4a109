/*
 * Shows a banner in adViewTop: an AdMob banner first, and a Facebook Audience Network banner in
 * its place if AdMob fails to load. newInstance packs both unit keys into the arguments and
 * onCreate reads them back. onAttach stores the context that onCreateView needs to build the
 * AdView, and onCreateView binds the views through ButterKnife. onDestroyView unbinds, which nulls
 * adViewTop; the failure callback checks for that because it can arrive after the view is gone.
 */
package com.brivonor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.brivonor.directchat.R;
import com.brivonor.directchat.base.BaseFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleAdFragment extends BaseFragment {

  /**
   * Argument keys under which newInstance stores the two ad unit ids.
   */
  public static final String EXTRA_FB_KEY = "extra_fb_key";
  public static final String EXTRA_ADMOB_KEY = "extra_admob_key";

  @BindView(R.id.adViewTop)
  RelativeLayout adViewTop;
  @BindView(R.id.llTopAdContainer)
  LinearLayout llTopAdContainer;


  /**
   * Stay null when the fragment has no arguments, since onCreate only reads them when present.
   */
  String fbKey;
  String adMobKey;
  Unbinder unbinder;

  /**
   * Set in onAttach, which runs before onCreate and onCreateView, so it is ready when the banners
   * are built.
   */
  Context context;

  public static GoogleAdFragment newInstance(String admobKey, String fbKey) {
    GoogleAdFragment fragment = new GoogleAdFragment();
    Bundle args = new Bundle();
    args.putString(EXTRA_FB_KEY, fbKey);
    args.putString(EXTRA_ADMOB_KEY, admobKey);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      fbKey = getArguments().getString(EXTRA_FB_KEY);
      adMobKey = getArguments().getString(EXTRA_ADMOB_KEY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_google_ad, container, false);
    // The Unbinder is kept so onDestroyView can clear the bound fields.
    unbinder = ButterKnife.bind(this, view);

    AdView adView = new AdView(context);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(adMobKey);
    // addTestDevice marks each listed device id so AdMob serves test ads to those devices.
    AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("F5827CCE2B0E29231C1FABE8C2BE7A67")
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
            .addTestDevice("5FC179B516221524B42A8B3E75AEBF89")
            .build();

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
      }

      @Override
      public void onAdFailedToLoad(int i) {
        // The answer may come after the view is gone: there is no container to fill.
        if (adViewTop == null) {
          return;
        }
        // Fall back to a Facebook banner when AdMob fails
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, fbKey, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewTop.removeAllViews();
        adViewTop.addView(adView);
        adView.loadAd();

        // Fallback failures are only logged; the container keeps the empty Facebook view.
        adView.setAdListener(new com.facebook.ads.AdListener() {
          @Override
          public void onError(Ad ad, AdError adError) {
            logUtils.LOGE("FaceBook error :-> "+adError.getErrorMessage());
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

      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }

      @Override
      public void onAdClicked() {
        super.onAdClicked();
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
      }
    });
    // The listener is set before loading, so a load failure reaches the fallback.
    adView.loadAd(adRequest);

    // Clearing first leaves the AdMob banner as the container's only child.
    adViewTop.removeAllViews();
    adViewTop.addView(adView);
    return view;
  }


  @Override
  public void onAttach(Context context) {
    this.context = context;
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * Unbind may run only once per binding, so the fields are cleared here before the base class
   * tears down the view.
   */
  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }
}

/*
 * Lets the user create a new saved custom message or edit an existing one, a display name plus
 * message text stored with Realm, while showing banner ads unless a purchase has been recorded. A
 * caller builds the launch intent with the static getIntent; onCreate reads it back, fills the
 * form, and the Save button validates both fields before upserting the message, returning
 * RESULT_OK and finishing. Ad visibility depends on the shared product list in AppContext:
 * setupAds shows rotating ad pagers when that list is null or empty, and the billing callback
 * appends a purchased product and calls setupAds again. onStart and onStop toggle isForeGround,
 * which gates loadAds. onDestroy stops the timers and releases billing.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.brivonor.directchat.Utils.JsonUtils;
import com.brivonor.directchat.base.BaseActivity;
import com.brivonor.directchat.model.CustomMessage;
import com.brivonor.directchat.model.Product;
import com.brivonor.directchat.widget.CustomViewPager;
import com.brivonor.directchat.widget.DEditText;
import com.brivonor.directchat.widget.DTextView;
import com.google.android.gms.ads.AdRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EditCustomMessageActivity extends BaseActivity {

    /**
     * Extra key for the message serialized to JSON by JsonUtils; getIntentData reads it back only
     * when the edit flag is true.
     */
    private static final String EXTRA_CUSTOM_MESSAGE_DATA = "extra_custom_message_data";
    /**
     * Extra key for the edit flag; getIntentData falls back to false when the extra is absent.
     */
    private static final String EXTRA_IS_EDIT = "extra_is_edit";
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    DTextView txtTitle;
    @BindView(R.id.imgRightIcon)
    ImageView imgRightIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llTopAdContainer)
    LinearLayout llTopAdContainer;
    @BindView(R.id.edtDisplayName)
    DEditText edtDisplayName;
    @BindView(R.id.txtCompanyName)
    DTextView txtCompanyName;
    @BindView(R.id.edtMessage)
    DEditText edtMessage;
    @BindView(R.id.llBottomAdContainer)
    LinearLayout llBottomAdContainer;
    @BindView(R.id.txtSave)
    DTextView txtSave;
    /**
     * validateFields fills displayName and message with trimmed, non-empty text, and the save
     * handler reads them only after it returns true.
     */
    String displayName;
    String message;
    /**
     * Chooses whether Save updates the message parsed from the intent or builds a new one.
     */
    boolean isEdit;
    /**
     * In edit mode this holds the object parsed from the intent; in create mode it stays null
     * until Save builds a new message.
     */
    CustomMessage customMessage;
    @BindView(R.id.adViewTop)
    RelativeLayout adViewTop;
    @BindView(R.id.adViewBottom)
    RelativeLayout adViewBottom;
    @BindView(R.id.vpAdTop)
    CustomViewPager vpAdTop;
    @BindView(R.id.vpAdBottom)
    CustomViewPager vpAdBottom;
    MyPageAdsAdapter pagerAdapterTop, pagerAdapterBottom;

    @BindView(R.id.txtRemoveAllAds)
    DTextView txtRemoveAllAds;
    /**
     * Subscription created by startTimer, disposed in onDestroy.
     */
    Disposable timerDisposable;
    /**
     * setupAds creates both timers in the same branch; each posts page changes for one ad pager.
     */
    Timer swipeTimerTop, swipeTimerBottom;

    private BillingProcessor bp;

    /**
     * Overloads Activity.getIntent() by parameter list, so the no-argument call in getIntentData
     * still returns the launching intent. The message travels as a JSON string, and a null message
     * simply leaves that extra out.
     */
    public static Intent getIntent(Context context, CustomMessage customMessage, boolean isEdit) {
        Intent intent = new Intent(context, EditCustomMessageActivity.class);
        if (customMessage != null) {
            intent.putExtra(EXTRA_CUSTOM_MESSAGE_DATA, JsonUtils.toJson(customMessage));
        }
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_edit_custom_message);

        // Runs after setContentView so the views exist; it fills every @BindView field through the
        // generated binding class.
        ButterKnife.bind(this);


        // Must run before updateView, which reads the customMessage set here.
        getIntentData();

        updateView();

        imgBack.setOnClickListener(view -> onBackPressed());

        // In edit mode only the name and message of the parsed object are overwritten, so its
        // other fields carry over into the save. In create mode a fresh CustomMessage is built
        // from the two validated values.
        txtSave.setOnClickListener(v -> {
            if (validateFields()) {
                if (isEdit) {
                    customMessage.setName(displayName);
                    customMessage.setMessage(message);
                    saveCustomMessage(customMessage);
                } else {
                    customMessage = new CustomMessage(displayName, message);
                    saveCustomMessage(customMessage);
                }
            }
        });

        // The handler's purchase callback is the only place in this class that adds to the shared
        // product list.
        bp = new BillingProcessor(this, "YOUR_BASE64_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                logUtils.LOGE("onProductPurchased: " + productId);
                // Copies the purchase fields into a Product. It is recorded only when the shared
                // list exists; a null list drops the purchase here without touching the ads.
                if (details != null) {
                    Product product = new Product();
                    product.setOrderId(details.purchaseInfo.purchaseData.orderId);
                    product.setAutoRenewing(details.purchaseInfo.purchaseData.autoRenewing);
                    product.setDeveloperPayload(details.purchaseInfo.purchaseData.developerPayload);
                    product.setPackageName(details.purchaseInfo.purchaseData.packageName);
                    product.setProductId(details.purchaseInfo.purchaseData.productId);
                    product.setPurchaseToken(details.purchaseInfo.purchaseData.purchaseToken);

                    if (AppContext.getInstance().getProducts() != null) {
                        AppContext.getInstance().getProducts().add(product);
                        // The product list is now non-empty, so setupAds hides both pagers and the
                        // remove-ads link.
                        setupAds();
                        // Posts this activity instance itself as the event object.
                        EventBus.getDefault().post(EditCustomMessageActivity.this);
                    }
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                logUtils.LOGE("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                logUtils.LOGE("onBillingInitialized");
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Only logs owned products and subscriptions, tagging the Log.d lines with
                // MainActivity's simple name; nothing is added to the product list.
                for (String sku : bp.listOwnedProducts()) {
                    logUtils.LOGE("Owned Managed Product: " + sku);
                    Log.d(MainActivity.class.getSimpleName(), "Owned Managed Product: " + sku);
                }
                for (String sku : bp.listOwnedSubscriptions()) {
                    logUtils.LOGE("Owned Subscription: " + sku);
                    Log.d(MainActivity.class.getSimpleName(), "Owned Subscription: " + sku);
                }
            }
        });

        // Decides ad visibility from whatever the product list holds when the screen is created.
        setupAds();

        txtRemoveAllAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Disabling the link for 300 ms keeps a quick double tap from opening
                // MembershipActivity twice.
                txtRemoveAllAds.setClickable(false);

                startActivity(new Intent(EditCustomMessageActivity.this, MembershipActivity.class));

                // The timer emits once after 300 ms. observeOn moves the callback to the main
                // thread because it touches a view.
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                txtRemoveAllAds.setClickable(true);
                            }
                        }).subscribe();
            }
        });
    }


    /**
     * In create mode customMessage stays null, so updateView leaves both fields empty.
     */
    public void getIntentData() {
        isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
        if (isEdit) {
            customMessage = JsonUtils.fromJson(getIntent().getStringExtra(EXTRA_CUSTOM_MESSAGE_DATA), CustomMessage.class);
        }
    }


    /**
     * Each field is filled only when its stored value is non-null, leaving the input empty
     * otherwise.
     */
    public void updateView() {
        if (customMessage != null) {
            if (customMessage.getName() != null) {
                edtDisplayName.setText(customMessage.getName());
            }
            if (customMessage.getMessage() != null) {
                edtMessage.setText(customMessage.getMessage());
            }
        }
    }

    /**
     * Checks the name first, then the message, and stops at the first empty one with a toast.
     * Example: name "  Ann " becomes "Ann" and is kept; message "   " trims to "", so the message
     * toast shows and false is returned.
     */
    private boolean validateFields() {
        String disName = edtDisplayName.getText().toString().trim();
        if (disName.isEmpty()) {
            Toast.makeText(this, "Please Enter Display Name", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            displayName = disName;
        }

        String msg = edtMessage.getText().toString().trim();
        if (msg.isEmpty()) {
            Toast.makeText(this, "Please Enter Message", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            message = msg;
        }

        return true;
    }


    /**
     * try-with-resources closes the Realm instance once the transaction commits. An exception from
     * executeTransaction propagates before setResult, so the screen stays open.
     */
    public void saveCustomMessage(CustomMessage customMessage) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.insertOrUpdate(customMessage));
        }
        // RESULT_OK tells the launching screen a save happened; finish then closes this one.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Loads ads at once, then every 30 seconds. The one-shot 30,000 ms timer is resubscribed by
     * repeat(), which turns it into a repeating interval, and results are observed on the main
     * thread because loadAds changes views. onDestroy disposes it.
     */
    public void startTimer() {
        loadAds();
        timerDisposable = Observable.timer(30000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    loadAds();
                });
    }

    /**
     * True between onStart and onStop, so timer ticks while the screen is hidden add no views.
     */
    boolean isForeGround = false;

    /**
     * For each of the top and bottom containers, adds a Facebook banner whose placement id comes
     * from pref under a screen-specific key. If that banner reports an error, the container is
     * switched to an AdMob banner whose unit id comes from pref. Each foreground run also shows a
     * toast.
     */
    public void loadAds() {
        if (isForeGround) {

            Toast.makeText(this, "Custom Text Timer ", Toast.LENGTH_SHORT).show();

            final RelativeLayout relativeLayoutadview = findViewById(R.id.adViewTop);

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), pref.getString("FB_Banner_Custom_Text_Screen_Top"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            relativeLayoutadview.addView(adView);

            adView.loadAd();


            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    //Ad failed to Load
                    com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(getActivity());
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    adMobView.setAdUnitId(pref.getString("Admob_Banner_Custom_Text_Screen_Top"));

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
                            .addTestDevice("5FC179B516221524B42A8B3E75AEBF89").build();
                    adMobView.loadAd(adRequest);

                    // Removes the failed Facebook banner so that only the AdMob view remains in
                    // the container.
                    relativeLayoutadview.removeAllViews();

                    relativeLayoutadview.addView(adMobView);


                }

                // Load, click and impression events need no handling, so these callbacks are
                // empty.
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


            // The bottom container repeats the top flow with the bottom pref keys and its own
            // listener.
            final RelativeLayout relativeLayoutadviewBottom = findViewById(R.id.adViewBottom);

            com.facebook.ads.AdView bottomAdView = new com.facebook.ads.AdView(getActivity(), pref.getString("FB_Banner_Custom_Text_Screen_Bottom"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            relativeLayoutadviewBottom.addView(bottomAdView);

            bottomAdView.loadAd();


            bottomAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    //Ad failed to Load
                    com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(getActivity());
                    adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    adMobView.setAdUnitId(pref.getString("Admob_Banner_Custom_Text_Screen_Bottom"));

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
                            .addTestDevice("5FC179B516221524B42A8B3E75AEBF89").build();
                    adMobView.loadAd(adRequest);

                    relativeLayoutadviewBottom.removeAllViews();

                    relativeLayoutadviewBottom.addView(adMobView);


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
    }


    /**
     * A null or empty product list counts as "no purchase": both pagers and the remove-ads link
     * are shown and rotated. Otherwise all three are hidden. The pager adapters use the
     * main-screen pref keys, and the final flag passed to them is true for the top pager and false
     * for the bottom one.
     */
    public void setupAds() {
        if (AppContext.getInstance().getProducts() == null || AppContext.getInstance().getProducts().isEmpty()) {
            vpAdTop.setVisibility(View.VISIBLE);
            vpAdBottom.setVisibility(View.VISIBLE);
            txtRemoveAllAds.setVisibility(View.VISIBLE);

            pagerAdapterTop = new MyPageAdsAdapter(this, getSupportFragmentManager(), pref.getString("FB_Banner_Main_Screen_Top"), pref.getString("Admob_Banner_Main_Screen_Top"), true);

            vpAdTop.setAdapter(pagerAdapterTop);

            vpAdTop.setCurrentItem(0);

            // This is a one-element array because the anonymous Runnable may only capture
            // effectively final locals but must still advance the counter.
            final int[] currentPageTop = {0};

            // Rotates the ad pager through its pages every 30 seconds
            final Handler handlerTop = new Handler();
            // The counter wraps at 4, so the pages cycle 0,1,2,3. Trace: with the counter at 3 it
            // shows page 3 and becomes 4; the next run resets it to 0 and shows page 0.
            final Runnable UpdateTop = new Runnable() {
                public void run() {
                    // Skips rotation once the pager has been hidden, for example after a purchase.
                    if (vpAdTop != null && vpAdTop.getVisibility() == View.VISIBLE) {
                        if (currentPageTop[0] == 4) {
                            currentPageTop[0] = 0;
                        }
                        vpAdTop.setCurrentItem(currentPageTop[0]++, true);
                    }
                }
            };
            // java.util.Timer runs on its own thread. Posting through a Handler created on the
            // main thread moves setCurrentItem onto the UI thread. The first tick comes after 1000
            // ms, then one every 30000 ms.
            swipeTimerTop = new Timer();
            swipeTimerTop.schedule(new TimerTask() {
                @Override
                public void run() {
                    handlerTop.post(UpdateTop);
                }
            }, 1000, 30000);


            pagerAdapterBottom = new MyPageAdsAdapter(this, getSupportFragmentManager(), pref.getString("FB_Banner_Main_Screen_Bottom"), pref.getString("Admob_Banner_Main_Screen_Bottom"), false);

            vpAdBottom.setAdapter(pagerAdapterBottom);

            vpAdBottom.setCurrentItem(0);

            // The bottom pager mirrors the top one with its own counter, handler and timer.
            final int[] currentPageBottom = {0};

            final Handler handlerBottom = new Handler();
            final Runnable UpdateBottom = new Runnable() {
                public void run() {
                    if (vpAdBottom != null && vpAdBottom.getVisibility() == View.VISIBLE) {
                        if (currentPageBottom[0] == 4) {
                            currentPageBottom[0] = 0;
                        }
                        vpAdBottom.setCurrentItem(currentPageBottom[0]++, true);
                    }
                }
            };
            swipeTimerBottom = new Timer();
            swipeTimerBottom.schedule(new TimerTask() {
                @Override
                public void run() {
                    handlerBottom.post(UpdateBottom);
                }
            }, 1000, 30000);
        } else {
            vpAdTop.setVisibility(View.GONE);
            vpAdBottom.setVisibility(View.GONE);
            txtRemoveAllAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        isForeGround = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isForeGround = false;
        super.onStop();
    }

    /**
     * Stops the periodic ad refresh and the pager timers, and releases the billing connection
     * before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Only the top timer is null-checked; setupAds always creates both timers together in the
        // same branch.
        if (swipeTimerTop != null) {
            swipeTimerTop.cancel();
            swipeTimerBottom.cancel();
        }
        if (bp != null) {
            // Releases the billing connection opened in onCreate.
            bp.release();
        }
        super.onDestroy();
    }

}

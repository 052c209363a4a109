/*
 * Tracks started activities to tell when the app comes to the foreground or goes to the
 * background, and records that in AppContext. Each move to the foreground POSTs the device's
 * ANDROID_ID to the FindServerForWhatsDirect endpoint through a cached Retrofit client. When the
 * response carries both map keys, the ad-removal plans go to AppContext and twelve AdMob and
 * Facebook ad unit keys go to Preferences. Any non-null body is then posted to EventBus as a
 * sticky event on the main thread. AppContext.setContext must run before the first activity
 * starts, because the request needs its Context and Preferences.
 */
package com.brivonor.directchat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivonor.directchat.Utils.Constants;
import com.brivonor.directchat.Utils.JsonUtils;
import com.brivonor.directchat.model.FindServerRequest;
import com.brivonor.directchat.model.FindServerResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AppLifeCycleObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppLifeCycleObserver";
    /**
     * Activities between onStart and onStop; an empty list means no activity of the app is
     * started.
     */
    private final List<Activity> currentActivities = new ArrayList<>();
    Context context;

    AppLifeCycleObserver(Context context) {
        Log.e(TAG, "AppLifeCycleObserver: ");
        this.context = context;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before adding, so only the step from zero to one started activity calls
        // onForeground: starting A calls it, starting B while A is started does not, and stopping
        // A then B calls onBackground only on the last stop.
        if (currentActivities.isEmpty()) {
            onForeground();
        }
        currentActivities.add(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removes the same Activity object added in onActivityStarted before the list is tested
        // for empty.
        currentActivities.remove(activity);
        if (currentActivities.isEmpty()) {
            onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Method called to inform that the application went to foreground
     */
    public void onForeground() {

        // Set before the request, so readers see the foreground state at once rather than after
        // the network answer.
        AppContext.getInstance().setAppForeground(true);

        Log.e(AppLifeCycleObserver.class.getSimpleName(), "onForeground Called ");

        RequestAPI requestAPI = ApiClient.getClient().create(RequestAPI.class);

        final FindServerRequest findServerRequest = new FindServerRequest();
        // ANDROID_ID identifies the device to the server; if AppContext.setContext was never
        // called, getContext returns null and this line throws.
        findServerRequest.setUniqueId(Settings.Secure.getString(AppContext.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));

        String uniqueLicenseNumber = UUID.randomUUID().toString();
        Log.e("Findserverrequest", JsonUtils.toJson(findServerRequest));
        Log.e("uniqueid", uniqueLicenseNumber);
        requestAPI.findServer(findServerRequest).enqueue(new Callback<FindServerResponse>() {
            @Override
            public void onResponse(@NonNull Call<FindServerResponse> call, @NonNull Response<FindServerResponse> response) {
                // Retrofit gives a null body for a non-2xx answer, and then nothing is stored or
                // posted.
                final FindServerResponse findServerResponse = response.body();

                try {
                    if (findServerResponse != null) {
                        // Both map keys must be present before anything is saved, though the map
                        // keys themselves are not stored here. The plans replace the previous
                        // list, and each putString overwrites the value saved on an earlier
                        // foreground.
                        if (findServerResponse.getGoogleMapApiKey() != null && findServerResponse.getGoogleMapsKey() != null) {
                            Log.e(TAG, " : " + JsonUtils.toJson(findServerResponse));

                            AppContext.getInstance().setPlans(findServerResponse.getAdRemovePlan());

                            AppContext.getInstance().getPreference().putString("Admob_Banner_Main_Screen_Top", findServerResponse.getAdmob_Banner_Main_Screen_Top());
                            AppContext.getInstance().getPreference().putString("Admob_Banner_Main_Screen_Bottom", findServerResponse.getAdmob_Banner_Main_Screen_Bottom());
                            AppContext.getInstance().getPreference().putString("Admob_Banner_Custom_Text_Screen_Top", findServerResponse.getAdmob_Banner_Custom_Text_Screen_Top());
                            AppContext.getInstance().getPreference().putString("Admob_Banner_Custom_Text_Screen_Bottom", findServerResponse.getAdmob_Banner_Custom_Text_Screen_Bottom());
                            AppContext.getInstance().getPreference().putString("Admob_Interstitial_Main_Screen", findServerResponse.getAdmob_Interstitial_Main_Screen());
                            AppContext.getInstance().getPreference().putString("Admob_Interstitial_Custom_Text_Screen", findServerResponse.getAdmob_Interstitial_Custom_Text_Screen());

                            AppContext.getInstance().getPreference().putString("FB_Banner_Main_Screen_Top", findServerResponse.getFB_Banner_Main_Screen_Top());
                            AppContext.getInstance().getPreference().putString("FB_Banner_Main_Screen_Bottom", findServerResponse.getFB_Banner_Main_Screen_Bottom());
                            AppContext.getInstance().getPreference().putString("FB_Banner_Custom_Text_Screen_Top", findServerResponse.getFB_Banner_Custom_Text_Screen_Top());
                            AppContext.getInstance().getPreference().putString("FB_Banner_Custom_Text_Screen_Bottom", findServerResponse.getFB_Banner_Custom_Text_Screen_Bottom());
                            AppContext.getInstance().getPreference().putString("FB_Interstitial_Main_Screen", findServerResponse.getFB_Interstitial_Main_Screen());
                            AppContext.getInstance().getPreference().putString("FB_Interstitial_Custom_Text_Screen", findServerResponse.getFB_Interstitial_Custom_Text_Screen());

                        }

                        // Called whether or not the keys were saved; a server error gives no
                        // body, and nothing is posted.
                        displayAppUpdateDialog(findServerResponse);
                    }
                } catch (Exception e) {
                    // An exception while saving or posting is printed and dropped; values written
                    // before it stay in preferences.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FindServerResponse> call, @NonNull Throwable t) {
                // On a network or parsing failure only a log line is written; AppContext and
                // preferences keep their earlier values and no event is posted.
                Log.e(TAG, "onServiceFailure: " + t.getLocalizedMessage());
            }
        });
        Log.e("onForeground:-> ", "onForeground Called ");
    }

    private void displayAppUpdateDialog(final FindServerResponse response) {
        // Posts the response on the main thread after 500 ms, so EventBus subscribers can touch
        // the UI; it is sticky, so a subscriber that registers later still gets it.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        EventBus.getDefault().postSticky(response);
                    }
                })
                .subscribe();
    }


    /**
     * Method called to inform that the application went in background
     */
    public void onBackground() {
        // Only the flag changes; no request is made when the app goes to the background.
        AppContext.getInstance().setAppForeground(false);
        Log.d("onBackground:-> ", "onBackground Called ");
    }


    /**
     * Holds the one Retrofit instance for the server under Constants.BASE_URL.
     */
    static class ApiClient {

        static Retrofit retrofit;

        /**
         * The first call builds and caches the Retrofit instance with a client that logs full
         * request and response bodies and allows five minutes each to connect, read and write;
         * later calls return that cached instance with the first call's client.
         */
        static Retrofit getClient() {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(logging)
                    .build();

            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            return retrofit;
        }

    }

    interface RequestAPI {

        /**
         * Sends the request as a JSON body through the Gson converter and parses a
         * FindServerResponse from the answer.
         */
        @POST("FindServerForWhatsDirect")
        Call<FindServerResponse> findServer(@Body FindServerRequest findServerRequest);
    }


}

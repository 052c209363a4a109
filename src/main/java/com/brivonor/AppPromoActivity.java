/*
 * Shows one promoted app fetched from the server and a button into the main screen. onCreate shows
 * the splash screen's interstitial, binds the views, then posts a request describing this app; the
 * asynchronous reply fills the title, description, icon and click target of the ads card. A first
 * pass writes every listed app in turn, so the last one stays if the second pass finds none
 * missing. That second pass shows the first app whose package appInstalledOrNot reports absent.
 * Back leaves the task instead of returning to the splash screen.
 */
package com.brivonor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.brivonor.directchat.MainActivity;
import com.brivonor.directchat.R;
import com.brivonor.directchat.SplashScreenActivity;
import com.brivonor.directchat.model.Moreapp;
import com.brivonor.directchat.model.request.Moreapprequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppPromoActivity extends AppCompatActivity {

    TextView txtTitle, txtDescr;
    RoundedImageView imageappIcon;
    RoundedImageView start;
    CardView ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_promo);
        
        
                // Relies on the splash screen having set this static interstitial before this
                // activity starts.
                SplashScreenActivity.interstitial.show();

        txtTitle = findViewById(R.id.txtTitle);
        txtDescr = findViewById(R.id.txtDescr);
        imageappIcon = findViewById(R.id.imageappIcon);
        ads = findViewById(R.id.ads);
        start = findViewById(R.id.playbtn);


        // Builds a new Retrofit client on each creation; Gson writes the request object as the
        // JSON body and reads the reply into Moreapp.
        Api request = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        // The body marks this as a new app and sends this app's own store page, built from its
        // package name, plus the device type.
        Moreapprequest moreapprequest = new Moreapprequest();
        Moreapprequest.Data data = new Moreapprequest.Data();
        data.setIsNewApp(true);
        data.setAppurl("https://play.google.com/store/apps/details?id=" + getPackageName());
        data.setDeviceType("Android");

        moreapprequest.setData(data);

        request.getMoreapps(moreapprequest).enqueue(new Callback<Moreapp>() {
            @Override
            public void onResponse(Call<Moreapp> call, final Response<Moreapp> response) {

                // Retrofit on Android runs this callback on the main thread, so views are set
                // directly here.
                Log.d("Data", "" + response.body());
                // A server error gives no body: nothing to promote.
                if (response.body() == null) {
                    return;
                }

                // Each pass overwrites the same views and listener, so after the loop the card
                // shows the last entry; finalI keeps the index the click opens.
                for (int i = 0; i < response.body().getMoreapp().size(); i++) {
                    txtTitle.setText(String.valueOf(response.body().getMoreapp().get(i).getAppname()));
                    txtDescr.setText(String.valueOf(response.body().getMoreapp().get(i).getAppdesc()));
                    Picasso.get().load(String.valueOf(response.body().getMoreapp().get(i).getAppicon())).into(imageappIcon);

                    final int finalI = i;
                    ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browse = new Intent(Intent.ACTION_VIEW);
                            browse.setData(Uri.parse(response.body().getMoreapp().get(finalI).getAppurl()));
                            startActivity(browse);
                        }
                    });
                }

                String packagename;

                // Show the first promoted app that is not installed yet
                for (int i = 0; i < response.body().getMoreapp().size(); i++) {

                    String appUrl = String.valueOf(response.body().getMoreapp().get(i).getAppurl());

                    // Takes the id query parameter: a url ending in details?id=com.example.app
                    // yields com.example.app. A url without id gives null, which String.valueOf
                    // turns into "null", so that entry counts as not installed.
                    packagename = String.valueOf(Uri.parse(appUrl).getQueryParameter("id"));

                    Log.e("packagename", packagename);
                    Log.e("packagename", "" + appInstalledOrNot(packagename));

                    // Installed apps are skipped and the break keeps the first missing one: of
                    // three entries where only the second is absent, the second is shown.
                    if (appInstalledOrNot(packagename)) {
                        continue;
                    } else {
                        txtTitle.setText(String.valueOf(response.body().getMoreapp().get(i).getAppname()));
                        txtDescr.setText(String.valueOf(response.body().getMoreapp().get(i).getAppdesc()));
                        Picasso.get().load(String.valueOf(response.body().getMoreapp().get(i).getAppicon())).into(imageappIcon);
                        final int finalI1 = i;
                        ads.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browse = new Intent(Intent.ACTION_VIEW);
                                browse.setData(Uri.parse(response.body().getMoreapp().get(finalI1).getAppurl()));
                                startActivity(browse);
                            }
                        });

                        Log.e("notinstall", packagename);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<Moreapp> call, Throwable t) {
                Log.d("onFailure", "" + t.getLocalizedMessage());
                Log.d("call", "" + call);
            }
        });



        // Opens the main screen without finishing this activity.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppPromoActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * A NameNotFoundException from getPackageInfo means no package by that name is installed,
     * giving false; a found package gives true.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * finishAffinity closes this activity and those beneath it in the task with the same affinity,
     * so back exits the app.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}

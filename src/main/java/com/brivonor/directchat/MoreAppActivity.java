/*
 * Shows a screen of other apps as rows and opens the store listing of the one tapped. The job and
 * smart rows call launchapp with a package name, and launchapp builds a market link and starts a
 * view intent for it.
 */
package com.brivonor.directchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MoreAppActivity extends AppCompatActivity {
    LinearLayout linearjob,linearsmart,linearcall,linearwater,linearsunrise;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        linearjob=findViewById(R.id.linearjob);
        linearsmart=findViewById(R.id.linearsmart);
        linearwater=findViewById(R.id.linearwater);
        linearcall=findViewById(R.id.linearcall);
        linearsunrise=findViewById(R.id.linearsunrise);
        linearjob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchapp("com.brivonor.job");

            }
        });
        linearsmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchapp("com.brivonor.alarm");
            }
        });
    }
    private void launchapp(String app){
        Uri appUri = Uri.parse("market://details?id=" + app);
        Intent appintent = new Intent(Intent.ACTION_VIEW, appUri);
        try {
            // Throws ActivityNotFoundException when no installed app handles market links; the
            // catch shows a toast instead of crashing.
            startActivity(appintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}

package com.brivonor.directchat.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivonor.directchat.R;
import com.brivonor.directchat.Utils.EventTracker;
import com.brivonor.directchat.Utils.LogUtils;
import com.brivonor.directchat.Utils.Preferences;

/**
 * Base for activities: preferences, logging, the layout's toolbar and screen tracking, as
 * BaseFragment gives fragments.
 */
public class BaseActivity extends AppCompatActivity {

    public LogUtils logUtils;
    public Preferences pref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new Preferences(this);
        logUtils = new LogUtils(getClass());
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Makes the layout's toolbar the action bar, with an up arrow when showBack is true, and puts
     * the title in its txtTitle.
     */
    public void showToolBar(boolean showBack, String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView txtTitle = toolbar.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.trackScreen(getClass().getSimpleName());
    }
}

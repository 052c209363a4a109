/*
 * Shows the device's call history as a tappable list and returns the chosen entry to the caller as
 * an activity result. onCreate binds views, requests a permission through PermissionUtils and sets
 * up ads. Once the listener reports the permission granted, ReadContacts loads the entries off the
 * main thread and installs the adapter, and a click on an entry ends the activity with that
 * ContactHistory. A bottom ad pager is shown and rotated by a timer only while AppContext holds no
 * purchased products, and onDestroy cancels the timer.
 */
package com.brivonor.directchat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivonor.directchat.Utils.ContactsManager;
import com.brivonor.directchat.Utils.PermissionUtils;
import com.brivonor.directchat.adapter.ActivityChatContactsAllRecyclerAdapter;
import com.brivonor.directchat.base.BaseActivity;
import com.brivonor.directchat.model.ContactHistory;
import com.brivonor.directchat.scroll.FastScrollRecyclerView;
import com.brivonor.directchat.widget.CustomViewPager;
import com.brivonor.directchat.widget.DEditText;
import com.brivonor.directchat.widget.DTextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ShareContactsActivity extends BaseActivity implements ActivityChatContactsAllRecyclerAdapter.ItemClickListenerContactsAll {
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.rvContactList)
    FastScrollRecyclerView rvContactList;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.edSearch)
    DEditText edSearch;
    @BindView(R.id.txtDone)
    DTextView txtDone;
    public static final String EXTRA_CONTACTS = "extra_contacts";
    ContactsManager contactsManager;
    /**
     * Holds the loaded entries. The adapter is built over this same list, so click positions index
     * directly into it.
     */
    private ArrayList<ContactHistory> contactSelects = new ArrayList<>();
    private ArrayList<String> contactSelectedId = new ArrayList<>();
    private ActivityChatContactsAllRecyclerAdapter adapterContactsAll;
    @BindView(R.id.vpAdBottom)
    CustomViewPager vpAdBottom;
    MyPageAdsAdapter pagerAdapterBottom;
    Timer swipeTimerBottom;
    PermissionUtils permissionUtils;
    public static final int REQUEST_CONTACT_PREVIEW = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_contacts);
        ButterKnife.bind(this);
        showToolBar(true, "Call History");
        txtDone.setVisibility(View.GONE);
        permissionUtils = new PermissionUtils(this);
        contactsManager = new ContactsManager(getActivity());
        // Loading starts only from the permission callback, so nothing is listed while the
        // permission is denied.
        checkContactsPermission();
        setupAds();
    }

    public void setupAds() {
        // A non-empty product list, filled by NavigationDrawerFragment's billing handler, hides
        // the ads entirely, and no timer is created.
        if (AppContext.getInstance().getProducts() != null && !AppContext.getInstance().getProducts().isEmpty()) {
            vpAdBottom.setVisibility(View.GONE);
        } else {
            vpAdBottom.setVisibility(View.VISIBLE);
            pagerAdapterBottom = new MyPageAdsAdapter(this, getSupportFragmentManager(), pref.getString("FB_Banner_Main_Screen_Bottom"), pref.getString("Admob_Banner_Main_Screen_Bottom"), false);
            vpAdBottom.setAdapter(pagerAdapterBottom);
            vpAdBottom.setCurrentItem(0);
            // A one-element array lets the anonymous Runnable change the page counter, since a
            // captured local must be final.
            final int[] currentPageBottom = {0};
            // Created on the main thread during onCreate, so posted runnables run there. The Timer
            // thread itself never touches the pager.
            final Handler handlerBottom = new Handler();
            // Rotates the bottom ad pages, wrapping back to the first after page 4
            final Runnable UpdateBottom = new Runnable() {
                public void run() {
                    if (vpAdBottom != null && vpAdBottom.getVisibility() == View.VISIBLE) {
                        // Trace: the counter goes 0, 1, 2, 3, then reaches 4 and is reset. Pages 0
                        // to 3 are therefore shown in turn before page 0 comes again.
                        if (currentPageBottom[0] == 4)
                            currentPageBottom[0] = 0;
                        vpAdBottom.setCurrentItem(currentPageBottom[0]++, true);
                    }
                }
            };
            swipeTimerBottom = new Timer();
            // First rotation after one second, then one every thirty seconds.
            swipeTimerBottom.schedule(new TimerTask() {
                @Override
                public void run() {
                    handlerBottom.post(UpdateBottom);
                }
            }, 1000, 30000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ReadContacts extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and only fills the list; all view work waits for
            // onPostExecute.
            contactSelects.addAll(contactsManager.getCallDetails(ShareContactsActivity.this));
            return "Done";
        }

        @Override
        protected void onPostExecute(String s) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvContactList.setLayoutManager(llm);
            adapterContactsAll = new ActivityChatContactsAllRecyclerAdapter(ShareContactsActivity.this, contactSelects, contactSelectedId);
            adapterContactsAll.setClickListener(ShareContactsActivity.this);
            rvContactList.setAdapter(adapterContactsAll);
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground. Replacing the list means a repeated
            // load does not append to the old entries.
            contactSelects = new ArrayList<>();
            progressBar1.setVisibility(View.VISIBLE);
        }
    }

    private void checkContactsPermission() {
        permissionUtils.setListener(new PermissionUtils.PermissionSettingsListener() {
            @Override
            public void onPermissionGranted(int type) {
                if (type == 15)
                    new ReadContacts().execute();
            }

            @Override
            public void onPermissionDenied(int type) {

            }
        });
        permissionUtils.requestPermission(15);
    }

    @Override
    public void onItemClickContactsAll(int pos) {
        // pos comes from the adapter built over contactSelects, so it indexes the same entries
        // shown. The chosen ContactHistory goes back under EXTRA_CONTACTS.
        ContactHistory currentContacts = contactSelects.get(pos);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CONTACTS, currentContacts);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so PermissionUtils can handle the results of its own requests before the
        // preview result is checked.
        permissionUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT_PREVIEW) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The preview result carries a String under EXTRA_CONTACTS, unlike the object
                    // returned by item clicks, and it is relayed unchanged to this activity's
                    // caller.
                    String res = data.getStringExtra(EXTRA_CONTACTS);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_CONTACTS, res);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer thread from posting further page changes. The field is null
        // when the ads were hidden and no timer was started.
        if (swipeTimerBottom != null) {
            swipeTimerBottom.cancel();
        }
        super.onDestroy();
    }
}

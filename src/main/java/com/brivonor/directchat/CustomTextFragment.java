/*
 * Lists the custom messages stored in Realm and opens the edit screen for an existing message or
 * for a new one. onCreateView binds views, loads the stored messages as detached copies, and hands
 * them to a CustomMessagesAdapter whose click callbacks this fragment implements. A result for
 * either request code triggers a reload and an adapter refresh. Both callbacks also advance a
 * click counter kept in AppContext and may show an interstitial ad.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivonor.directchat.Utils.AdRequestHandle;
import com.brivonor.directchat.base.BaseFragment;
import com.brivonor.directchat.model.CustomMessage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CustomTextFragment extends BaseFragment implements CustomMessagesAdapter.CustomMessageClickListener {


    public static final int REQUEST_EDIT_CUSTOM_MESSAGE = 1111;
    Unbinder unbinder;
    /**
     * Set in onAttach, which runs before onCreateView, so setTitle, the adapter and the layout
     * manager see a non-null context.
     */
    Context context;
    @BindView(R.id.rvCustomMessages)
    RecyclerView rvCustomMessages;

    CustomMessagesAdapter adapter;

    public CustomTextFragment() {
        // Required empty public constructor
    }

    public static CustomTextFragment newInstance() {
        CustomTextFragment fragment = new CustomTextFragment();
        return fragment;
    }

    public void setTitle() {
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTitle("Custom Text");
        }
    }

    /**
     * Replaced by a new list on each load; the adapter keeps its own copy, so setCustomMessages
     * must be called after loadData to show the result.
     */
    List<CustomMessage> customMessages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setTitle();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_custom_text, container, false);
        unbinder = ButterKnife.bind(this, view);

        loadData();

        adapter = new CustomMessagesAdapter(context);
        adapter.setListener(this);

        rvCustomMessages.setLayoutManager(new LinearLayoutManager(context));
        rvCustomMessages.setAdapter(adapter);

        adapter.setCustomMessages(customMessages);

        return view;
    }

    public void loadData() {
        // Uses the default configuration that the application sets at startup.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<CustomMessage> customMessageRealmResults = realm
                    .where(CustomMessage.class)
                    .findAll();

            if (customMessageRealmResults != null) {

                // copyFromRealm returns unmanaged objects, which stay readable after the Realm is
                // closed in the finally block.
                customMessages = realm
                        .copyFromRealm(customMessageRealmResults);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public List<CustomMessage> getCustomMessages() {
        List<CustomMessage> customMessages = new ArrayList<>();
        customMessages.add(new CustomMessage("Hi", "Hi"));
        customMessages.add(new CustomMessage("Hello", "Hello"));
        customMessages.add(new CustomMessage("How are you?", "How are you?"));

        customMessages.add(new CustomMessage("Send location", ""));
        customMessages.add(new CustomMessage("Email", ""));
        customMessages.add(new CustomMessage("Home address", ""));
        customMessages.add(new CustomMessage("Business Address", ""));

        return customMessages;
    }

    public static final int REQUEST_ADD_CUSTOM_MESSAGE = 1112;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever either request returns, whatever the resultCode, so a cancelled edit
        // also reloads.
        if (requestCode == REQUEST_EDIT_CUSTOM_MESSAGE || requestCode == REQUEST_ADD_CUSTOM_MESSAGE) {
            loadData();
            adapter.setCustomMessages(customMessages);
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound RecyclerView reference; onCreateView binds again when the view is
        // recreated.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(CustomMessage customMessage) {

        // Passes the tapped message with true; the add path passes null with false.
        startActivityForResult(
                EditCustomMessageActivity.getIntent(
                        context,
                        customMessage,
                        true), REQUEST_EDIT_CUSTOM_MESSAGE);

        // Pre-increment stores the new count: a count of 4 becomes 5 and reaches the threshold;
        // the ad shows and the count resets only when getProducts is null or empty, otherwise the
        // count keeps climbing and each later tap checks again.
        int clickCount = AppContext.getInstance().getClickCount();
        AppContext.getInstance().setClickCount(++clickCount);
        if (clickCount >= 5) {
            if (AppContext.getInstance().getProducts() == null || AppContext.getInstance().getProducts().isEmpty()) {
                AdRequestHandle.ShowGoogleInterstitialAd(getActivity());
                AppContext.getInstance().setClickCount(0);
            }
        }
    }

    @Override
    public void onAddCustomMessgeClicked() {
        startActivityForResult(
                EditCustomMessageActivity.getIntent(
                        context,
                        null,
                        false), REQUEST_ADD_CUSTOM_MESSAGE);

        // Shares the counter with onItemClick, so taps on either row add up toward the threshold
        // of five.
        int clickCount = AppContext.getInstance().getClickCount();
        AppContext.getInstance().setClickCount(++clickCount);
        if (clickCount >= 5) {
            if (AppContext.getInstance().getProducts() == null || AppContext.getInstance().getProducts().isEmpty()) {
                AdRequestHandle.ShowGoogleInterstitialAd(getActivity());
                AppContext.getInstance().setClickCount(0);
            }
        }
    }
}

/*
 * Shows the company's name, address and e-mail on a Contact Us screen, and a tap on the e-mail
 * opens an e-mail app. onAttach keeps the host context. onCreateView then uses it to retitle
 * MainActivity and later to show the toast. ButterKnife binds the views in onCreateView and
 * onDestroyView releases them, so the two must stay paired.
 */
package com.brivonor.directchat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivonor.directchat.base.BaseFragment;
import com.brivonor.directchat.widget.DTextView;

/**
 * The company's name, address and e-mail; a tap on the e-mail opens a mail app to it.
 */
public class ContactUsFragment extends BaseFragment {

    @BindView(R.id.txtCompanyName)
    DTextView txtCompanyName;
    @BindView(R.id.txtCompanyAddress)
    DTextView txtCompanyAddress;
    @BindView(R.id.txtEmail)
    DTextView txtEmail;
    Unbinder unbinder;
    Context context;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title changes only when the host is MainActivity; any other host keeps its own
        // title. This works because onAttach always runs before onCreateView.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTitle("Contact Us");
        }
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields; otherwise they would
        // keep holding the destroyed view tree.
        unbinder = ButterKnife.bind(this, view);

        txtCompanyName.setText(R.string.company_name);
        txtCompanyAddress.setText(R.string.company_address);
        txtEmail.setText(R.string.company_email);
        txtEmail.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto: Uri limits the choice to e-mail apps, and the address
            // comes from the same string resource that txtEmail shows.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.company_email)));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles mailto:, startActivity throws, and a short toast
                // is shown instead of letting the exception end the app.
                Toast.makeText(context, "No e-mail app found", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}

/*
 * A fragment that collects a country calling code, a national number, a message and optional file
 * attachments, then hands them to WhatsApp, WhatsApp Business or the SMS app. onAttach stores the
 * context; onCreateView binds the views, loads the quick-message chips from Realm (seeding
 * defaults when the table is empty) and calls initView, which presets the country from the network
 * and wires the send buttons. Attachments flow from dialogAttachment through a permission request
 * and a system picker into onActivityResult, which copies each file locally, appends its path to
 * files and refreshes FileAdapter. The send methods read the number and message fields that
 * checkNumber and validateFields fill, so those checks must run first.
 */
package com.brivonor.directchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivonor.directchat.Utils.EventTracker;
import com.brivonor.directchat.Utils.EventTrackerUtils;
import com.brivonor.directchat.Utils.FileUtils;
import com.brivonor.directchat.Utils.PermissionUtils;
import com.brivonor.directchat.Utils.Utils;
import com.brivonor.directchat.base.BaseFragment;
import com.brivonor.directchat.model.ContactHistory;
import com.brivonor.directchat.model.CountryList;
import com.brivonor.directchat.model.CustomMessage;
import com.brivonor.directchat.widget.Clock;
import com.brivonor.directchat.widget.DEditText;
import com.brivonor.directchat.widget.DTextView;
import com.brivonor.directchat.widget.FlowLayout;
import com.brivonor.directchat.widget.GoEditText;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the entry form's state in fields shared by the click handlers, the activity-result handler
 * and the inner adapter classes.
 */
public class DirectMesageFragment extends BaseFragment {

    @BindView(R.id.edMobileNumber)
    GoEditText edMobileNumber;

    @BindView(R.id.btnWhatsApp)
    DTextView btnWhatsApp;

    @BindView(R.id.btnWhatsAppBusiness)
    DTextView btnWhatsAppBusiness;

    @BindView(R.id.btnSMS)
    DTextView btnSMS;

    @BindView(R.id.edMessage)
    DEditText edMessage;

    @BindView(R.id.flLCustomMessage)
    FlowLayout flLCustomMessage;

    @BindView(R.id.rvFiles)
    RecyclerView rvFiles;

    /**
     * Created in initView but filled only once, by getCountries, because addAll appends rows.
     */
    CountryAdapter adapter;
    /**
     * Only assigned inside getCountries, so displayCountries depends on getCountries having run at
     * least once.
     */
    RecyclerView rlCountry;
    /**
     * Stays null until the first tap on the country code field, and the click handler uses that
     * null as its "list not built yet" test.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Set in onAttach; Toasts, system services, inflation and Glide all read it.
     */
    Context context;
    Dialog dialog;
    /**
     * Matched case-insensitively against each country's display name in getCountries to choose the
     * preselected row.
     */
    private String selCountryName;
    Dialog dialogattachment;
    Uri photoCaptureUri;
    /**
     * Built in the same loop as isoCountryCodes, so index i in both refers to the same country;
     * the country click handler relies on that.
     */
    private ArrayList<CountryList> _countries;
    private String[] isoCountryCodes;
    /**
     * selCountryCode holds digits only, without the plus; number is filled by checkNumber and
     * message by validateFields or the media senders.
     */
    private String selCountryCode, message, number, countryCodeISO;
    Unbinder unbinder;

    /**
     * These request codes must stay distinct, because onActivityResult routes every result by
     * requestCode alone.
     */
    private static final int CHOOSE_DOCUMENT_REQUEST = 9000;
    private static final int CHOOSE_CAMERA_REQUEST = 9001;
    private static final int CHOOSE_GALLERY_REQUEST = 9002;
    private static final int CHOOSE_AUDIO_REQUEST = 9003;
    private static final int REQUEST_EDIT_CUSTOM_MESSAGE = 9004;
    private static final int REQUEST_SEND_MESSAGE_TO_WHATSAPP = 9005;
    private static final int REQUEST_SELECT_CONTACT = 9006;

    @BindView(R.id.edtCountryCode)
    DEditText edtCountryCode;
    /**
     * Set when a contact is picked so that the following onResume skips the clipboard paste, which
     * would otherwise overwrite the chosen number.
     */
    boolean isFromContactHistory;
    /**
     * Holds unmanaged copies (copyFromRealm), so the list stays readable after the Realm instance
     * is closed.
     */
    private List<CustomMessage> customMessages;
    FileAdapter fileAdapter;
    /**
     * Absolute paths of local copies of the picked attachments; while it is non-empty the send
     * buttons take the media path and the SMS button is hidden.
     */
    private List<String> files;
    PermissionUtils permissionUtils;

    private InterstitialAd interstitialAd;

    public static DirectMesageFragment newInstance() {
        return new DirectMesageFragment();
    }

    /**
     * Accepts any string Double.parseDouble accepts: "9876543210" gives true, "98-76" gives false,
     * and null gives false because the NullPointerException is caught.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Fallback defaults; initView replaces the country values with those derived from the network
     * once the view is built.
     */
    public DirectMesageFragment() {
        photoCaptureUri = null;
        _countries = new ArrayList<CountryList>();
        customMessages = new ArrayList<>();
        files = new ArrayList<>();
        selCountryCode = "+91";
        selCountryName = "India";
        countryCodeISO = "IN";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direct_mesage, container, false);

        // Binding must happen before any @BindView field is touched; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setTitle();
        permissionUtils = new PermissionUtils(this);

        //User custom messages from db or default
        try (Realm realm = Realm.getDefaultInstance()) {
            // try-with-resources closes the Realm instance at the end of the block, which is why
            // the results are copied out before use.
            RealmResults<CustomMessage> customMessageRealmResults = realm.where(CustomMessage.class).findAll();
            // An empty table is seeded with the default chips and saved, so later loads find
            // stored rows; onActivityResult repeats this same logic after an edit.
            if (customMessageRealmResults != null && !customMessageRealmResults.isEmpty()) {
                customMessages = realm.copyFromRealm(customMessageRealmResults);
            } else {
                customMessages = getCustomMessages();
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(customMessages));
            }
        }


        // Needs the context from onAttach and the views bound above.
        initView();
        // While the message field has focus, the parent is told not to intercept touches so the
        // multi-line field can scroll its own text; returning false still lets the EditText handle
        // the event normally.
        edMessage.setOnTouchListener((view1, motionEvent) -> {
            if (edMessage.hasFocus()) {
                view1.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK strips the pointer-index bits; a scroll action hands
                // interception back to the parent and consumes the event.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_SCROLL) {
                    view1.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            }
            return false;
        });

        // Registers pasteNumber as the callback that edMobileNumber exposes through addListener.
        edMobileNumber.addListener(this::pasteNumber);
        // Runs after customMessages has been loaded so the chip row reflects the stored list.
        setUpCustomMessageView();
        return view;
    }

    public void initView() {

        adapter = new CountryAdapter(getActivity());
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // The network country is a two-letter ISO code and is empty when no network is available,
        // so the code falls back to "IN". It is upper-cased because libphonenumber expects
        // upper-case region codes: "us" becomes "US", which maps to 1 and shows as "+1".
        countryCodeISO = telephonyManager.getNetworkCountryIso();
        countryCodeISO = countryCodeISO.isEmpty() ? "IN" : countryCodeISO;
        selCountryCode = String.valueOf(
                PhoneNumberUtil.getInstance().getCountryCodeForRegion(
                        countryCodeISO.toUpperCase()));
        // Display name in the default locale, compared later in getCountries to find the row to
        // preselect.
        selCountryName = new Locale("", countryCodeISO).getDisplayCountry();
        edtCountryCode.setText(String.format("+%s", selCountryCode));
        // Moves the cursor to the end so typing continues after the "+".
        Selection.setSelection(edtCountryCode.getText(), edtCountryCode.getText().length());
        edtCountryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps a leading plus in the field. Going from "+44" to "+4" is left alone, but
                // deleting the plus to get "44" resets the whole field to "+". The setText call
                // fires this watcher again, but "+" passes the test, so there is no loop.
                if (!s.toString().startsWith("+")) {
                    edtCountryCode.setText("+");
                    Selection.setSelection(edtCountryCode.getText(), edtCountryCode.getText().length());
                }

            }
        });
        // The country list is built on the first tap only, since adding to the adapter appends.
        edtCountryCode.setOnClickListener(view -> {
            if (bottomSheetDialog == null) {
                getCountries();
            }
            // Relies on getCountries having created bottomSheetDialog and rlCountry on an earlier
            // or the current tap.
            displayCountries();
        });
        // With attachments and a valid number the media sender runs; otherwise validateFields
        // re-runs checkNumber and also requires non-blank text before the text sender runs.
        btnWhatsApp.setOnClickListener(view -> {
            // The host activity is cast to MainActivity here, as in the other keyboard-hiding
            // calls.
            Utils.hideSoftKeyboard((MainActivity) context);
            if (!files.isEmpty() && checkNumber()) {
                sendWhatsAppMediaMessage();
            } else if (validateFields()) {
                sendWhatsAppTextMessage();
            }
        });
        btnWhatsAppBusiness.setOnClickListener(view -> {
            Utils.hideSoftKeyboard((MainActivity) context);
            if (!files.isEmpty() && checkNumber()) {
                sendWhatsAppBusinessMediaMessage();
            } else if (validateFields()) {
                sendWhatsAppBusinessTextMessage();
            }
        });


        // Builds the full number from the code field plus the national number, so "+91" and
        // "9876543210" give "smsto:+919876543210", and passes the message in the "sms_body" extra.
        // The SMS path carries text only.
        btnSMS.setOnClickListener(view -> {
            if (validateFields()) {
                String fullNumber = edtCountryCode.getText().toString() + number;
                EventTrackerUtils.trackPickAttachmentEvent(fullNumber, EventTracker.EventValue.VALUE_SMS);
                Uri sms_uri = Uri.parse("smsto:" + fullNumber);
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                sms_intent.putExtra("sms_body", message);
                startActivity(sms_intent);
            }
        });

        //Set Adapter
        fileAdapter = new FileAdapter();
        rvFiles.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvFiles.setItemAnimator(new DefaultItemAnimator());
        rvFiles.setAdapter(fileAdapter);

    }

    /**
     * Clears the layout before adding chips so that a rebuild after an edit doesn't duplicate
     * them.
     */
    public void setUpCustomMessageView() {
        flLCustomMessage.removeAllViews();
        for (CustomMessage customMessage1 : customMessages) {
            flLCustomMessage.addView(getCustomMessageView(customMessage1));
        }
    }

    /**
     * Inflates one chip per custom message with its name as the label; the click and long-click
     * handlers capture that message.
     */
    public View getCustomMessageView(final CustomMessage customMessage) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tag, null);
        DTextView textView = view.findViewById(R.id.textView);
        textView.setText(customMessage.getName());

        //Click fills in the message, or asks to edit it when it is empty
        textView.setOnClickListener(view1 -> {
            Utils.hideSoftKeyboard((MainActivity) context);
            // A chip with text replaces the message field's contents; a chip with an empty
            // message, such as the seeded "Email", opens the prompt that leads to the editor.
            if (customMessage.getMessage() != null && !customMessage.getMessage().isEmpty()) {
                edMessage.setText(customMessage.getMessage());
            } else {
                createDialog(customMessage);
            }

            // Each chip tap increments the shared click counter in AppContext.
            int clickCount = AppContext.getInstance().getClickCount();
            clickCount++;
            AppContext.getInstance().setClickCount(clickCount);
        });
        //Long click to edit custom message
        textView.setOnLongClickListener(view1 -> {
            // Uses REQUEST_EDIT_CUSTOM_MESSAGE so that returning with RESULT_OK reloads the chips
            // from Realm.
            startActivityForResult(EditCustomMessageActivity.getIntent(context, customMessage, true), REQUEST_EDIT_CUSTOM_MESSAGE);
            return false;
        });
        return view;
    }

    public void setTitle() {
        // Reads the context stored in onAttach and only sets the title when the host is
        // MainActivity.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTitle("Whats Direct Chat");
        }
    }

    /**
     * Makes one row per code in Locale.getISOCountries, in the same order, so a row's position is
     * also its index into isoCountryCodes. Each call replaces _countries and appends to the
     * adapter, which is why the click handler calls this only while bottomSheetDialog is null.
     */
    private void getCountries() {
        isoCountryCodes = Locale.getISOCountries();
        _countries = new ArrayList<>();
        for (int index = 0; index < isoCountryCodes.length; index++) {
            String isoCountryCode = isoCountryCodes[index];
            Locale locale = new Locale("", isoCountryCode);
            String countryName = locale.getDisplayCountry();
            CountryList countryList = new CountryList();
            countryList.setCountryName(countryName);
            countryList.setSelected(false);
            // The preselected row is found by display name rather than by code, so both names must
            // come from the same locale for a match.
            if (countryName.equalsIgnoreCase(selCountryName)) {
                adapter.setLastSelectedCountry(index);
            }
            _countries.add(countryList);
        }

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.dialog_countries);
        bottomSheetDialog.setCancelable(false);
        // A tap outside the sheet dismisses it.
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        LinearLayout layMain = bottomSheetDialog.findViewById(R.id.layMain);
        // Full screen width and two thirds of the height: a 1920-pixel-tall display gives a
        // 1280-pixel sheet.
        layMain.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (height / 1.5)));

        rlCountry = bottomSheetDialog.findViewById(R.id.rlCountry);
        rlCountry.setLayoutManager(new LinearLayoutManager(context));
        adapter.addAll(_countries);
        rlCountry.setAdapter(adapter);
    }

    private void displayCountries() {
        // Scrolls to the preselected row. The listener is replaced on every open, so only the
        // latest one is active.
        rlCountry.scrollToPosition(adapter.getLastSelectedCountry());
        adapter.setEventListener(new CountryAdapter.EventListener() {
            @Override
            public void onClick(int position) {

                // The clicked position indexes both arrays. Picking the row for "GB" looks up 44
                // and writes "+44", which passes the plus-keeping watcher unchanged.
                countryCodeISO = isoCountryCodes[position];
                selCountryCode = String.valueOf(
                        PhoneNumberUtil.getInstance().getCountryCodeForRegion(
                                isoCountryCodes[position]));
                selCountryName = _countries.get(position).getCountryName();
                edtCountryCode.setText(String.format("+%s", selCountryCode));
                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Reports whether the package named by the argument is installed. NameNotFoundException means
     * absent; any other exception propagates to the caller.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Runs checkNumber first, then trims the message and rejects it when empty, so a message made
     * only of spaces fails. As a side effect it stores the trimmed text in message for the text
     * senders.
     */
    public boolean validateFields() {
        if (checkNumber()) {
            message = edMessage.getText().toString().trim();
            if (message.equals("")) {
                Toast.makeText(context, "Please enter message", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the raw field text in number and accepts it only when it is exactly 10 characters
     * long: "9876543210" passes and "12345" fails. Only the length is tested.
     */
    public boolean checkNumber() {
        number = edMobileNumber.getText().toString();
        if (number.equals("") || number.length() != 10) {
            Toast.makeText(context, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shown for chips that have no text yet; its single action closes the dialog and opens the
     * editor with REQUEST_EDIT_CUSTOM_MESSAGE, so the chips reload on return. Each call replaces
     * the dialog field.
     */
    public void createDialog(CustomMessage customMessage) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_transparent_dialog);

        DTextView txtUploadNew = dialog.findViewById(R.id.txtUploadNew);
        txtUploadNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivityForResult(EditCustomMessageActivity.getIntent(context, customMessage, true), REQUEST_EDIT_CUSTOM_MESSAGE);
            }
        });

        dialog.show();
    }

    /**
     * Builds a full-width sheet pinned to the bottom without dimming the screen behind it. Every
     * option dismisses the sheet, then installs its own listener on the shared permissionUtils
     * just before requesting, so the most recent listener receives the result.
     */
    private void dialogAttachment() {
        //Attachment picker dialog
        dialogattachment = new Dialog(context, R.style.DialogTheme);
        dialogattachment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogattachment.setContentView(R.layout.dialog_chat_menu);
        dialogattachment.setCanceledOnTouchOutside(true);// Set true to dismiss when touch out of dialog
        Window window = dialogattachment.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.BOTTOM;
        // Clears the dim flag, leaving the screen behind the sheet undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        LinearLayout llDocument = dialogattachment.findViewById(R.id.llDocument);
        LinearLayout llCamera = dialogattachment.findViewById(R.id.llCamera);
        LinearLayout llGallery = dialogattachment.findViewById(R.id.llGallery);
        LinearLayout llAudio = dialogattachment.findViewById(R.id.llAudio);



        RelativeLayout llMain = dialogattachment.findViewById(R.id.llMain);
        llMain.setOnClickListener(view -> dialogattachment.dismiss());

        llDocument.setOnClickListener(view -> {
            dialogattachment.dismiss();
            permissionUtils.setListener(new PermissionUtils.PermissionSettingsListener() {
                @Override
                public void onPermissionGranted(int code) {
                    // Acts only when the granted code equals the one requested below, 8, so a
                    // grant for another request cannot start this picker.
                    if (code == 8) {
                        Utils.pickAttachment(DirectMesageFragment.this, CHOOSE_DOCUMENT_REQUEST);
                    }
                }

                @Override
                public void onPermissionDenied(int code) {

                }
            });
            permissionUtils.requestPermission(8);

        });

        llCamera.setOnClickListener(view -> {
            dialogattachment.dismiss();
            permissionUtils.setListener(new PermissionUtils.PermissionSettingsListener() {
                @Override
                public void onPermissionGranted(int code) {
                    if (code == 2) {
                        // The camera picker runs only when the grant matches the code 2 requested
                        // just below.
                        Utils.pickCamera(DirectMesageFragment.this, CHOOSE_CAMERA_REQUEST);
                    }
                }

                @Override
                public void onPermissionDenied(int code) {

                }
            });
            permissionUtils.requestPermission(2);

        });

        llGallery.setOnClickListener(view -> {
            dialogattachment.dismiss();
            permissionUtils.setListener(new PermissionUtils.PermissionSettingsListener() {
                @Override
                public void onPermissionGranted(int code) {
                    if (code == 8) {
                        // The gallery picker shares code 8 with the document option; the listener
                        // installed last decides which picker opens.
                        Utils.pickGallery(DirectMesageFragment.this, CHOOSE_GALLERY_REQUEST);
                    }
                }

                @Override
                public void onPermissionDenied(int code) {

                }
            });
            permissionUtils.requestPermission(8);

        });

        llAudio.setOnClickListener(view -> {
            dialogattachment.dismiss();
            pickAudio();
        });

        if (dialogattachment.isShowing()) {
            dialogattachment.dismiss();
        } else {
            dialogattachment.show();
        }

    }

    /**
     * After a grant for code 7 it opens an audio picker over external media with multiple
     * selection allowed; the result arrives under CHOOSE_AUDIO_REQUEST.
     */
    private void pickAudio() {
        permissionUtils.setListener(new PermissionUtils.PermissionSettingsListener() {
            @Override
            public void onPermissionGranted(int code) {
                if (code == 7) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(intent, "Select Audio"), CHOOSE_AUDIO_REQUEST);
                }
            }

            @Override
            public void onPermissionDenied(int code) {

            }
        });
        permissionUtils.requestPermission(7);

    }

    /**
     * Needs number and message already filled by validateFields. It builds the send link with the
     * full number and the URL-encoded message (UTF-8, so a space becomes "+") and pins the intent
     * to the WhatsApp package. It starts only if the intent resolves, so otherwise nothing
     * happens. Starting it for a result makes the return trigger the clear prompt.
     */
    public void sendWhatsAppTextMessage() {
        String fullNumber = edtCountryCode.getText().toString() + number;

        if (appInstalledOrNot("com.whatsapp")) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The tracked value is the national number only, whereas the SMS path tracks the full
            // number.
            EventTrackerUtils.trackPickAttachmentEvent(number, EventTracker.EventValue.VALUE_WHATSAPP_MESSAGE);
            try {
                String url = "https://api.whatsapp.com/send?phone=" + fullNumber + "&text=" + URLEncoder.encode(message, "UTF-8");

                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, REQUEST_SEND_MESSAGE_TO_WHATSAPP);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Whatsapp is not installed ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps each attachment path in a FileProvider content URI under the app's package name plus
     * ".provider". getUriForFile throws when that authority or path isn't configured, and the
     * outer catch then abandons the send. The message is re-read untrimmed, so an empty message is
     * allowed here.
     */
    public void sendWhatsAppMediaMessage() {

        try {
            ArrayList<Uri> uris = new ArrayList<>();

            for (String file : files) {
                Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName()
                        + ".provider", new File(file));
                uris.add(contentUri);
            }
            message = edMessage.getText().toString();
            String fullNumber = edtCountryCode.getText().toString() + number;

            // No package is set, so the system resolves the target of this multi-file share; it is
            // not started for a result, so no clear prompt follows.
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);

            try {
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                share.putExtra(Intent.EXTRA_TEXT, message);
                share.setType("*/*");
                // The jid extra is built from the full number, including the plus taken from the
                // code field.
                share.putExtra("jid", fullNumber + "@s.whatsapp.net");
                context.startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as the WhatsApp text sender, but checks for and pins the intent to the business
     * package, and shows its own not-installed toast.
     */
    public void sendWhatsAppBusinessTextMessage() {
        String fullNumber = edtCountryCode.getText().toString() + number;

        if (appInstalledOrNot("com.whatsapp.w4b")) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            EventTrackerUtils.trackPickAttachmentEvent(number, EventTracker.EventValue.VALUE_WHATSAPP_MESSAGE);
            try {
                String url = "https://api.whatsapp.com/send?phone=" + fullNumber + "&text=" + URLEncoder.encode(message, "UTF-8");
                intent.setPackage("com.whatsapp.w4b");
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, REQUEST_SEND_MESSAGE_TO_WHATSAPP);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "WhatsAppBusiness is not installed ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the business app's conversation screen by explicit component; the plus and spaces are
     * removed first, so "+91" and "9876543210" give "919876543210".
     */
    private void openWhatsApp() {
        String fullNumber = edtCountryCode.getText().toString() + number;
        message = edMessage.getText().toString();
        fullNumber = fullNumber.replace("+", "").replace(" ", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"));
        intent.putExtra("jid", PhoneNumberUtils.stripSeparators(fullNumber) + "@s.whatsapp.net");
        startActivity(intent);
    }

    /**
     * Same URI-building step as the WhatsApp media sender, but pinned to the business package with
     * a read grant on the URIs. The later setType call replaces the first, leaving the type as
     * any.
     */
    public void sendWhatsAppBusinessMediaMessage() {

        try {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String file : files) {
                Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName()
                        + ".provider", new File(file));
                uris.add(contentUri);
            }
            String fullNumber = edtCountryCode.getText().toString() + number;
            message = edMessage.getText().toString();
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            String url = "https://api.whatsapp.com/send?phone=" + fullNumber;
            shareIntent.setPackage("com.whatsapp.w4b");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.setType("text/plain");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // This second setType replaces "text/plain": the attachments may be of any type.
            shareIntent.setType("*/*");
            // Lets the receiving app open the FileProvider URIs, which it otherwise couldn't read.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(fullNumber) + "@s.whatsapp.net");
            startActivity(shareIntent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the number fields from the first clipboard item. libphonenumber, with no default
     * region, accepts only international input: "+44 20 7946 0000" sets "+44" and "2079460000". A
     * missing clip or an item without text throws inside the outer try and leaves the fields
     * unchanged.
     */
    private void pasteNumber() {
        // ButterKnife's unbind sets bound fields to null, so this check skips pasting once the
        // view is gone.
        if (edMobileNumber != null) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                String clipBoardText = item.getText().toString();
                if (!clipBoardText.isEmpty()) {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(clipBoardText, "");
                        int countryCode = phoneNumber.getCountryCode();
                        logUtils.LOGE("Country Code:-> " + countryCode);
                        logUtils.LOGE("National Number:-> " + phoneNumber.getNationalNumber());
                        edtCountryCode.setText(String.format("+%s", String.valueOf(countryCode)));
                        edMobileNumber.setText(String.valueOf(phoneNumber.getNationalNumber()));
                    } catch (NumberParseException e) {
                        logUtils.LOGE("NumberParseException was thrown: " + e.toString());
                        // Fallback for local input: spaces are removed and a leading "0" keeps the
                        // last 10 characters, so "09876543210" becomes "9876543210". A zero-led
                        // string shorter than 10 characters throws here and is swallowed by the
                        // outer catch.
                        clipBoardText = clipBoardText.replaceAll(" ", "");
                        if (clipBoardText.startsWith("0")) {
                            clipBoardText = clipBoardText.substring(clipBoardText.length() - 10);
                        }
                        // Only all-numeric text reaches the field; the cursor is then moved to its
                        // end.
                        if (isNumeric(clipBoardText)) {
                            edMobileNumber.setText(clipBoardText);
                            edMobileNumber.setSelection(clipBoardText.length());
                        }


                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The chosen contact comes back through onActivityResult under REQUEST_SELECT_CONTACT.
     */
    public void selectContact() {
        Intent intent = new Intent(context, ShareContactsActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_CONTACT);
    }

    @Override
    public void onAttach(Context context) {
        // Stored before any view work because initView, setTitle and the listeners all read this
        // context.
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        // onActivityResult runs before onResume, so a contact picked just now has already set the
        // flag and its number isn't replaced by the clipboard; the reset lets later resumes paste
        // again.
        if (!isFromContactHistory) {
            pasteNumber();
        }
        isFromContactHistory = false;

        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to permissionUtils first, whatever its code, before the picker cases
        // below handle their own.
        permissionUtils.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CHOOSE_DOCUMENT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // A multi-select picker returns its items as ClipData with getData null; a
                    // single pick uses getData.
                    if (data.getData() == null) {
                        if (data.getClipData() != null) {
                            ClipData clipData = data.getClipData();
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                // Each picked item is copied into a new local file named from the
                                // document type and the source extension, and the local path is
                                // what the list keeps.
                                String path = FileUtils.getPath(getActivity(), clipData.getItemAt(i).getUri());
                                String file = FileUtils.createFileName(FileUtils.FileType.Document.toString(), FileUtils.getFileExtension(path));
                                try {
                                    FileUtils.writeFile(file, context.getContentResolver().openInputStream(clipData.getItemAt(i).getUri()));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    // An item that can't be opened is skipped, and the remaining
                                    // items are still copied.
                                    continue;
                                }
                                File file1 = new File(file);
                                files.add(file1.getAbsolutePath());
                                fileAdapter.notifyDataSetChanged();
                                // Any attachment hides SMS, because that path can only send text.
                                btnSMS.setVisibility(View.GONE);

                            }
                        }
                    } else {
                        String path = FileUtils.getPath(getActivity(), data.getData());
                        String file = FileUtils.createFileName(FileUtils.FileType.Document.toString(), FileUtils.getFileExtension(path));
                        try {
                            FileUtils.writeFile(file, context.getContentResolver().openInputStream(data.getData()));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // For a single pick that can't be opened, this leaves the switch
                            // without adding anything.
                            break;
                        }
                        File file1 = new File(file);
                        files.add(file1.getAbsolutePath());
                        fileAdapter.notifyDataSetChanged();
                        btnSMS.setVisibility(View.GONE);

                    }

                }
                break;

            case CHOOSE_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Copies the picked image into a file prefixed with Clock.seconds() and
                        // ending in temp_photo.jpg, on external storage when it is mounted and
                        // otherwise in the app's files directory. Any failure is logged and
                        // nothing is added.
                        InputStream is = context.getContentResolver().openInputStream(data.getData());
                        File outFile = null;
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            outFile = new File(Environment.getExternalStorageDirectory(), Clock.seconds() + "temp_photo.jpg");
                        } else {
                            outFile = new File(context.getFilesDir(), Clock.seconds() + "temp_photo.jpg");
                        }
                        FileOutputStream fos = new FileOutputStream(outFile);
                        copyStream(is, fos);
                        fos.close();
                        is.close();
                        files.add(outFile.getAbsolutePath());
                        fileAdapter.notifyDataSetChanged();
                        btnSMS.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case CHOOSE_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is taken from the file mFileTemp; if that file doesn't
                    // exist, a toast reports the failure and nothing is added.
                    if (mFileTemp.exists()) {
                        files.add(mFileTemp.getAbsolutePath());
                        fileAdapter.notifyDataSetChanged();
                        btnSMS.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "Error capturing image", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case CHOOSE_AUDIO_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            // Only data.getData() is read for audio, copied into a local file like
                            // the documents; errors are logged and skipped.
                            String path = FileUtils.getPath(getActivity(), data.getData());
                            String file = FileUtils.createFileName(FileUtils.FileType.Audio.toString(), FileUtils.getFileExtension(path));
                            FileUtils.writeFile(file, context.getContentResolver().openInputStream(data.getData()));
                            File file1 = new File(file);

                            files.add(file1.getAbsolutePath());
                            fileAdapter.notifyDataSetChanged();
                            btnSMS.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                break;

            case REQUEST_EDIT_CUSTOM_MESSAGE:
                // Reloads the chips with the same load-or-seed logic used in onCreateView, then
                // rebuilds the chip row.
                if (resultCode == Activity.RESULT_OK) {

                    try (Realm realm = Realm.getDefaultInstance()) {
                        RealmResults<CustomMessage> customMessageRealmResults = realm.where(CustomMessage.class).findAll();
                        if (customMessageRealmResults != null && !customMessageRealmResults.isEmpty()) {
                            customMessages = realm.copyFromRealm(customMessageRealmResults);
                        } else {
                            customMessages = getCustomMessages();
                            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(customMessages));
                        }
                    }

                    setUpCustomMessageView();
                }
                break;


            case REQUEST_SEND_MESSAGE_TO_WHATSAPP:
                // Back from WhatsApp: offer to clear the fields for a new message.
                showClearDialog();
                break;

            case REQUEST_SELECT_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Set before parsing so that the onResume that follows doesn't paste the
                        // clipboard over this contact.
                        isFromContactHistory = true;
                        ContactHistory contactHistory = (ContactHistory) data.getSerializableExtra("extra_contacts");
                        if (contactHistory != null) {
                            String mob = contactHistory.getNumber();
                            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                            try {
                                // Same split as pasteNumber: an international number fills both
                                // fields, for example "+44 20 7946 0000" gives "+44" and
                                // "2079460000".
                                Phonenumber.PhoneNumber phone = phoneUtil.parse(mob, "");
                                int countryCode = phone.getCountryCode();
                                logUtils.LOGE("Country Code:-> " + countryCode);
                                logUtils.LOGE("National Number:-> " + phone.getNationalNumber());
                                edtCountryCode.setText(String.format("+%s", String.valueOf(countryCode)));
                                edMobileNumber.setText(String.valueOf(phone.getNationalNumber()));
                            } catch (NumberParseException e) {
                                logUtils.LOGE("NumberParseException was thrown: " + e.toString());
                                // Keep at most the last 10 digits
                                String mobileNumber = mob.substring(Math.max(0, mob.length() - 10));
                                if (isNumeric(mobileNumber)) {
                                    edMobileNumber.setText(mobileNumber);
                                    edMobileNumber.setSelection(mobileNumber.length());
                                }
                            }


                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Not cancelable, so the user must choose Clear or Cancel. Clear empties the number, the
     * message and the attachment list and shows SMS again; the country code is left as it is.
     */
    public void showClearDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_alert_dialog);

        DTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.GONE);
        DTextView txtMessage = dialog.findViewById(R.id.txtMessage);
        DTextView txtPositive = dialog.findViewById(R.id.txtPositive);
        DTextView txtNegative = dialog.findViewById(R.id.txtNegative);

        txtTitle.setText("Send New Message");
        txtMessage.setText("To send new message need to clear all fields, do you want to clear all fields?");
        txtPositive.setText("Clear");
        txtPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                edMobileNumber.setText("");
                edMessage.setText("");
                files.clear();
                fileAdapter.notifyDataSetChanged();
                btnSMS.setVisibility(View.VISIBLE);
            }
        });

        txtNegative.setText("Cancel");
        txtNegative.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null, which is what pasteNumber's null check
        // guards against.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The seven default chips: the first three insert their own name as text, and the last four
     * have empty text, so tapping them leads to the editor prompt.
     */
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

    /**
     * Shows one tile per entry in files, followed by an add tile while there are fewer than 30
     * files.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_IMAGE_ITEM = 0;
        private static final int TYPE_ADD_IMAGE_ITEM = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_IMAGE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_company_image, parent, false);
                return new ImageHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_company_image, parent, false);
                return new AddImageHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // getItemViewType decides the holder type, so an ImageHolder here always has a
            // matching index in files.
            if (holder instanceof ImageHolder) {
                onImageHolderBindView((ImageHolder) holder, position);
            } else {
                onAddImageHolderBindView((AddImageHolder) holder);
            }
        }

        private void onImageHolderBindView(ImageHolder holder, int position) {


            String fileName = files.get(position);

            // For the return values 111 and 222 the file path itself is loaded as the image; any
            // other value Utils.getFileExtensionImage returns is passed to Glide as what to load.
            if (Utils.getFileExtensionImage(FileUtils.getFileExtension(fileName)) == 111) {
                GlideApp.with(context).load(fileName).placeholder(R.drawable.ic_chat_placeholder).into(holder.imgImage);
            } else if (Utils.getFileExtensionImage(FileUtils.getFileExtension(fileName)) == 222) {
                GlideApp.with(context).load(fileName).placeholder(R.drawable.ic_chat_placeholder).into(holder.imgImage);
            } else {
                GlideApp.with(context).load(Utils.getFileExtensionImage(FileUtils.getFileExtension(fileName))).placeholder(R.drawable.ic_chat_placeholder).into(holder.imgImage);
            }

            // Uses the position captured at bind time; notifyDataSetChanged rebinds every row, so
            // the remaining tiles pick up their new positions. Emptying the list shows SMS again.
            holder.imgRemoveImage.setOnClickListener(v -> {
                files.remove(position);
                notifyDataSetChanged();
                if (files.isEmpty()) {
                    btnSMS.setVisibility(View.VISIBLE);
                }

            });

        }

        private void onAddImageHolderBindView(AddImageHolder holder) {
            // The add tile opens the attachment picker sheet.
            holder.itemView.setOnClickListener(v -> {
                dialogAttachment();
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the last file are the add tile; with 30 files getItemCount leaves no
            // such position.
            if (position < files.size()) {
                return TYPE_IMAGE_ITEM;
            } else {
                return TYPE_ADD_IMAGE_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            // Caps the list at 30 attachments through the UI: 0 files give 1 item (add tile only),
            // 29 give 30, and 30 give 30 with no add tile.
            if (files.size() < 30) {
                return files.size() + 1;
            } else {
                return files.size();
            }
        }
    }

    /**
     * Holds an attachment thumbnail and its remove button, bound by ButterKnife.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgImage)
        ImageView imgImage;

        @BindView(R.id.imgRemoveImage)
        ImageView imgRemoveImage;

        ImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the trailing add tile; its whole item view is the click target.
     */
    public class AddImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgImage)
        ImageView imgImage;

        AddImageHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

    }
}

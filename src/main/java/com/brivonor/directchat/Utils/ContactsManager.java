/*
 * Reads the device's contacts provider and call log through a ContentResolver and turns the rows
 * into ContactSelect and ContactHistory model objects. A contact list comes first, from load,
 * getContact or getContactForShare. A contact id from that list then drives the per-kind lookups
 * for phone numbers, emails, postal addresses, websites and birthday. Each of those lookups
 * queries the Data table, filtered by contact id and MIME type, and maps the row's TYPE code to an
 * English label. Instance methods share the one resolver taken from the constructor's Context,
 * while the static helpers take a Context directly. getContact and getContactShare hand an open
 * cursor back, and getContactForShare closes the one it gets.
 */
package com.brivonor.directchat.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.brivonor.directchat.model.ContactHistory;
import com.brivonor.directchat.model.ContactSelect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Silences lint's range check for the whole class; that check flags getColumnIndex results, which
 * can be -1, being passed straight to cursor getters, as most column reads here do.
 */
@SuppressLint("Range")
public class ContactsManager {

    /**
     * Custom data-row MIME type that updateMyContact writes into the MIMETYPE column of the row it
     * inserts.
     */
    static String MIME_TYPE_MESSAGE = "vnd.android.cursor.item/vnd.com.brivonor.job.message";
    private static String MIME_TYPE_VIDEO_CALL = "vnd.android.cursor.item/vnd.com.brivonor.job.video";
    private static String MIME_TYPE_VOICE_CALL = "vnd.android.cursor.item/vnd.com.brivonor.job.voice";

    private static final String TAG = "ContactsManager";
    private Context mContext;
    /**
     * Set once in the constructor; every instance query method goes through this resolver rather
     * than asking the Context again.
     */
    private ContentResolver mContentResolver;
    private LogUtils mLogUtils;
    private Preferences preferences;

    public ContactsManager(Context context) {
        this.mContext = context;
        this.mContentResolver = context.getContentResolver();
        this.mLogUtils = new LogUtils(ContactsManager.class);
        preferences = new Preferences(context);
    }

    /**
     * When isSyncOperation is true, caller_is_syncadapter=true is appended so the contacts
     * provider treats the operation as coming from a sync adapter. When it is false the same Uri
     * is returned unchanged.
     */
    public static Uri addCallerIsSyncAdapterParameter(Uri uri, boolean isSyncOperation) {
        return isSyncOperation ? uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build() : uri;
    }

    /**
     * Finds the contact by _ID, reads its NAME_RAW_CONTACT_ID and inserts one Data row with the
     * custom message MIME type and fixed DATA1–DATA3 values. The insert is applied as a
     * one-operation batch. Remote or operation failures are printed and not rethrown, so the
     * caller cannot tell whether the row was written. When no contact matches, the insert is still
     * built, with a null raw contact id.
     */
    public static void updateMyContact(Context context, String contact_id) {
        String selection = ContactsContract.Contacts._ID + " = ?";
        // The id is bound to the ? placeholder, so it is passed as an argument and not spliced
        // into the SQL text.
        Cursor query = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, selection, new String[]{contact_id}, null);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The new data row joins the raw contact that gives the contact its name.
        String rawContactId = query.moveToFirst() ? query.getString(query.getColumnIndex(ContactsContract.Contacts.NAME_RAW_CONTACT_ID)) : null;
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId).withValue(ContactsContract.Data.MIMETYPE, MIME_TYPE_MESSAGE).withValue(ContactsContract.Data.DATA1, "Data1").withValue(ContactsContract.Data.DATA2, "Data2").withValue(ContactsContract.Data.DATA3, "MyData").build());
        // The cursor is only needed for the raw contact id, so it is closed before the batch is
        // sent.
        query.close();
        try {
            // The authority string is the contacts provider's authority, which applyBatch needs to
            // route all the operations to one provider.
            context.getContentResolver().applyBatch("com.android.contacts", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks from the last character back to the first, so each deleteCharAt only shifts characters
     * that were already checked. It keeps digits and the characters +, * and #. For example, "+1
     * (555) 010-2345" becomes "+15550102345". A null argument throws from the StringBuilder
     * constructor.
     */
    public static String strip(String str) {
        StringBuilder builder = new StringBuilder(str);
        for (int i = builder.length() - 1; i >= 0; i--) {
            if (!"0123456789+*#".contains(builder.substring(i, i + 1))) {
                builder.deleteCharAt(i);
            }
        }
        return builder.toString();
    }

    /**
     * Reads every row of the Contacts table into a ContactSelect holding the id and display name.
     * Any exception while reading is printed, and whatever was collected so far is still sorted
     * and returned. The sort is case-insensitive on the name, so "alice" and "Alice" compare equal
     * and "bob" sorts after both.
     */
    public static List<ContactSelect> load(Context context) {
        List<ContactSelect> contactSelects = new ArrayList<ContactSelect>();

        try {

            Cursor contacts = context.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);
            while (contacts.moveToNext()) {
                String name = contacts.getString(contacts.getColumnIndex(Contacts.DISPLAY_NAME));
                String contact_id = contacts.getString(contacts.getColumnIndex(Contacts._ID));
                ContactSelect contactSelect = new ContactSelect();
                contactSelect.setContactId(contact_id);
                contactSelect.setName(name);
                contactSelects.add(contactSelect);

            }
            contacts.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(contactSelects, new Comparator<ContactSelect>() {
            @Override
            public int compare(ContactSelect lhs, ContactSelect rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });
        return contactSelects;
    }


    /**
     * Queries the Phone table, which has one row per number, so a contact with two numbers appears
     * twice. It keeps only rows that have a number and belong to a visible group, sorted by
     * display name under the locale's collation. The cursor is returned open and the caller must
     * close it. If the query throws, null is returned.
     */
    public Cursor getContact() {

        String[] strings = {Phone._ID, Phone.DISPLAY_NAME, Phone.PHOTO_URI, Phone.NUMBER, Phone.CONTACT_ID};
        Uri contentUri = Phone.CONTENT_URI;

        String selcetion = Phone.HAS_PHONE_NUMBER + " > 0" + " and " + Phone.IN_VISIBLE_GROUP + " = '1'";

        try {
            return mContentResolver.query(contentUri, strings,
                    selcetion, null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an open cursor of name, contact id and has-number for visible contacts that have a
     * number, sorted like getContact. It returns null when the resolver is missing or the query
     * throws.
     */
    public Cursor getContactShare(String strFilter) {
        String[] dataStr = {Phone.DISPLAY_NAME, Phone.CONTACT_ID,
                Phone.HAS_PHONE_NUMBER};
        Cursor cur = null;
        Uri uriContact = null;
        try {

            // An empty filter queries the whole Phone table. Otherwise the text is appended to the
            // filter Uri so the provider does the matching. A null filter throws here, is caught
            // below, and the method returns null.
            if (!strFilter.equalsIgnoreCase(""))
                uriContact = Uri.withAppendedPath(
                        Phone.CONTENT_FILTER_URI, strFilter);
            else
                uriContact = Phone.CONTENT_URI;

            if (mContentResolver != null)
                cur = mContentResolver.query(
                        uriContact,
                        dataStr,
                        Phone.IN_VISIBLE_GROUP + " = '1'" + " AND "
                                + Phone.HAS_PHONE_NUMBER + "=1",
                        null, Phone.DISPLAY_NAME
                                + " COLLATE LOCALIZED ASC");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cur;


    }

    /**
     * Builds the share list from getContactShare and always closes that cursor itself. checkCursor
     * skips the loop for a null or empty result, which yields an empty list.
     */
    public ArrayList<ContactSelect> getContactForShare(String strFilter) {
        ArrayList<ContactSelect> tblContact = new ArrayList<>();
        Cursor cursor = getContactShare(strFilter);

        if (checkCursor(cursor)) {
            Set<String> h = new HashSet<>();
            while (cursor.moveToNext()) {
                // Because rows arrive sorted by name, the first row for a name decides which
                // contact id is kept. Two numbers for "Ann", or two separate contacts both called
                // "Ann", collapse into one entry.
                String contactId = cursor.getString(cursor.getColumnIndex(Phone.CONTACT_ID));
                String displayName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                // one entry per display name
                if (h.add(displayName)) {
                    ContactSelect contactSelect = new ContactSelect();
                    contactSelect.setContactId(contactId);
                    contactSelect.setName(displayName);
                    tblContact.add(contactSelect);
                }

            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return tblContact;
    }

    /**
     * Collects the contact's phone rows, ordered by the raw NUMBER text. Each number is stripped
     * to dialable characters, given a label from its TYPE and marked selected. Any exception is
     * printed and the numbers gathered so far are returned. The finally block closes the cursor on
     * every path.
     */
    public List<ContactSelect.PhoneNumber> getAllNumberOfContact(String contact_id) {

        Cursor cursor = null;
        List<ContactSelect.PhoneNumber> phoneNumberList = new ArrayList<ContactSelect.PhoneNumber>();

        try {
            // The phone MIME type is a framework constant written into the SQL as a literal, while
            // the contact id is bound through the placeholder.
            String WHERE = Phone.CONTACT_ID + "=?"
                    + " AND " + Phone.MIMETYPE + "='"
                    + Phone.CONTENT_ITEM_TYPE + "'";
            cursor = mContentResolver.query(Data.CONTENT_URI, null, WHERE, new String[]{String.valueOf(contact_id)},
                    Phone.NUMBER + " ASC");

            if (checkCursor(cursor)) {
                Set<String> h = new HashSet<>();

                while (cursor.moveToNext()) {

                    String label = "";
                    // PhoneNumber is an inner class, so each instance needs an enclosing
                    // ContactSelect; a fresh one is created just for that.
                    ContactSelect.PhoneNumber phoneNumber = (new ContactSelect()).new PhoneNumber();
                    String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    number = strip(number);
                    int phoneType = cursor.getInt(cursor.getColumnIndexOrThrow(Phone.TYPE));

                    // Maps the provider's TYPE code to a fixed English label. TYPE_CUSTOM gets the
                    // word "Custom", not the row's own LABEL text. Any code not listed falls to
                    // the default.
                    switch (phoneType) {
                        case Phone.TYPE_MOBILE:
                            label = "Mobile";
                            break;

                        case Phone.TYPE_WORK_MOBILE:
                            label = "Work Mobile";
                            break;

                        case Phone.TYPE_WORK:
                            label = "Work";
                            break;

                        case Phone.TYPE_HOME:
                            label = "Home";
                            break;

                        case Phone.TYPE_MAIN:
                            label = "Main";
                            break;

                        case Phone.TYPE_CALLBACK:
                            label = "Callback";
                            break;
                        case Phone.TYPE_FAX_HOME:
                            label = "Fax Home";
                            break;
                        case Phone.TYPE_FAX_WORK:
                            label = "Fax Work";
                            break;
                        case Phone.TYPE_OTHER_FAX:
                            label = "Other Fax";
                            break;
                        case Phone.TYPE_PAGER:
                            label = "Pager";
                            break;
                        case Phone.TYPE_CAR:
                            label = "Car";
                            break;
                        case Phone.TYPE_COMPANY_MAIN:
                            label = "Company Main";
                            break;
                        case Phone.TYPE_ISDN:
                            label = "ISDN";
                            break;
                        case Phone.TYPE_OTHER:
                            label = "Other";
                            break;
                        case Phone.TYPE_ASSISTANT:
                            label = "Assistant";
                            break;
                        case Phone.TYPE_MMS:
                            label = "MMS";
                            break;
                        case Phone.TYPE_TELEX:
                            label = "Telex";
                            break;
                        case Phone.TYPE_TTY_TDD:
                            label = "TTY TDD";
                            break;
                        case Phone.TYPE_WORK_PAGER:
                            label = "Work Pager";
                            break;
                        case Phone.TYPE_RADIO:
                            label = "Radio";
                            break;
                        case Phone.TYPE_CUSTOM:
                            label = "Custom";
                            break;
                        default:
                            label = "Unknow";
                            break;
                    }


                    // Duplicates are found on the stripped form, so "555-0100" and "(555) 0100"
                    // become one entry. The first row in NUMBER order is kept, and its label wins.
                    if (!h.contains(number)) {
                        h.add(number);
                        phoneNumber.setSelected(true);
                        phoneNumber.setLabel(label);
                        phoneNumber.setPhone(number);
                        phoneNumberList.add(phoneNumber);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return phoneNumberList;
    }


    /**
     * Returns one selected entry per email row of the contact, with no de-duplication. Mobile,
     * home, work and other get their own labels; TYPE_CUSTOM and any unlisted code share "Custom".
     * No rows, or a null cursor, gives an empty list.
     */
    public List<ContactSelect.EmailAddress> getAllEmailAddress(String contact_id) {

        String WHERE = Email.CONTACT_ID + "=?"
                + " AND " + Data.MIMETYPE + "='"
                + Email.CONTENT_ITEM_TYPE + "'";
        Cursor crsr = mContentResolver.query(Data.CONTENT_URI, null, WHERE, new String[]{String.valueOf(contact_id)}, null);
        List<ContactSelect.EmailAddress> emailAddresses = new ArrayList<>();
        if (checkCursor(crsr)) {
            while (crsr.moveToNext()) {
                ContactSelect.EmailAddress emailAddress = (new ContactSelect()).new EmailAddress();
                String email = crsr.getString(crsr
                        .getColumnIndex(Email.DATA));
                int emailType = crsr.getInt(crsr
                        .getColumnIndexOrThrow(Email.TYPE));
                String label = "";
                switch (emailType) {
                    case Email.TYPE_MOBILE:
                        label = "Mobile";
                        break;
                    case Email.TYPE_HOME:
                        label = "Home";
                        break;
                    case Email.TYPE_WORK:
                        label = "Work";
                        break;
                    case Email.TYPE_OTHER:
                        label = "Other";
                        break;
                    case Email.TYPE_CUSTOM:
                    default:
                        label = "Custom";
                        break;
                }
                emailAddress.setLabel(label);
                emailAddress.setSelected(true);
                emailAddress.setEmail(email);
                emailAddresses.add(emailAddress);

            }
        }
        if (crsr != null) {
            crsr.close();
        }
        return emailAddresses;
    }

    /**
     * Same pattern as the email lookup, for structured postal rows. It takes the provider's single
     * FORMATTED_ADDRESS string rather than the separate street or city fields. Home, work and
     * other keep their labels, and everything else becomes "Custom".
     */
    public List<ContactSelect.Address> getAllAddress(String contact_id) {
        String WHERE = StructuredPostal.CONTACT_ID + "=?"
                + " AND " + Data.MIMETYPE + "='"
                + StructuredPostal.CONTENT_ITEM_TYPE + "'";
        Cursor crsr = mContentResolver.query(Data.CONTENT_URI, null, WHERE, new String[]{String.valueOf(contact_id)},
                null);


        List<ContactSelect.Address> addresses = new ArrayList<>();
        if (checkCursor(crsr)) {
            while (crsr.moveToNext()) {
                ContactSelect.Address address = (new ContactSelect()).new Address();
                String addr = crsr.getString(crsr
                        .getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
                int addressType = crsr.getInt(crsr
                        .getColumnIndexOrThrow(StructuredPostal.TYPE));
                String label = "";
                switch (addressType) {
                    case StructuredPostal.TYPE_HOME:
                        label = "Home";
                        break;
                    case StructuredPostal.TYPE_WORK:
                        label = "Work";
                        break;
                    case StructuredPostal.TYPE_OTHER:
                        label = "Other";
                        break;
                    case StructuredPostal.TYPE_CUSTOM:
                    default:
                        label = "Custom";
                        break;
                }
                address.setLabel(label);
                address.setSelected(true);
                address.setFormattedAddress(addr);
                addresses.add(address);
            }
        }
        if (crsr != null) {
            crsr.close();
        }
        return addresses;
    }

    /**
     * Same pattern again, for website rows, reading the URL column. Seven known types get labels;
     * any other code, custom included, becomes "Custom".
     */
    public List<ContactSelect.WebSite> getAllWebSite(String contact_id) {
        String WHERE = Website.CONTACT_ID + "=?"
                + " AND " + Data.MIMETYPE + "='"
                + Website.CONTENT_ITEM_TYPE + "'";
        Cursor crsr = mContentResolver.query(Data.CONTENT_URI, null, WHERE, new String[]{String.valueOf(contact_id)},
                null);

        List<ContactSelect.WebSite> webSites = new ArrayList<>();
        if (checkCursor(crsr)) {
            while (crsr.moveToNext()) {
                ContactSelect.WebSite webSite = (new ContactSelect()).new WebSite();
                String url = crsr.getString(crsr
                        .getColumnIndex(Website.URL));
                int webSiteType = crsr.getInt(crsr
                        .getColumnIndexOrThrow(Website.TYPE));
                String label = "";
                switch (webSiteType) {
                    case Website.TYPE_HOMEPAGE:
                        label = "HomePage";
                        break;
                    case Website.TYPE_BLOG:
                        label = "Blog";
                        break;
                    case Website.TYPE_PROFILE:
                        label = "Profile";
                        break;
                    case Website.TYPE_HOME:
                        label = "Home";
                        break;
                    case Website.TYPE_WORK:
                        label = "Work";
                        break;
                    case Website.TYPE_FTP:
                        label = "FTP";
                        break;
                    case Website.TYPE_OTHER:
                        label = "Other";
                        break;
                    default:
                        label = "Custom";
                        break;
                }
                webSite.setLabel(label);
                webSite.setSelected(true);
                webSite.setUrl(url);
                webSites.add(webSite);


            }
        }
        if (crsr != null) {
            crsr.close();
        }

        return webSites;
    }

    /**
     * Only the contact's birthday Event rows match. The loop keeps START_DATE from the last row,
     * and null is returned when there are none.
     */
    public String getBirthDay(String contactId) {
        String birthDay = null;
        String WHERE = Data.CONTACT_ID + "=?"
                + " AND " + Data.MIMETYPE + "='"
                + Event.CONTENT_ITEM_TYPE + "'"
                + " AND " + Event.TYPE + "=?";
        // Both selection arguments are bound as strings: the contact id, and the birthday event
        // type code turned into text by String.valueOf.
        Cursor crsr = mContentResolver.query(Data.CONTENT_URI, null, WHERE, new String[]{String.valueOf(contactId), String.valueOf(Event.TYPE_BIRTHDAY)}, null);

        if (checkCursor(crsr)) {
            while (crsr.moveToNext()) {
                birthDay = crsr.getString(crsr
                        .getColumnIndex(Event.START_DATE));

            }
        }
        if (crsr != null) {
            crsr.close();
        }

        return birthDay;
    }


    /**
     * True only for a non-null cursor with at least one row. Every caller uses it to skip its read
     * loop, so null and empty results are treated the same way.
     */
    private boolean checkCursor(Cursor cursor) {
        if (cursor == null)
            return false;
        else
            return (cursor.getCount() > 0);
    }

    /**
     * Reads the whole call log into ContactHistory objects. From API 23, when READ_CALL_LOG is not
     * granted it returns an empty list at once, without querying. Below API 23 the check is
     * skipped, because permissions there are granted at install time.
     */
    public List<ContactHistory> getCallDetails(Context context) {

        List<ContactHistory> contactHistories = new ArrayList<>();
        if(Build.VERSION.SDK_INT >= 23) {
            if(context.checkSelfPermission(Manifest.permission.READ_CALL_LOG)
                    != PackageManager.PERMISSION_GRANTED) {
                return contactHistories;
            }
        }
        String[] strFields = {
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE,
                CallLog.Calls.DATE,
        };

        // The projection fixes the column order, which is why the loop below reads columns by
        // position 0–3 in the order of strFields.
        Cursor managedCursor = mContentResolver.query(CallLog.Calls.CONTENT_URI,strFields, null, null,null);
        while (managedCursor.moveToNext())
        {
            ContactHistory contactHistory = new ContactHistory();
            String name = managedCursor.getString(0);
            String phNumber = managedCursor.getString(1);
            // TYPE and DATE are read as strings, so the call type code and the epoch-millisecond
            // date reach the model as text.
            String callType = managedCursor.getString(2);
            String callDate = managedCursor.getString(3);

            contactHistory.setName(name);
            contactHistory.setNumber(phNumber);
            contactHistory.setType(callType);
            contactHistory.setTime(callDate);

            contactHistories.add(contactHistory);
        }

        managedCursor.close();
        // No sort order is passed to the query, so this reverses whatever order the provider
        // returned by default.
        Collections.reverse(contactHistories);
        return contactHistories;
    }

}

/*
 * RecyclerView adapter for a contact-history list. Each row shows a placeholder avatar, the
 * contact's name or number, and a formatted time. Row clicks are forwarded to an optional listener
 * by the holder's current adapter position. A fast scroller gets each row's section letter from
 * getSectionText. The adapter reads the lists it was given directly, so callers must notify it
 * after they change them.
 */
package com.brivonor.directchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivonor.directchat.GlideApp;
import com.brivonor.directchat.R;
import com.brivonor.directchat.model.ContactHistory;
import com.brivonor.directchat.scroll.FastScroller;
import com.brivonor.directchat.widget.DTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ActivityChatContactsAllRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {
    private static final String TAG = "ActivityChatContactsAll";
    private LayoutInflater mInflater;
    private ArrayList<ContactHistory> mData;
    private Context mContext;
    private ArrayList<String> mDataSelected;
    /**
     * Day-month-year, then a literal dash, then 12-hour time with an AM/PM marker, in the US
     * locale. It is a single static instance shared by all adapters.
     */
    public static final SimpleDateFormat SIMPLE_DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy '-' hh:mm a", Locale.US);
    private ItemClickListenerContactsAll mClickListener;

    /**
     * Keeps the caller's list references as they are, without copying them.
     */
    public ActivityChatContactsAllRecyclerAdapter(Context context, ArrayList<ContactHistory> data, ArrayList<String> list_selected) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mDataSelected = list_selected;
        this.mContext = context;
    }

    public ContactHistory getItem(int position) {
        return mData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_chat_contacts_all_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every row gets the same placeholder drawable; no per-contact photo is loaded here.
        GlideApp.with(mContext)
                .load(R.drawable.ic_placeholder).into(viewHolder.imgProfilePic);
        // Uses the name when it is non-null and non-empty, otherwise the number.
        viewHolder.txtUserName.setText(mData.get(position).getName()!=null && !mData.get(position).getName().isEmpty() ? mData.get(position).getName() : mData.get(position).getNumber());
        // getTime must hold epoch milliseconds as decimal text. Non-numeric or null text makes
        // Long.parseLong throw NumberFormatException during binding.
        viewHolder.txtTime.setText(dateFormat(Long.parseLong(mData.get(position).getTime())));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // Reads the position at click time so that it stays correct after items move.
                    // It can be -1 (NO_POSITION) if the row has since been removed.
                    mClickListener.onItemClickContactsAll(holder.getAdapterPosition());
                }
            }
        });
    }

    public static String dateFormat(long time){
        return SIMPLE_DATE_TIME_FORMAT.format(new Date(time));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClickListener(ItemClickListenerContactsAll itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public CharSequence getSectionText(int position) {
        String name = getItem(position).getName();
        if (name == null)
            name = "#";
        if (name.equals("")) {
            name = "#";
        }
        return name.substring(0, 1);
    }

    public interface ItemClickListenerContactsAll {
        void onItemClickContactsAll(int position);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgProfilePic)
        RoundedImageView imgProfilePic;
        @BindView(R.id.txtUserName)
        DTextView txtUserName;
        @BindView(R.id.txtTime)
        DTextView txtTime;
        @BindView(R.id.imgSelected)
        ImageView imgSelected;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

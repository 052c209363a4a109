/*
 * Shows a fixed add row followed by one row per custom message in a RecyclerView, and reports taps
 * to a single listener. getItemViewType marks position 0 as the add row, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder maps later positions back into the message
 * list by subtracting one. The adapter owns its list and replaces it wholesale through
 * setCustomMessages.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivonor.directchat.model.CustomMessage;
import com.brivonor.directchat.widget.DTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ADD_ITEM = 1;

    List<CustomMessage> customMessages = new ArrayList<>();
    Context context;

    public CustomMessagesAdapter(Context context) {
        this.context = context;

    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list, so
     * later changes to that list are not seen until this is called again; an empty list still
     * leaves the add row.
     */
    public void setCustomMessages(List<CustomMessage> mCustomMessages) {
        this.customMessages.clear();
        this.customMessages.addAll(mCustomMessages);
        notifyDataSetChanged();
    }

    public interface CustomMessageClickListener {
        void onItemClick(CustomMessage customMessage);

        void onAddCustomMessgeClicked();
    }

    /**
     * Null until setListener runs; the bound click handlers read it at click time, so taps before
     * then are ignored.
     */
    CustomMessageClickListener listener;


    public void setListener(CustomMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_custom_message, parent, false);
            return new CustomMessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_ADD_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_add_message, parent, false);
            return new AddMessageViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With three messages, positions 1 to 3 get CustomMessageViewHolders and read list indices
        // 0 to 2.
        if (holder instanceof CustomMessageViewHolder) {
            // Position 0 is the "add" row, so messages are shifted by one
            CustomMessage customMessage = customMessages.get(position - 1);
            onBindCustomMessageViewHolder((CustomMessageViewHolder) holder, customMessage);
        } else if (holder instanceof AddMessageViewHolder) {
            onBindAddMessageViewHolder((AddMessageViewHolder) holder);
        }
    }

    public void onBindCustomMessageViewHolder(CustomMessageViewHolder holder, CustomMessage customMessage) {
        holder.txtName.setText(customMessage.getName());
        // The handler captures the message bound now; when the holder is recycled, the next bind
        // replaces the handler.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(customMessage);
            }
        });
    }

    public void onBindAddMessageViewHolder(AddMessageViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAddCustomMessgeClicked();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra item for the add row, so three messages give four items.
        return customMessages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_ADD_ITEM;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }


    static class CustomMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtName)
        DTextView txtName;

        CustomMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AddMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtName)
        DTextView txtName;

        AddMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

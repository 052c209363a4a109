/*
 * Shows countries as radio-button rows in a RecyclerView and keeps a single selection by row
 * position in lastSelectedCountry. Each bind checks only the row whose position equals that index.
 * A tap stores the new position, redraws every row so the old one unchecks, and reports the
 * position to the EventListener.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivonor.directchat.model.CountryList;
import com.brivonor.directchat.widget.DRadioButton;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryListHolder> {

    public EventListener mEventListener;
    //this number decide the last item selected index
    public int lastSelectedCountry = -1;
    Context context;
    private List<CountryList> data = new ArrayList<>();

    public CountryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current rows rather than replacing them; call clear first to load a new list.
     */
    public void addAll(ArrayList<CountryList> countryLists) {
        data.addAll(countryLists);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public CountryList getItem(int position) {
        return data.get(position);
    }

    public int getLastSelectedCountry() {
        return lastSelectedCountry;
    }

    public void setLastSelectedCountry(int lastSelectedCountry) {
        this.lastSelectedCountry = lastSelectedCountry;
    }

    @NonNull
    @Override
    public CountryListHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_countries_list_items, parent, false);
        return new CountryListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryListHolder holder, final int position) {
        holder.rbCountryName.setText(data.get(position).getCountryName());

        holder.rbCountryName.setChecked(lastSelectedCountry == position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured when the row is bound; addAll and clear rebind every row,
                // so it stays current after those calls.
                lastSelectedCountry = position;
                notifyDataSetChanged();
                // setEventListener must be called before any tap, because the listener is used
                // here without a null check.
                mEventListener.onClick(position);
            }

        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    public interface EventListener {
        public void onClick(int position);
    }

    static class CountryListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbCountryName)
        DRadioButton rbCountryName;

        CountryListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

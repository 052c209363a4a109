/*
 * RecyclerView adapter for ad-removal plans. It holds its own list, which setPlans refills before
 * redrawing every row. Each row shows the duration, the amount and the description in parentheses.
 * A tap on a row's container is forwarded to an optional listener.
 */
package com.brivonor.directchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivonor.directchat.R;
import com.brivonor.directchat.model.FindServerResponse;

import java.util.ArrayList;
import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {

    Context context;
    /**
     * The adapter owns this list. setPlans copies entries into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    List<FindServerResponse.AdRemovePlan> plans = new ArrayList<>();
    public PlansAdapter(Context context) {
        this.context = context;
    }

    public void setPlans(List<FindServerResponse.AdRemovePlan> plans) {
        // Clearing and refilling, then calling notifyDataSetChanged, redraws all rows. Passing
        // null makes addAll throw a NullPointerException after the list has already been cleared.
        this.plans.clear();
        this.plans.addAll(plans);
        notifyDataSetChanged();
    }

    public void setListener(PlanClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; taps are then ignored.
     */
    PlanClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_plan,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FindServerResponse.AdRemovePlan plan = plans.get(position);
        holder.tvdays.setText(plan.getDuration());
        holder.tvamount.setText(plan.getIndianAmount());
        holder.tvmsglimit.setText("("+plan.getPlanDesc()+")");

        holder.linearplan.setOnClickListener(view -> {
            // Both arguments carry the position captured when the row was bound, not a value read
            // at tap time.
            if(listener!=null) listener.onPlanClicked(position,position);
        });

    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvdays)
        TextView tvdays;
        @BindView(R.id.tvamount)
        TextView tvamount;
        @BindView(R.id.tvmsglimit)
        TextView tvmsglimit;
        @BindView(R.id.linearplan)
        LinearLayout linearplan;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface PlanClickListener {
        void onPlanClicked(int position,int amount);
    }
}

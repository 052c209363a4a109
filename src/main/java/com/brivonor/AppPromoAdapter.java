/*
 * Binds a list of promoted apps to RecyclerView rows: each row shows the app's name, description
 * and an icon loaded by Picasso, and its install button opens the app's url. The adapter keeps the
 * caller's list itself, so getItemCount and every bind read that list directly.
 */
package com.brivonor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.directchat.R;
import com.brivonor.directchat.model.Moreapp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppPromoAdapter extends RecyclerView.Adapter<AppPromoAdapter.ViewHolder> {
    Context context;
    List<Moreapp.Data> list;

    /**
     * The context is used both to inflate rows and to start the view intent.
     */
    public AppPromoAdapter(Context context, List<Moreapp.Data> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.apps_model, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.apptitle.setText(list.get(position).getAppname());
        holder.appdescription.setText(list.get(position).getAppdesc());

        // Picasso fetches the icon url asynchronously and fills the row's image when it arrives.
        Picasso.get().load(list.get(position).getAppicon()).into(holder.appicon);


        holder.installbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // A null url or a url no installed app can open raises an exception here,
                    // which is caught and shown as a short toast.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(list.get(position).getAppurl()));
                    Log.d("link", list.get(position).getAppurl());
                    context.startActivity(viewIntent);

                } catch (Exception e) {
                    Toast.makeText(context, "Load faild", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four views of one apps_model row, looked up once so a recycled row is rebound
     * without searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView appicon, installbutton;
        TextView apptitle, appdescription;

        public ViewHolder(View itemView) {
            super(itemView);


            appicon = itemView.findViewById(R.id.imageAppIcon);
            installbutton = itemView.findViewById(R.id.imageInstallButton);
            apptitle = itemView.findViewById(R.id.textAppTitle);
            appdescription = itemView.findViewById(R.id.textAppDesc);
        }
    }
}

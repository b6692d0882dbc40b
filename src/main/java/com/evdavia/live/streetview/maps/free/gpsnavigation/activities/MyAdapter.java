/*
 * Binds a list of Model categories to place_model rows that show each icon and name. Each view
 * holder installs its click listener once, when it is created, and reads the holder's adapter
 * position only at click time, so a recycled holder opens the category it currently shows. The
 * click turns the name into a geo search intent limited to the Google Maps app. The list and
 * context are the caller's own objects, stored as given.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

import java.util.ArrayList;

/**
 * Grid of place categories. Tapping one starts a Google Maps search for its name.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    public ArrayList<Model> data;
    public Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_place;
        TextView txt_placeName;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_place = itemView.findViewById(R.id.img_place);
            txt_placeName = itemView.findViewById(R.id.txt_placeName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same search as the suggestion list of GetNearByPlaces.
                    Uri navigation = Uri.parse("geo:0,0?q=" + data.get(getAdapterPosition()).name);
                    Intent navigate = new Intent(Intent.ACTION_VIEW, navigation);
                    // Only Google Maps may handle the intent; if it is not installed,
                    // startActivity throws ActivityNotFoundException.
                    navigate.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(navigate);
                }
            });
        }
    }

    public MyAdapter(ArrayList<Model> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout parameters.
        View Row = LayoutInflater.from(mContext).inflate(R.layout.place_model, parent, false);
        return new MyViewHolder(Row);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.img_place.setImageResource(data.get(position).image);
        holder.txt_placeName.setText(data.get(position).name);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so a caller that changes it must notify the adapter.
        return data.size();
    }
}

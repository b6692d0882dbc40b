/*
 * Binds saved places to rows of my_fav_model. Each row either deletes its record from
 * DatabaseHelper or opens Google Maps navigation to its coordinates. The data list is the caller's
 * own list, so removals here also change the list MyFavourites holds. The empty state is shown
 * through the static MyFavourites.txt_noData. myDb is assigned only in onBindViewHolder, so the
 * delete handler relies on a bind having run, which any visible row guarantees.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.classes.DatabaseHelper;

import java.util.ArrayList;

public class MyFavAdapter extends RecyclerView.Adapter<MyFavAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor, not copied.
     */
    public ArrayList<MyFavModel> data;
    public ArrayList<String> mydata;
    public Context mContext;
    DatabaseHelper myDb;


    /**
     * Listeners are wired once per holder and read the position at click time, so a recycled
     * holder always acts on the row it currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_placeName, txt_lat, txt_lon, txt_address, txt_time;
        Button btn_navigate;
        ImageView delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_placeName = itemView.findViewById(R.id.txt_placeNameHead);
            txt_lat = itemView.findViewById(R.id.txt_lat);
            txt_lon = itemView.findViewById(R.id.txt_long);
            txt_address = itemView.findViewById(R.id.txt_Address);
            btn_navigate = itemView.findViewById(R.id.btn_navigate);
            delete = itemView.findViewById(R.id.img_delete);
            txt_time = itemView.findViewById(R.id.txt_time);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A second tap while the row is being removed has no position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The record is matched by its database ID, passed as a string. A positive
                    // return counts as success; otherwise the list is left untouched and a failure
                    // toast appears.
                    Integer deleteRow = myDb.deleteData(String.valueOf(data.get(position).ID));
                    if (deleteRow >0) {
                        Toast.makeText(mContext, "Data deleted", Toast.LENGTH_SHORT).show();
                        // The item is removed from the list before notifyItemRemoved so
                        // getItemCount agrees with the notification. E.g. with 3 rows, deleting
                        // position 1 leaves 2 and the row below shifts up.
                        data.remove(position);
                        notifyItemRemoved(position);
                        if (data.size() == 0) {
                            // This needs MyFavourites.onCreate to have set the static view first.
                            MyFavourites.txt_noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(mContext, "not deleted", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btn_navigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URI has the form google.navigation:q=lat,lon, e.g. 48.85 and 2.35 give
                    // google.navigation:q=48.85,2.35.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + data.get(getAdapterPosition()).latitude + "," + data.get(getAdapterPosition()).longitude );
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limiting the intent to the Google Maps package means resolveActivity returns
                    // null when that app is absent, and the tap does nothing.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(mapIntent);
                    }

                }
            });

        }
    }

    public MyFavAdapter(ArrayList<MyFavModel> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
        mydata = new ArrayList<>();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View Row = mInflater.inflate(R.layout.my_fav_model, parent, false);
        return new MyViewHolder(Row);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // String.valueOf prints the raw double, e.g. 12.5 shows as "Longitude : 12.5".
        holder.txt_lon.setText("Longitude : "+String.valueOf(data.get(position).longitude));
        holder.txt_lat.setText("Latitude : "+String.valueOf(data.get(position).latitude));
        holder.txt_address.setText("Address : "+data.get(position).address);
        // Each bind replaces myDb with a fresh helper, and the delete handler uses the latest one.
        myDb = new DatabaseHelper(mContext);
        holder.txt_placeName.setText("Location Name : " + data.get(position).place);
        // The stored date-time text is shown as is, with no label.
        holder.txt_time.setText(data.get(position).date_time);


    }


    @Override
    public int getItemCount() {
        // The count follows the live list, so a delete lowers it at once.
        return data.size();
    }


}

/*
 * Holds one saved place: coordinates, address, place name, stored time text, and the database ID.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

public class MyFavModel {

    /**
     * The delete action passes this key to deleteData.
     */
    Integer ID;
   public double latitude,longitude;
   public String address,place;
   public String date_time;

    public MyFavModel( double latitude,double longitude,String address,String place, String date_time,Integer ID) {
        this.latitude=latitude;
        this.longitude=longitude;
        this.address=address;
        this.place=place;
        this.date_time=date_time;
        this.ID=ID;

            }
}

/*
 * Holds the two places of one panorama list row: the first place in PlaceImage, img_Name and
 * Img_Link, and the second in Img2_of_Place, img_Name_2 and Img_2_Link.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.model;

/**
 * One panorama row: two places, each with its image, name and download link.
 */
public class MyPanoramaModel {

    public int PlaceImage, Img2_of_Place;
    public String img_Name, Img_Link, img_Name_2, Img_2_Link;

    /**
     * Arguments come as image, name and link for the first place, then the same three for the
     * second.
     */
    public MyPanoramaModel(int PlaceImage, String img_Name, String Img_Link, int Img2_of_Place, String img_Name_2, String Img_2_Link) {
        this.PlaceImage = PlaceImage;
        this.img_Name = img_Name;
        this.Img_Link = Img_Link;
        this.Img2_of_Place = Img2_of_Place;
        this.img_Name_2 = img_Name_2;
        this.Img_2_Link = Img_2_Link;
    }
}

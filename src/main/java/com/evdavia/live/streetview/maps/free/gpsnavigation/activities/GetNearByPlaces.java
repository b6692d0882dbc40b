/*
 * Shows a screen for finding nearby places by kind: a toolbar with a back arrow, a banner ad, a
 * three-column grid of labelled icons, and a text box that suggests place kinds as the user types.
 * Picking a suggestion hands its text to the Google Maps app as a map search. Everything is wired
 * up once in onCreate. The grid list and the suggestion array are filled separately, so a kind
 * added to one does not appear in the other.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

import java.util.ArrayList;

public class GetNearByPlaces extends AppCompatActivity {
    /**
     * Grid entries. The list starts empty for each new activity instance, and onCreate appends all
     * 90 before the adapter is built.
     */
    public ArrayList<Model> MyModelList = new ArrayList<>();
    Toolbar toolbar;
    private RecyclerView recyclerView;
    MyAdapter adapter;
    AutoCompleteTextView autocomplete;
    /**
     * Suggestion source for the text box, held statically. Its kinds do not match the grid's
     * exactly; for example, Bakery and Car Wash appear only in the grid.
     */
    public static String[] nearByPlacesList = {"Acquarium", "Art Gallery", "ATM", "Airport", "Accounting", "Bicycle Store", "Book Store", "Bar", "Beauty Salon", "Bank", "Car Repair", "Car Rental", "Car Dealer", "Cafe", "Bus Station", "Clothing Store", "City Hall", "Church", "Cemetery", "Casino", "Doctor", "Departmental Store", "Dentist", "Convenience Store", "Courthouse", "Embassy", "Electronic Store", "Electrician", "Funeral Home", "Food", "Florist", "Fire Staion", "Finance", "Gym", "General Contractor", "Gas Station", "Furniture Store", "Hospital", "Hindu Temple", "Health", "Hardware Store", "Hair Care", "Liqour Store", "Library", "Lawyer", "Laundry", "Insurance Agency", "Locksmith", "Local Gov. Office", "Movie Theater", "Movie Rental", "Mosque", "Meal Takeaway", "Meal Delivery", "Parking", "Park", "Painter", "Night Club", "Moving Company", "Plumber", "Place of Worship", "Physiotherapist", "Pharmacy", "Pet Store", "Roofing Contractor", "Restaurants", "Real Estate Agency", "Post Office", "Police", "Spa", "Shopping Mall", "Shoe Store", "school", "RV park", "synagogue", "Super Market", "Subway Station", "Store", "Stadium", "University", "Travel Agency", "Transit Station", "Train Station", "Taxi Stand", "Zoo", "Veterinary Care"};
    /**
     * Banner ad. It is made visible only from the load callback, so a failed load leaves its
     * visibility as the layout sets it.
     */
    AdView main_Adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_near_by_places);
        // Views are looked up only after setContentView, since before it findViewById has no
        // layout to search.
        recyclerView = findViewById(R.id.recycler_placeList);
        toolbar = findViewById(R.id.mToolbar);
        main_Adview = findViewById(R.id.my_main_adview);
        // An empty request with default settings. loadAd starts the fetch asynchronously, and the
        // listener below reacts when it finishes.
        AdRequest adRequest = new AdRequest.Builder().build();
        main_Adview.loadAd(adRequest);
        main_Adview.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // Reveals the banner only once an ad is filled, so the screen does not show an
                // empty ad slot.
                main_Adview.setVisibility(View.VISIBLE);
            }
        });
        // Colours the toolbar at run time from the app's primary colour resource rather than
        // through the layout.
        int color = getResources().getColor(R.color.colorPrimary);
        toolbar.setBackgroundColor(color);
        toolbar.setTitle("Nearby Places");
        toolbar.setNavigationIcon(R.drawable.arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes this screen and returns to whatever activity started it.
                finish();
            }
        });
        // Three columns, so the 90 grid entries fill 30 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is filled once before the adapter is set and is not changed afterwards here,
        // which lets RecyclerView skip re-measuring itself when items update.
        recyclerView.setHasFixedSize(true);
        autocomplete = findViewById(R.id.autoCompleteTextView1);
        // Each suggestion row uses the platform's select_dialog_item layout. Matching is done by
        // ArrayAdapter's own filter against nearByPlacesList.
        ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, nearByPlacesList);
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A geo URI with 0,0 coordinates and a q parameter asks the maps app to search for
                // the text rather than show a fixed point; for example, picking Bank builds
                // geo:0,0?q=Bank. The label comes from the adapter, so it is the suggestion text
                // itself, not what was typed.
                Uri navigation = Uri.parse("geo:0,0?q=" + parent.getItemAtPosition(position).toString());
                Intent navigate = new Intent(Intent.ACTION_VIEW, navigation);
                // Restricting the intent to the Google Maps package means no chooser appears and
                // only that app can handle the search.
                navigate.setPackage("com.google.android.apps.maps");
                startActivity(navigate);


            }
        });
        // Suggestions open only after two characters: typing B alone shows nothing, while Ba
        // offers matches such as Bar and Bank.
        autocomplete.setThreshold(2);
        autocomplete.setAdapter(suggestionAdapter);
        // Entries are added in display order, so the grid reads row by row in this sequence. Each
        // passes the shown label together with its drawable resource id.
        MyModelList.add(new Model("Accounting", R.drawable.accounting_01));
        MyModelList.add(new Model("Airport", R.drawable.airport_));
        MyModelList.add(new Model("ATM", R.drawable.atm_01));
        MyModelList.add(new Model("Art Gallery", R.drawable.art_gallery));
        MyModelList.add(new Model("Acquarium", R.drawable.acquarium_01));
        MyModelList.add(new Model("Amusement Park", R.drawable.amusementpark_));
        MyModelList.add(new Model("Bakery", R.drawable.bakery_));
        MyModelList.add(new Model("Bank", R.drawable.bank_));
        MyModelList.add(new Model("Beauty Salon", R.drawable.beauty_salon));
        MyModelList.add(new Model("Bar", R.drawable.bar_));
        MyModelList.add(new Model("Book Store", R.drawable.bookstore));
        MyModelList.add(new Model("Bicycle Store", R.drawable.bicyle_shop));
        MyModelList.add(new Model("Bowling Alley", R.drawable.bowling_alley));
        MyModelList.add(new Model("Bus Station", R.drawable.bus_station));
        MyModelList.add(new Model("Cafe", R.drawable.cafe));
        MyModelList.add(new Model("Car Dealer", R.drawable.car_dealer));
        MyModelList.add(new Model("Car Rental", R.drawable.car_rental));
        MyModelList.add(new Model("Car Repair", R.drawable.car_mechanic));
        MyModelList.add(new Model("Car Wash", R.drawable.carwash));
        MyModelList.add(new Model("Casino", R.drawable.casino));
        MyModelList.add(new Model("Cemetery", R.drawable.cemetery));
        MyModelList.add(new Model("Church", R.drawable.church));
        MyModelList.add(new Model("City Hall", R.drawable.city_hall));
        MyModelList.add(new Model("Clothing Store", R.drawable.clothing_store));
        MyModelList.add(new Model("Courthouse", R.drawable.court_house));
        MyModelList.add(new Model("Convenience Store", R.drawable.convenience_store));
        MyModelList.add(new Model("Dentist", R.drawable.dentist));
        MyModelList.add(new Model("Departmental Store", R.drawable.departmentalstore));
        MyModelList.add(new Model("Doctor", R.drawable.doctor));
        MyModelList.add(new Model("Electrician", R.drawable.electrician));
        MyModelList.add(new Model("Electronic Store", R.drawable.electronics));
        MyModelList.add(new Model("Embassy", R.drawable.embassy));
        MyModelList.add(new Model("Finance", R.drawable.finance));
        MyModelList.add(new Model("Fire Staion", R.drawable.firestation));
        MyModelList.add(new Model("Florist", R.drawable.florist));
        MyModelList.add(new Model("Food", R.drawable.food));
        MyModelList.add(new Model("Funeral Home", R.drawable.funeral));
        MyModelList.add(new Model("Furniture Store", R.drawable.furnitureshop));
        MyModelList.add(new Model("Gas Station", R.drawable.gasstation));
        MyModelList.add(new Model("General Contractor", R.drawable._general_contractor));
        MyModelList.add(new Model("Gym", R.drawable._gym));
        MyModelList.add(new Model("Hair Care", R.drawable._hair_care));
        MyModelList.add(new Model("Hardware Store", R.drawable.hardware_store));
        MyModelList.add(new Model("Health", R.drawable.health));
        MyModelList.add(new Model("Hindu Temple", R.drawable.hindu_temple));
        MyModelList.add(new Model("Hospital", R.drawable.hospital));
        MyModelList.add(new Model("Insurance Agency", R.drawable.insurance_agency));
        MyModelList.add(new Model("Laundry", R.drawable.laundry));
        MyModelList.add(new Model("Lawyer", R.drawable.lawyer));
        MyModelList.add(new Model("Library", R.drawable.library));
        MyModelList.add(new Model("Liqour Store", R.drawable.liquor_store));
        MyModelList.add(new Model("Local Gov. Office", R.drawable.local_gov_office));
        MyModelList.add(new Model("Locksmith", R.drawable.locksmith));
        MyModelList.add(new Model("Meal Delivery", R.drawable.meal_delivery));
        MyModelList.add(new Model("Meal Takeaway", R.drawable.meal_takeaway));
        MyModelList.add(new Model("Mosque", R.drawable.mosque));
        MyModelList.add(new Model("Movie Rental", R.drawable.movie_rental));
        MyModelList.add(new Model("Movie Theater", R.drawable.movie_theater));
        MyModelList.add(new Model("Moving Company", R.drawable.moving_company));
        MyModelList.add(new Model("Night Club", R.drawable.night_club));
        MyModelList.add(new Model("Painter", R.drawable.painter));
        MyModelList.add(new Model("Park", R.drawable.park));
        MyModelList.add(new Model("Parking", R.drawable.parking));
        MyModelList.add(new Model("Pet Store", R.drawable.pet_shop));
        MyModelList.add(new Model("Pharmacy", R.drawable.pharmacy));
        MyModelList.add(new Model("Physiotherapist", R.drawable.physiotherapist));
        MyModelList.add(new Model("Place of Worship", R.drawable.place_of_worship));
        MyModelList.add(new Model("Plumber", R.drawable.plumber));
        MyModelList.add(new Model("Police", R.drawable.police));
        MyModelList.add(new Model("Post Office", R.drawable.post_office));
        MyModelList.add(new Model("Real Estate Agency", R.drawable.real_estate));
        MyModelList.add(new Model("Restaurants", R.drawable.restraunt));
        MyModelList.add(new Model("Roofing Contractor", R.drawable.roofing_contractor));
        MyModelList.add(new Model("RV park", R.drawable.rv_park));
        MyModelList.add(new Model("school", R.drawable.school));
        MyModelList.add(new Model("Shoe Store", R.drawable.shoe_store));
        MyModelList.add(new Model("Shopping Mall", R.drawable.shopping_mall));
        MyModelList.add(new Model("Spa", R.drawable.spa));
        MyModelList.add(new Model("Stadium", R.drawable.stadium));
        MyModelList.add(new Model("Store", R.drawable.store));
        MyModelList.add(new Model("Subway Station", R.drawable.subway_station));
        MyModelList.add(new Model("Super Market", R.drawable.super_market));
        MyModelList.add(new Model("synagogue", R.drawable.synagogue));
        MyModelList.add(new Model("Taxi Stand", R.drawable.taxistand));
        MyModelList.add(new Model("Train Station", R.drawable.train_station));
        MyModelList.add(new Model("Transit Station", R.drawable.transit_station));
        MyModelList.add(new Model("Travel Agency", R.drawable.travel_agency));
        MyModelList.add(new Model("University", R.drawable.university));
        MyModelList.add(new Model("Veterinary Care", R.drawable.veterinary_care));
        MyModelList.add(new Model("Zoo", R.drawable.zoo));
        // The adapter gets the filled list and this activity as context. It is set last, so the
        // first layout pass already sees all 90 entries.
        adapter = new MyAdapter(MyModelList, this);
        recyclerView.setAdapter(adapter);
    }


}

/*
 * Builds a screen that lists street-view panorama places for one collection chosen by the
 * launching intent. onCreate loads an interstitial ad, asks for storage and internet permissions,
 * sets up a vertical RecyclerView and a toolbar whose back arrow closes the screen. It then reads
 * the collection key from the intent extras and lets searchNearByPlaces fill the shared
 * nearByPlaces list with hard-coded entries for that key. The filled list and the interstitial ad
 * are handed together to MyPanoPlacesAdapter, which renders the rows. The list must exist before
 * it is filled, and it must be filled before the adapter is created.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.adapter.MyPanoPlacesAdapter;
import com.evdavia.live.streetview.maps.free.gpsnavigation.model.MyPanoramaModel;

import java.util.ArrayList;

/**
 * Activity showing one fixed collection of places, chosen by the "streetviewpanaroma" extra.
 */
public class MyPanoViewActivity extends AppCompatActivity {
    /**
     * Rows for the list, filled once in onCreate by searchNearByPlaces and then passed to the
     * adapter.
     */
    private ArrayList<MyPanoramaModel> nearByPlaces;
    private RecyclerView recyclerView;
    Toolbar mToolbar;
    /**
     * Created and loaded in onCreate, then passed to the adapter together with the rows.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Request code attached to the runtime permission request so its result can be matched to this
     * call.
     */
    private static final int PERMISSION_REQUEST = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the activity is initialised before the layout is set.
        super.onCreate(savedInstanceState);

        // One layout serves every collection key; only the list contents differ.
        setContentView(R.layout.activity_pakistan_panoramas);

//        AddMob Intersterial Ad

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id must be set before loadAd, because the ads library rejects a load on an
        // interstitial that has no unit id.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));

        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so the ad may still be loading when the adapter receives it
        // below.
        mInterstitialAd.loadAd(adRequest);

        // The permission dialog is shown asynchronously; onCreate goes on building the screen
        // without waiting for the user's answer.
        permissionrequest();

        // The list must have a layout manager before it can show any rows.
        recyclerView = findViewById(R.id.recycler_places);
        // Vertical and not reversed, so the row at index 0 sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //mToolbar
        mToolbar = findViewById(R.id.mToolbar);
        // The same fixed title is shown for every collection key.
        mToolbar.setTitle("Explorer Country");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Makes the toolbar act as this activity's action bar.
        setSupportActionBar(mToolbar);
        // Handles only the back arrow in the toolbar.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the one that started it.
                finish();
            }
        });

        // Has to be created before searchNearByPlaces adds to it, or the first add would throw a
        // NullPointerException.
        nearByPlaces = new ArrayList<>();

        // getExtras returns null when the intent carries no extras; in that case no adapter is set
        // and the list stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String keyword =bundle.getString("streetviewpanaroma");
            // The null check also protects the switch in searchNearByPlaces, because switching on
            // a null String throws a NullPointerException.
            if (keyword != null) {
                searchNearByPlaces(keyword);
                // Created only after the list is filled. An unknown key still gets an adapter, but
                // its list is empty.
                recyclerView.setAdapter(new MyPanoPlacesAdapter(this, nearByPlaces,mInterstitialAd));
            }
        }
    }

    /**
     * Appends the rows for one collection to nearByPlaces. Each call to the MyPanoramaModel
     * constructor passes two triples, each made of a drawable id, a title and a text from string
     * resources, so one row holds two places. Rows are only added, never cleared, so calling this
     * twice would repeat the collection.
     */
    private void searchNearByPlaces(String collectionKey) {
        // String switch cases match with equals, so they are exact and case-sensitive. "Pakistan"
        // matches but "pakistan" does not, and any key that matches no case adds no rows.
        switch (collectionKey) {
            // Ten rows; the "admob" rows are at index 3 and 7, with three place rows before each
            // of them.
            case "Pakistan":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.atabadlakee, "Attabad Lake", getResources().getString(R.string.Attabad), R.drawable.faisalmasjid, "Faisal Mosque", getResources().getString(R.string.FaisalMasjid)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.kumratvalley, "Kalam", getResources().getString(R.string.Kalam), R.drawable.lulusarlake, "Lulusar Lake", getResources().getString(R.string.Lulusar)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.mahodandlake, "Mahodand Lake", getResources().getString(R.string.Mahodand), R.drawable.margallahills, "Margala Hills", getResources().getString(R.string.Margalla)));
                // A row that carries 567 in both image slots and the literal "admob" in all four
                // text slots, rather than resource ids. These rows sit between the place rows at
                // fixed positions.
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob",567, "admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.minarepakistan, "Minar-e-Pakistan", getResources().getString(R.string.MinarePakistan), R.drawable.mohenjodaro, "Mohenjo-daro", getResources().getString(R.string.Mohenjo)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.saifulmalook, "saifulmuluk", getResources().getString(R.string.Saiful), R.drawable.shalimarbagh, "Shalimar Bagh", getResources().getString(R.string.Shalimar)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.shangrillaresort, "Shangrila Resort & Hotel", getResources().getString(R.string.Shangrilaresort), R.drawable.sheeshmahal, "Sheesh Mahal", getResources().getString(R.string.Sheesh)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.sripaye, "Siri Paye", getResources().getString(R.string.Siri), R.drawable.ushuforest, "Ushu Forest", getResources().getString(R.string.Ushu)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.kumratvalley, "Kumrat Valley", getResources().getString(R.string.Kumrat),R.drawable.mazarequaid,"Mazar-e-Quaid",getResources().getString(R.string.Mazar)));
                // Each break stops fall-through; without it the next case's rows would also be
                // added to this collection.
                break;
            // Five rows, with the single "admob" row at index 2.
            case "Sevenwonder":
                nearByPlaces.add(new MyPanoramaModel(R.drawable._christ_the_redeemer, "Christ the Redeemer", getResources().getString(R.string.Christtheredeemer), R.drawable.chichen_itza, "Chichen Itza", getResources().getString(R.string.Itza)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.the_colosseum, "Colosseum", getResources().getString(R.string.Theromancolosseum), R.drawable.the_wall_of_china, "Great Wall of China", getResources().getString(R.string.wallofchina)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.the_machu_picchu, "themachupicchu", getResources().getString(R.string.Machu), R.drawable.the_city_of_petra, "Petra", getResources().getString(R.string.Petra)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.pyramid_of_giza, "pyramid", getResources().getString(R.string.Pyramid), R.drawable.taj_mahal, "Taj Mahal", getResources().getString(R.string.Tajmahal)));
                break;
            // Sixteen rows; the "admob" rows are at index 3, 7, 11 and 15, so this list ends with
            // one.
            case "famousplaces":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.acropolis_of_athens, "Acropolis of Athens", getResources().getString(R.string.athens), R.drawable.big_ben, "bigben", getResources().getString(R.string.bigben)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.brandenburg_gate, "brandenburg", getResources().getString(R.string.brandenburg), R.drawable.burj_khalif, "burjkhalifa", getResources().getString(R.string.burj_khalifa)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.centre_georges_pompiduo, "centreceorges", getResources().getString(R.string.centre_georges), R.drawable.eiffel_tower, "eiffeltower", getResources().getString(R.string.effiel_tower)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob",567, "admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.kinderdijk_wind_mills, "kinderdijkwindmills", getResources().getString(R.string.windmills), R.drawable.london_eye, "londoneye", getResources().getString(R.string.london_eye)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.lauvre, "louvre", getResources().getString(R.string.lurve), R.drawable.notre_dame_de_paris, "notredamedeparis", getResources().getString(R.string.notredame)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.mount_fuji, "mountfuji", getResources().getString(R.string.mount_fuji), R.drawable.kabaah, "kaabah", getResources().getString(R.string.kabah)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.roman_forum, "romanforum", getResources().getString(R.string.roman_form), R.drawable.sagrada_familia, "sagradafamilia", getResources().getString(R.string.sagrada)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.saint_basils_cathedral, "saintbasils", getResources().getString(R.string.saint_basil), R.drawable.statue_of_liberty, "statueofliberty", getResources().getString(R.string.statue_of_liberty)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.stone_henge, "stonehenge", getResources().getString(R.string.stonhenge), R.drawable.yellow_stone_national_park, "yellowstone", getResources().getString(R.string.yellow_stone)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.the_colosseum, "thecolosseum", getResources().getString(R.string.Theromancolosseum), R.drawable.the_machu_picchu, "themachupicchu", getResources().getString(R.string.Machu)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.tower_bridge, "towerbridge", getResources().getString(R.string.tower_bridge), R.drawable.tower_of_london, "toweroflondon", getResources().getString(R.string.tower)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.syney_opera_house, "sydneyoperahouse", getResources().getString(R.string.opera_house), R.drawable.taj_mahal, "tajmahal", getResources().getString(R.string.Tajmahal)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                break;
            // Twelve rows; the "admob" rows are at index 3, 7 and 11, the last one closing the
            // list.
            case "india":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.ajantha_ellora_caves, "Ellora Caves", getResources().getString(R.string.Ajanta), R.drawable.amber_palace, "Amber Palace", getResources().getString(R.string.Amber)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.dudhsagar_falls, "Dudhsagar Falls", getResources().getString(R.string.Dudhsagar), R.drawable.gangtok, "Gangtok", getResources().getString(R.string.Gangtok)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.goabeach, "Goa", getResources().getString(R.string.Goa), R.drawable.hampi, "Hampi", getResources().getString(R.string.Hampi)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.hawa_mahal, "Hawa Mahal", getResources().getString(R.string.Hawa), R.drawable.kerala_backwaters, "Kerala", getResources().getString(R.string.Kerala)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.lake_pichola, "Lake Pichola", getResources().getString(R.string.Lake), R.drawable.lotus_temple, "Lotus Temple", getResources().getString(R.string.Lotus)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.madurai, "Madurai", getResources().getString(R.string.Madurai), R.drawable.mysore_palace, "Mysore Palace", getResources().getString(R.string.Mysore)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.qutubminar, "Qutub Minar", getResources().getString(R.string.Qutub), R.drawable.rohtang_pass, "Rohtang La", getResources().getString(R.string.rOHTANG)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.shimla, "Shimla", getResources().getString(R.string.Shimla), R.drawable.tea_garden, "Tea Garden", getResources().getString(R.string.Tea)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.tiru_pati, "Tirupati", getResources().getString(R.string.Tirupati), R.drawable.valley_of_flowers, "Valley of Flowers National Park", getResources().getString(R.string.Valley)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"));
                break;
            // Eight rows; the "admob" rows are at index 3 and 7.
            case "iran":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.chehel_sotoun, "Chehel Sotoun", getResources().getString(R.string.Chehel), R.drawable.chogha_zambil, "Chogha Zanbil", getResources().getString(R.string.Chogha)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.rasht, "Rasht", getResources().getString(R.string.Rasht), R.drawable.eram_garden, "Eram Garden", getResources().getString(R.string.Eram)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.esfahan, "Isfahan", getResources().getString(R.string.Esfahan), R.drawable.jewelry_museum, "Treasury of National Jewels", getResources().getString(R.string.Jewellery)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.kandovan, "Kandovan", getResources().getString(R.string.Kandovan), R.drawable.kashan, "Kashan", getResources().getString(R.string.Kashan)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.naqshe_rustam, "Naqsh-e Rostam", getResources().getString(R.string.Naqsh), R.drawable.national_museum, "Museum of Ancient Iran", getResources().getString(R.string.NationalMesume)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.qom, "Qom", getResources().getString(R.string.QUM), R.drawable.chogha_zambil, "Chogha Zanbil", getResources().getString(R.string.Chogha)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"));

                break;
            // Nine rows; the "admob" rows are at index 3 and 7, and one place row follows the last
            // of them.
            case "Bangladesh":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.ahsan_manzil, "Ahsan Manzil", getResources().getString(R.string.ahsan), R.drawable.bagerhat, "Bagerhat", getResources().getString(R.string.Bagerhat)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.nilachal_bandarban, "Bandarban", getResources().getString(R.string.Bandarban), R.drawable.cox_bazar, "Cox's Bazar", getResources().getString(R.string.CoxsBazar)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.jaflong, "Jaflong", getResources().getString(R.string.Jaflong), R.drawable.kuakta_sea_beach, "kuakata", getResources().getString(R.string.Kuakata)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.lalbagh_fort, "Lalbagh Fort", getResources().getString(R.string.Lalbagh), R.drawable.nafa_khum, "Nafa-khum", getResources().getString(R.string.Nafa)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.nilachal_bandarban, "Nilachal", getResources().getString(R.string.Nilachal), R.drawable.paharpur, "Paharpur", getResources().getString(R.string.Paharpur)));
                // The title passed here ends in a newline character, which is kept as part of the
                // text.
                nearByPlaces.add(new MyPanoramaModel(R.drawable.rangamati, "Rangamati Hill District", getResources().getString(R.string.rangamati), R.drawable.saintmartin, "Saint Martin\n", getResources().getString(R.string.Saint)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.shaheed_minar, "Shaheed Minar", getResources().getString(R.string.Shaheed), R.drawable.hsaikh_mujibur_rehman_novo_theater, "Sheikh Mujibur Rahman Novo Theatre", getResources().getString(R.string.Sheikh)));
                break;
            // Thirteen rows; the "admob" rows are at index 2, 6 and 10.
            case "USA":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.antelope_canyon, "Antelope", getResources().getString(R.string.Antelope), R.drawable.arches_national_park, "Arches National Park", getResources().getString(R.string.Arches)));
                // The second title here ends in a newline character, which stays part of the text.
                nearByPlaces.add(new MyPanoramaModel(R.drawable.bellagio_hotel_casino, "Bellagio Hotel and Casino", getResources().getString(R.string.Bellagio), R.drawable.disney_world, "Walt Disney World Resort\n", getResources().getString(R.string.Disney)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.disney_animal_kingdom, "Disney's Animal Kingdom Theme Park", getResources().getString(R.string.DisneysAnimal), R.drawable.florida_keys, "Florida Keys", getResources().getString(R.string.Florida)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.golden_gate_bridge, "Golden Gate Bridge", getResources().getString(R.string.Golden), R.drawable.grand_canyon, "Grand Canyon", getResources().getString(R.string.Grand)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.grand_teton_national_park, "Grand Teton National Park", getResources().getString(R.string.GrandTeton), R.drawable.lake_tahoe, "Lake Tahoe", getResources().getString(R.string.LakeTahoe)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.magic_kingdom_park, "Magic Kingdom Park", getResources().getString(R.string.Magic), R.drawable.maui, "Maui", getResources().getString(R.string.Maui)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.monument_valley, "Monument Valley", getResources().getString(R.string.MonumentValley), R.drawable.redwood_national_state_park, "Redwood National and State Parks", getResources().getString(R.string.Redwood)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.sanibel_island, "Sanibel Island", getResources().getString(R.string.Sanibel), R.drawable.south_beach, "South Beach", getResources().getString(R.string.SouthBeach)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.statue_of_liberty, "Statue of Liberty National Monument", getResources().getString(R.string.statue_of_liberty), R.drawable.the_metropolitan_museum_of_art, "The Metropolitan Museum of Art", getResources().getString(R.string.Metropolitan)));
                // The second title here also ends in a newline character.
                nearByPlaces.add(new MyPanoramaModel(R.drawable.yosmite_national_park, "Yosemite National Park", getResources().getString(R.string.Yosemite), R.drawable.yellow_stone_national_park, "Yellowstone National Park\n", getResources().getString(R.string.yellow_stone)));
                break;
            // Five rows, with the single "admob" row at index 2.
            case "Thailand":
                nearByPlaces.add(new MyPanoramaModel(R.drawable.ayutthaya, "Phra Nakhon Si Ayutthaya", getResources().getString(R.string.Ayutthaya), R.drawable.chiang_rai, "Chiang Rai", getResources().getString(R.string.Chiang)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.grand_palace, "The Grand Palace", getResources().getString(R.string.GrandPalace), R.drawable.sukhotai, "Thani", getResources().getString(R.string.Sukhothai)));
                nearByPlaces.add(new MyPanoramaModel(567, "admob", "admob", 567,"admob", "admob"));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.mu_kohangthong_national_park, "Mu Koh Angthong National Marine Park", getResources().getString(R.string.Koh), R.drawable.mbk_center, "MBK Center", getResources().getString(R.string.MBK)));
                nearByPlaces.add(new MyPanoramaModel(R.drawable.phang_nga_bay, "Phang Nga Bay", getResources().getString(R.string.Phang), R.drawable.pai, "Pai", getResources().getString(R.string.Pai)));
                // No default case, so a key that matches nothing leaves nearByPlaces empty.
                break;
        }

    }

    /**
     * Asks at runtime for write storage, read storage and internet access together, in one
     * request. It checks the current grants first, so a second launch after all three are granted
     * shows no dialog.
     */
    void permissionrequest() {

        // Requests all three permissions when any of them is not granted yet
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // One array holds all three permissions, so the user is asked about all of them at
            // once, even ones already granted.
            String[] permissionsNeeded = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.INTERNET};
            // Runtime permission requests exist only from API 23 (M). On older versions
            // permissions are granted at install time, so nothing is requested there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returns at once. The user's answer arrives later through the activity's
                // permission result callback, tagged with PERMISSION_REQUEST.
                ActivityCompat.requestPermissions(this, permissionsNeeded, PERMISSION_REQUEST);

            }
        }
    }
}

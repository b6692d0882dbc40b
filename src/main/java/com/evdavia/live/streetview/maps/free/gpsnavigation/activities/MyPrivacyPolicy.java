/*
 * Displays the privacy policy layout under a toolbar titled Privacy Policy, tinted with the
 * primary color, whose back arrow closes the screen; onCreate sets the layout before ChangeTheme
 * because that method looks the toolbar up by id.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

public class MyPrivacyPolicy extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        ChangeTheme();



    }

    /**
     * Must run after setContentView, since findViewById finds no toolbar before the layout is
     * inflated.
     */
    private void ChangeTheme() {
        int toolbarColor = getResources().getColor(R.color.colorPrimary);


        Toolbar toolbar = findViewById(R.id.myToolbar);
        toolbar.setTitle("Privacy Policy");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setBackgroundColor(toolbarColor);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}

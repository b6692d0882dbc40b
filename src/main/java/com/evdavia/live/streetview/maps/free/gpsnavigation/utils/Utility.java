/*
 * Holds static state and helpers for both speedometer screens. The entered limit lives in a static
 * field, so both screens see one value for the life of the process. One helper requests location
 * permission and the other shows a plain alert.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Helpers shared by both speedometer screens.
 */
public class Utility {

    /**
     * The speed limit in km/h the user entered.
     */
    public static float mySpeedLimit;

    /**
     * Asks for fine and coarse location when neither is granted.
     */
    public static void MyRequestForLocPermission(Context context, Activity activity) {
        // A request is made only when both are denied; if coarse alone is granted, nothing is
        // asked.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together with request code 1, and the answer is
            // delivered to the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1);
        }
    }

    /**
     * Shows a dialog with the title, the message and an OK button. It is built on the activity,
     * whose window it needs.
     */
    public static void myAlertDialog(Context context, Activity activity, String title, String message) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}

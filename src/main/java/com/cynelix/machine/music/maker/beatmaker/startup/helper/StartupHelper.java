package com.cynelix.machine.music.maker.beatmaker.startup.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runs once from the start screen. The kits' backing songs are read from the device's storage, so
 * the read permission is asked for here when it isn't granted yet.
 */
public class StartupHelper {

    public static void start(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }
}

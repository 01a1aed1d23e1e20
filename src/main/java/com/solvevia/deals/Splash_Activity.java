/*
 * A splash screen that waits three seconds and then opens MainActivity, first making sure runtime
 * permissions are granted on Android 6.0 and later. Below 6.0 a background thread does the delayed
 * launch. Otherwise requestPermission either asks for the missing permissions or starts the same
 * delayed launch. The result callback opens MainActivity at once if all are granted, or shows a
 * message and ends the process if any is refused.
 */
package com.solvevia.deals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

public class Splash_Activity extends AppCompatActivity
{
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Used for the permission request and matched in onRequestPermissionsResult, so both must use
     * the same value.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    /**
     * These hold checkSelfPermission results. The starting value -1 equals PERMISSION_DENIED.
     */
    private int READ_PHONE_STATE = -1;
    private int REQUEST_READ_CONTACTS = -1;
    private int CO = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);

        // clear FLAG_TRANSLUCENT_STATUS flag:
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // Sleeps three seconds off the main thread, then opens MainActivity and closes the splash.
        // If the sleep is interrupted, the exception is swallowed and nothing is launched.
        Thread background = new Thread()
        {
            public void run()
            {
                try
                {
                    sleep(3*1000);
                    Intent i = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(i);
                    finish();
                }
                catch (Exception e)
                {
                }
            }
        };
        // Before Android 6.0, permissions come with installation, so only the timed launch is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            background.start();
        } else {
            requestPermission();
        }



    }
    /**
     * Checks contacts, phone state, storage write and fine location, and requests only the ones
     * not yet granted. For example, with only location granted, three are requested. With none
     * missing, it starts the same three-second timed launch used in onCreate.
     */
    private void requestPermission()
    {
        REQUEST_READ_CONTACTS = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(this,  android.Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> permissionList = new ArrayList<String>();


        if (REQUEST_READ_CONTACTS != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_CONTACTS);
        }
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionList.size() > 0) {
            String[] requestPermission = new String[permissionList.size()];
            requestPermission = permissionList.toArray(requestPermission);

            ActivityCompat.requestPermissions(this, requestPermission, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);

        } else {
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            Thread background = new Thread()
            {
                public void run()
                {
                    try
                    {
                        sleep(3*1000);
                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                    catch (Exception e)
                    {
                    }
                }
            };

            background.start();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE:
                try {
                    boolean allPermissionGranted = true;
                    // A single refusal clears the flag. Empty arrays from an interrupted request
                    // leave it true, so MainActivity still opens.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                        }
                    }
                    // The granted path opens MainActivity immediately, without the three-second
                    // delay.
                    if (allPermissionGranted) {
                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "Without allow permission the app is unable to start this application.", Toast.LENGTH_LONG).show();
                        finish();
                        // After the toast and finish, the whole process ends with exit status 0.
                        System.exit(0);
                    }
                    // Closes the splash after MainActivity has been started, so Back does not
                    // return to it.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}

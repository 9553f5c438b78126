/*
 * Shows and edits the user's preferences, which are kept in the default SharedPreferences as a
 * theme string under "Mode" and a boolean under "Sounds". onCreate reads both values and reflects
 * them in the radio buttons and the switch. It then attaches click listeners that write each
 * change back with apply(), and the theme buttons also switch the night mode at once. The
 * remaining rows open an email chooser and the app's store page, and a label shows the installed
 * version name and build code.
 */
package com.bridetec.countthepigs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

/**
 * User preferences
 *
 */

public final class SettingsActivity extends AppCompatActivity {

    private SharedPreferences myPreferences;

    /**
     * The "automatic" default only holds until onCreate replaces it with the stored value.
     */
    public String mode = "automatic";
    Boolean sounds;
    RadioButton radioButtonAutomatic, radioButtonLight, radioButtonDark;

    Switch soundsSwitch;

    TextView contact, rate, version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("Settings view");

        myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The mode is read before the layout is set and again below; both reads use the same key
        // and default, so they give the same value.
        mode = myPreferences.getString("Mode", "automatic");

        setContentView(R.layout.settings);

        setTitle("Settings");

        mode = myPreferences.getString("Mode", "automatic");
        sounds = myPreferences.getBoolean("Sounds", false);

        soundsSwitch = findViewById(R.id.soundsSwitch);

        radioButtonAutomatic = findViewById(R.id.radioButtonAutomatic);
        radioButtonLight = findViewById(R.id.radioButtonLight);
        radioButtonDark = findViewById(R.id.radioButtonDark);

        // Only the three known strings check a button, so any other stored value leaves every
        // theme button unchecked.
        if(mode.equals("automatic")) {
            radioButtonAutomatic.setChecked(true);
        } else if(mode.equals("light")) {
            radioButtonLight.setChecked(true);
        } else if (mode.equals("dark")) {
            radioButtonDark.setChecked(true);
        }

        // getBoolean returns a primitive, so unboxing here cannot fail; with no stored value the
        // default of false leaves sounds off.
        if(sounds) {
            soundsSwitch.setChecked(true);
        } else {
            soundsSwitch.setChecked(false);
        }

        radioButtonAutomatic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = myPreferences.edit();
                editor.putString("Mode", "automatic");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read in this process already sees "automatic".
                editor.apply();

                // Recreate all active activities for theme change.
                getDelegate();
                // The default night mode covers every AppCompat activity, while the local mode on
                // the next line overrides it for this activity only.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

                // Recreate the current activity for theme change.
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        });

        radioButtonLight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = myPreferences.edit();
                editor.putString("Mode", "light");
                editor.apply();

                // Recreate all active activities for theme change.
                getDelegate();
                // MODE_NIGHT_NO forces the light theme whatever the system setting is.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                // Recreate the current activity for theme change.
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        });

        radioButtonDark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = myPreferences.edit();
                editor.putString("Mode", "dark");
                editor.apply();

                // Recreate all active activities for theme change.
                getDelegate();
                // MODE_NIGHT_YES forces the dark theme whatever the system setting is.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                // Recreate the current activity for theme change.
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        });

        soundsSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = myPreferences.edit();
                // A Switch toggles itself before its click listener runs, so isChecked() already
                // gives the new state that should be saved.
                editor.putBoolean("Sounds", soundsSwitch.isChecked());
                editor.apply();
            }
        });

        contact = findViewById(R.id.contact);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String emailSubject;

                try {
                    // Looks up this app's own package; if that lookup fails, the subject falls
                    // back to one without a version.
                    PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                    String versionName = pInfo.versionName;
                    int versionCode = pInfo.versionCode;
                    emailSubject = "Support Request for Count The Pigs v" + versionName + " (build " + versionCode + ")";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    emailSubject = "Support Request for Count The Pigs Android";
                }

                // ACTION_SENDTO with a mailto URI limits the handlers to apps that accept that
                // scheme, and the subject and body are passed as extras.
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:support@countthepigs.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Please explain the issue you're experiencing and I'll reply as soon as possible.");

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send an email..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    // Reached when starting the chooser throws ActivityNotFoundException, so the
                    // user gets a message instead of a crash.
                    Toast.makeText(SettingsActivity.this, "There are no email clients installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        rate = findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    // Pinning the intent to the store package makes it open only in the store app;
                    // if that app is missing, ActivityNotFoundException sends control to the web
                    // page below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        version = findViewById(R.id.version);
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;

            // For example, versionName "1.2" and versionCode 5 give a label ending in "v1.2 (build
            // 5)".
            version.setText("Count The Pigs v" + versionName + " (build " + versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            // Without package info, the label shows the bare app name with no version.
            version.setText("Count The Pigs");
        }
    }
}

/*
 * Checks the settings screen under Robolectric: the three theme radio buttons, the sounds switch,
 * the contact and rate buttons and the version label. Each test builds its own screen and reads
 * results from the default shared preferences, AppCompatDelegate's night mode, the intent the
 * screen started or the latest toast. For contact and rate, a second click runs after Robolectric
 * is told to resolve only registered activities, which drives the screen onto its other path.
 */
package com.bridetec.countthepigs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the screens read, so a value saved by a click shows up here.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void modeButtonsSaveModeAndSetNightMode() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Buttons, saved strings and night modes line up by index; the last press, light, is what
        // a fresh screen must show checked.
        int[] buttons = {R.id.radioButtonDark, R.id.radioButtonAutomatic, R.id.radioButtonLight};
        String[] modes = {"dark", "automatic", "light"};
        int[] nightModes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO};
        for (int i = 0; i < buttons.length; i++) {
            // Switching night mode recreates the screen: fetch it again each time.
            controller.get().findViewById(buttons[i]).performClick();
            assertEquals(modes[i], preferences.getString("Mode", null));
            assertEquals(nightModes[i], AppCompatDelegate.getDefaultNightMode());
        }
        // A new screen reads Mode back and checks the matching radio button.
        assertTrue(((RadioButton) open().findViewById(R.id.radioButtonLight)).isChecked());
    }

    @Test
    public void soundsSwitchSavesSounds() {
        open().findViewById(R.id.soundsSwitch).performClick();
        // One click on the switch turns Sounds from its unset false to true.
        assertTrue(preferences.getBoolean("Sounds", false));
    }

    @Test
    public void contactSendsVersionedSubjectOrToast() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.contact).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The screen starts a chooser, and the email intent travels inside the chooser's
        // EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Support Request for Count The Pigs v1.0 (build 1)", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // No app on this phone can take it.
        shadowOf(application).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the screen turns into this toast.
        activity.findViewById(R.id.contact).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensStoreOrWebPage() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The first attempt targets the store app's package with a market URI.
        assertEquals(Uri.parse("market://details?id=com.bridetec.countthepigs"), store.getData());
        assertEquals("com.android.vending", store.getPackage());

        // No store app, only a browser.
        shadowOf(application).checkActivities(true);
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.bridetec.countthepigs");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web page intent resolves now, so the click opens the web page instead of the
        // store.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        activity.findViewById(R.id.rate).performClick();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void showsVersion() {
        // The label matches the version suffix used in the contact subject.
        assertEquals("Count The Pigs v1.0 (build 1)", ((TextView) open().findViewById(R.id.version)).getText().toString());
    }
}

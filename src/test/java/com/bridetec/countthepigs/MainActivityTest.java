/*
 * Drives the player list screen under Robolectric through its real views, with the Players table
 * emptied before each test. Helpers type a name and press Add, read every adapter row back as
 * text, and tap a row to capture the intent it starts. The tests cover name order, the empty-name
 * guard, the extras a tap sends, the list refresh that follows a scoreboard's save broadcast, the
 * settings menu item and the saved theme being applied at start.
 */
package com.bridetec.countthepigs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        // Any oink sound a scoreboard opened in these tests creates gets media with a 500 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The one DatabaseHelper outlives a test: start each from an empty table.
        DatabaseHelper dh = DatabaseHelper.getInstance(context);
        dh.getWritableDatabase().delete("Players", null, null);
        // setup() runs create, start and resume, so onCreate has already loaded the now empty
        // list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void add(String name) {
        ((EditText) activity.findViewById(R.id.playerName)).setText(name);
        // Clicking the real Add button goes through the same empty check, insert and list refresh
        // that a user triggers.
        activity.findViewById(R.id.add).performClick();
    }

    // "name points wins" of each row, as the list shows it
    private String rows() {
        ListView list = activity.findViewById(R.id.playerList);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so rows are read without the
            // ListView ever being laid out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            shown.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.points)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.wins)).getText()).append(';');
        }
        return shown.toString();
    }

    private Intent tapRow(int position) {
        ListView list = activity.findViewById(R.id.playerList);
        // The shadow fires the list's item click listener; getNextStartedActivity then hands back
        // the intent passed to startActivity, or null if none was started.
        shadowOf(list).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void addsPlayersSortedByName() {
        add("Bob");
        add("Ann");
        // Bob is added first, but the refresh query orders by name, so Ann comes first; both start
        // at 0 points and 0 wins.
        assertEquals("Ann 0 0;Bob 0 0;", rows());
        // A successful add clears the name field.
        assertEquals("", ((EditText) activity.findViewById(R.id.playerName)).getText().toString());
    }

    @Test
    public void emptyNameAddsNothing() {
        add("");
        assertEquals("", rows());
    }

    @Test
    public void tapOpensScoreboardWithRowExtras() {
        add("Ann");
        DatabaseHelper dh = DatabaseHelper.getInstance(context);
        // These direct updates send no broadcast, so the list still holds Ann's old 0 and 0;
        // adding Bob below refreshes it, which is why the tap then carries 30 and 2.
        dh.updatePlayersPoints(dh.getWritableDatabase(), "Ann", 30);
        dh.updatePlayersWins(dh.getWritableDatabase(), "Ann", 2);
        add("Bob");
        Intent intent = tapRow(0);
        assertEquals(PlayerScoreboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ann", intent.getStringExtra("name"));
        assertEquals(30, intent.getIntExtra("points", -1));
        assertEquals(2, intent.getIntExtra("wins", -1));
    }

    @Test
    public void scoreboardSaveRefreshesList() {
        add("Ann");
        // The scoreboard is started with the exact intent the tap produced.
        PlayerScoreboardActivity scoreboard = Robolectric.buildActivity(PlayerScoreboardActivity.class, tapRow(0)).setup().get();
        scoreboard.findViewById(R.id.snouterPlus).performClick();
        shadowOf(scoreboard).clickMenuItem(R.id.action_save);
        // Runs the queued LocalBroadcastManager delivery so MainActivity's receiver refreshes the
        // list; one snouter from 0 points shows as 10.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann 10 0;", rows());
    }

    @Test
    public void menuOpensSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedDarkModeAppliedAtStart() {
        // Night mode is a process-wide static, so it is first set to a different value; otherwise
        // a YES left by an earlier test could pass this check on its own.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Mode", "dark").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}

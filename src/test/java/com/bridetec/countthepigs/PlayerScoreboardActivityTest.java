/*
 * Exercises the scoreboard screen under Robolectric, opening it with the same name, points and
 * wins extras the player list sends for a stored row. setUp empties the table, records every
 * MediaPlayer created so a test can see whether an oink is playing, and counts ScoresUpdated
 * broadcasts. Helpers store a player through DatabaseHelper, read it back through
 * Player.getPlayersFromDB, and find views by resource name so each scoring position's Plus, Minus
 * and Times views can be reached in a loop. Tests cover counters and totals, the win dialog, save,
 * pig out, oinker, the picture icons and the sounds setting.
 */
package com.bridetec.countthepigs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerScoreboardActivityTest {

    /**
     * Nine scoring positions; each name prefixes a Plus button, a Minus button and a Times label.
     */
    private static final String[] POSITIONS = {"sider", "trotter", "razorback", "snouter", "leaningJowler",
            "trotterDouble", "razorbackDouble", "snouterDouble", "leaningJowlerDouble"};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadows of every MediaPlayer created during a test, in creation order.
     */
    private final List<ShadowMediaPlayer> oinks = new ArrayList<>();
    private DatabaseHelper dh;
    /**
     * ScoresUpdated broadcasts delivered so far in the test; delivery only happens once the main
     * looper is idled.
     */
    private int broadcasts;

    @Before
    public void setUp() {
        // The phone knows the oink sounds' media; Robolectric has to be told.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each new MediaPlayer's shadow is kept in oinks so its state can be checked later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> oinks.add(shadow));
        dh = DatabaseHelper.getInstance(context);
        // The one DatabaseHelper outlives a test: start each from an empty table.
        dh.getWritableDatabase().delete("Players", null, null);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("ScoresUpdated"));
    }

    /**
     * addPlayer stores 0 and 0, then the two updates set the wanted totals.
     */
    private void store(String name, int points, int wins) {
        dh.addPlayer(dh.getWritableDatabase(), name);
        dh.updatePlayersPoints(dh.getWritableDatabase(), name, points);
        dh.updatePlayersWins(dh.getWritableDatabase(), name, wins);
    }

    /**
     * Returns null when no stored row has that name.
     */
    private Player stored(String name) {
        for (Player player : Player.getPlayersFromDB(context, "SELECT name, points, wins FROM Players ORDER BY name ASC")) {
            if (player.name.equals(name)) {
                return player;
            }
        }
        return null;
    }

    // Opens the scoreboard with the extras of the player's stored row, as the player list does.
    private ActivityController<PlayerScoreboardActivity> screen(String name) {
        // The name must be stored first, or row is null here.
        Player row = stored(name);
        Intent intent = new Intent(context, PlayerScoreboardActivity.class)
                .putExtra("name", row.name).putExtra("points", row.points).putExtra("wins", row.wins);
        return Robolectric.buildActivity(PlayerScoreboardActivity.class, intent).setup();
    }

    private PlayerScoreboardActivity open(String name) {
        return screen(name).get();
    }

    private static String text(PlayerScoreboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View view(PlayerScoreboardActivity activity, String id) {
        // Resolves an id from its resource name, such as snouterPlus, so ids can be built from
        // position names.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private boolean oinking() {
        for (ShadowMediaPlayer oink : oinks) {
            // An oink counts as playing while any recorded player is in the STARTED state.
            if (oink.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsNameAndScores() {
        store("Ann", 42, 0);
        PlayerScoreboardActivity activity = open("Ann");
        assertEquals("Ann", text(activity, R.id.nameView));
        assertEquals("42", text(activity, R.id.actual));
        // Potential is actual plus the turn, so with an empty turn both show 42.
        assertEquals("42", text(activity, R.id.potential));
        assertEquals("0", text(activity, R.id.turn));
    }

    @Test
    public void plusCountsEachPositionAndMinusUndoesItsOwn() {
        store("Ann", 3, 0);
        PlayerScoreboardActivity activity = open("Ann");
        for (String position : POSITIONS) {
            // Each position's Minus starts disabled because its count is zero.
            assertFalse(view(activity, position + "Minus").isEnabled());
            view(activity, position + "Plus").performClick();
            assertEquals("x 1", ((TextView) view(activity, position + "Times")).getText().toString());
            assertEquals(View.VISIBLE, view(activity, position + "Times").getVisibility());
        }
        // One of each of the nine positions makes a turn of 176; potential adds the stored 3 to
        // give 179.
        assertEquals("176", text(activity, R.id.turn));
        assertEquals("179", text(activity, R.id.potential));

        for (String position : POSITIONS) {
            view(activity, position + "Minus").performClick();
            // Bringing a count back to zero disables its Minus again and hides its Times label.
            assertFalse(view(activity, position + "Minus").isEnabled());
            assertEquals(View.INVISIBLE, view(activity, position + "Times").getVisibility());
        }
        assertEquals("0", text(activity, R.id.turn));
        assertEquals("3", text(activity, R.id.potential));
        // Counting and undoing never touch actual; only the turn and potential move.
        assertEquals("3", text(activity, R.id.actual));
    }

    @Test
    public void reachingOneHundredWins() {
        store("Bob", 40, 0);
        // Bob is stored too so the winner message lists every player's score.
        store("Ann", 80, 1);
        PlayerScoreboardActivity activity = open("Ann");
        view(activity, "leaningJowlerPlus").performClick();
        // After the leaning jowler alone Ann is still short of 100, so no dialog has been shown
        // yet.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        view(activity, "trotterPlus").performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Winner", shadowOf(dialog).getTitle().toString());
        // Ann's entry shows her potential, 80 plus this turn making 100, while Bob's shows his
        // stored 40.
        assertEquals("Ann has won this game!\n\nAnn: 100; Bob: 40", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the win raises stored wins from 1 to 2 but leaves stored points at 80.
        assertEquals(2, (int) stored("Ann").wins);
        assertEquals(80, (int) stored("Ann").points);
        assertEquals(1, broadcasts);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesPotentialScore() {
        store("Ann", 20, 0);
        PlayerScoreboardActivity activity = open("Ann");
        view(activity, "snouterPlus").performClick();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        // One snouter adds 10, so saving writes the potential 20 + 10 = 30.
        assertEquals(30, (int) stored("Ann").points);
        assertEquals(1, broadcasts);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pigOutWritesNothingAndOinkerWritesZero() {
        store("Ann", 20, 0);
        PlayerScoreboardActivity activity = open("Ann");
        view(activity, "snouterPlus").performClick();
        view(activity, "pigOutButton").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pig out drops the turn without a write or a broadcast, so 20 stays stored.
        assertEquals(20, (int) stored("Ann").points);
        assertEquals(0, broadcasts);
        assertTrue(activity.isFinishing());

        // A second screen on the same row; broadcasts is cumulative, so the 1 below was sent by
        // oinker.
        activity = open("Ann");
        view(activity, "snouterPlus").performClick();
        view(activity, "oinkerButton").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Oinker writes 0 points, wiping the stored 20 as well as the turn.
        assertEquals(0, (int) stored("Ann").points);
        assertEquals(1, broadcasts);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconShowsItsPictureAndTapHidesIt() {
        store("Ann", 0, 0);
        PlayerScoreboardActivity activity = open("Ann");
        ImageView image = activity.findViewById(R.id.imageView);
        assertEquals(View.INVISIBLE, image.getVisibility());
        String[] icons = {"sider", "trotter", "razorback", "snouter", "leaningJowler", "trotterDouble",
                "razorbackDouble", "snouterDouble", "leaningJowlerDouble", "pigOut", "oinker"};
        for (String icon : icons) {
            view(activity, icon + "Icon").performClick();
            assertEquals(View.VISIBLE, image.getVisibility());
            // Each icon's drawable is named by the icon name in lower case, for example
            // leaningJowler gives leaningjowler.
            int picture = activity.getResources().getIdentifier(icon.toLowerCase(), "drawable", activity.getPackageName());
            assertEquals(icon, picture, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Tapping the shown picture hides it again.
        image.performClick();
        assertEquals(View.INVISIBLE, image.getVisibility());
    }

    @Test
    public void oinksOnlyWithSoundsOn() {
        store("Ann", 0, 0);
        view(open("Ann"), "pigOutButton").performClick();
        // With no Sounds preference saved, pig out leaves no recorded player started.
        assertFalse(oinking());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Sounds", true).commit();
        view(open("Ann"), "pigOutButton").performClick();
        assertTrue(oinking());
    }

    @Test
    public void closedScreenReleasesItsOinksOnceTheyEnd() {
        store("Ann", 0, 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Sounds", true).commit();
        ActivityController<PlayerScoreboardActivity> screen = screen("Ann");
        view(screen.get(), "pigOutButton").performClick();
        // Destroying the screen does not stop an oink that is already playing.
        screen.pause().stop().destroy();
        assertTrue(oinking());
        // Advances the clock by the 500 ms media duration set in setUp, letting every started oink
        // reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The exact number of players created on this screen is checked first, then that each one
        // has reached END.
        assertEquals(4, oinks.size());
        for (ShadowMediaPlayer oink : oinks) {
            assertEquals(ShadowMediaPlayer.State.END, oink.getState());
        }
    }
}

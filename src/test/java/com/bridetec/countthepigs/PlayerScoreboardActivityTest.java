package com.bridetec.countthepigs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerScoreboardActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseHelper dh;

    @Before
    public void setUp() {
        // The phone knows the oink sounds' media; Robolectric has to be told.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        dh = DatabaseHelper.getInstance(context);
    }

    // Opens the scoreboard with the extras of the player's stored row, as the player list does.
    private PlayerScoreboardActivity open(String name) {
        Player row = null;
        for (Player player : Player.getPlayersFromDB(context, "SELECT name, points, wins FROM Players ORDER BY name ASC")) {
            if (player.name.equals(name)) {
                row = player;
            }
        }
        Intent intent = new Intent(context, PlayerScoreboardActivity.class)
                .putExtra("name", row.name).putExtra("points", row.points).putExtra("wins", row.wins);
        return Robolectric.buildActivity(PlayerScoreboardActivity.class, intent).setup().get();
    }

    @Test
    public void showsNameAndScores() {
        dh.addPlayer(dh.getWritableDatabase(), "Ann");
        dh.updatePlayersPoints(dh.getWritableDatabase(), "Ann", 42);
        PlayerScoreboardActivity activity = open("Ann");
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.nameView)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.actual)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.potential)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.turn)).getText().toString());
    }
}

package com.bridetec.countthepigs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

// Display scoreboard for the player
public class PlayerScoreboardActivity extends AppCompatActivity {

    Boolean sounds = false;
    private SharedPreferences myPreferences;
    private MediaPlayer pigOink1, pigOink2, pigOink3, pigOink4;

    String player = "";

    /**
     * points and wins keep the values passed in the launching intent and are never changed here.
     * The turn is tracked separately, so potentialScore always equals points + turnScore.
     * winningScore is the inclusive target that checkForWin compares against.
     */
    Integer points = 0, wins = 0, winningScore = 100, turnScore = 0, potentialScore = 0;

    TextView nameView, actualScoreView, potentialScoreView, turnScoreView, siderTimesView, trotterTimesView, razorbackTimesView, snouterTimesView, leaningJowlerTimesView, trotterDoubleTimesView, razorbackDoubleTimesView, snouterDoubleTimesView, leaningJowlerDoubleTimesView;

    Button siderPlusButton, siderMinusButton, trotterPlusButton, trotterMinusButton, razorbackPlusButton, razorbackMinusButton, snouterPlusButton, snouterMinusButton, leaningJowlerPlusButton, leaningJowlerMinusButton, trotterDoublePlusButton, trotterDoubleMinusButton, razorbackDoublePlusButton, razorbackDoubleMinusButton, snouterDoublePlusButton, snouterDoubleMinusButton, leaningJowlerDoublePlusButton, leaningJowlerDoubleMinusButton;

    /**
     * Each count is the number of times that pig type has been scored this turn. The minus
     * handlers keep every count at zero or above.
     */
    Integer siderCount = 0, trotterCount = 0, razorbackCount = 0, snouterCount = 0, leaningJowlerCount = 0, trotterDoubleCount = 0, razorbackDoubleCount = 0, snouterDoubleCount = 0, leaningJowlerDoubleCount = 0;

    /**
     * Points added per press for each pig position. Together with the counts, turnScore is always
     * the sum of count × points over all nine types. For example, 2 Snouters and 1 Trotter Double
     * give 2 × 10 + 20 = 40.
     */
    Integer siderPoints = 1, trotterPoints = 5, razorbackPoints = 5, snouterPoints = 10, leaningJowlerPoints = 15, trotterDoublePoints = 20, razorbackDoublePoints = 20, snouterDoublePoints = 40, leaningJowlerDoublePoints = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once when the screen is created. A change to the "Sounds" setting takes effect only
        // the next time this screen opens.
        sounds = myPreferences.getBoolean("Sounds", false);
        pigOink1 = MediaPlayer.create(PlayerScoreboardActivity.this, R.raw.pigoink1);
        pigOink2 = MediaPlayer.create(PlayerScoreboardActivity.this, R.raw.pigoink2);
        pigOink3 = MediaPlayer.create(PlayerScoreboardActivity.this, R.raw.pigoink3);
        pigOink4 = MediaPlayer.create(PlayerScoreboardActivity.this, R.raw.pigoink4);
        // All four oinks play on the music stream, so the media volume controls them.
        pigOink1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pigOink2.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pigOink3.setAudioStreamType(AudioManager.STREAM_MUSIC);
        pigOink4.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Requires the launching intent to carry extras with the player's name. Bundle.getInt
        // returns 0 for a missing "points" or "wins" key.
        player = getIntent().getExtras().getString("name");
        points = getIntent().getExtras().getInt("points");
        wins = getIntent().getExtras().getInt("wins");
        // turnScore starts at 0, so the potential score starts equal to the banked score.
        potentialScore = points;
        // Fixed title for this screen. The player's name is shown in nameView instead.
        setTitle("Pig Out");

        setContentView(R.layout.scoreboard);
        nameView = (TextView) findViewById(R.id.nameView);
        actualScoreView = (TextView) findViewById(R.id.actual);
        potentialScoreView = (TextView) findViewById(R.id.potential);
        turnScoreView = (TextView) findViewById(R.id.turn);

        nameView.setText(player);
        actualScoreView.setText(points.toString());
        potentialScoreView.setText(potentialScore.toString());
        turnScoreView.setText(turnScore.toString());

        siderPlusButton = (Button) findViewById(R.id.siderPlus);
        siderMinusButton = (Button) findViewById(R.id.siderMinus);
        siderTimesView = (TextView) findViewById(R.id.siderTimes);
        trotterPlusButton = (Button) findViewById(R.id.trotterPlus);
        trotterMinusButton = (Button) findViewById(R.id.trotterMinus);
        trotterTimesView = (TextView) findViewById(R.id.trotterTimes);
        razorbackPlusButton = (Button) findViewById(R.id.razorbackPlus);
        razorbackMinusButton = (Button) findViewById(R.id.razorbackMinus);
        razorbackTimesView = (TextView) findViewById(R.id.razorbackTimes);
        snouterPlusButton = (Button) findViewById(R.id.snouterPlus);
        snouterMinusButton = (Button) findViewById(R.id.snouterMinus);
        snouterTimesView = (TextView) findViewById(R.id.snouterTimes);
        leaningJowlerPlusButton = (Button) findViewById(R.id.leaningJowlerPlus);
        leaningJowlerMinusButton = (Button) findViewById(R.id.leaningJowlerMinus);
        leaningJowlerTimesView = (TextView) findViewById(R.id.leaningJowlerTimes);
        trotterDoublePlusButton = (Button) findViewById(R.id.trotterDoublePlus);
        trotterDoubleMinusButton = (Button) findViewById(R.id.trotterDoubleMinus);
        trotterDoubleTimesView = (TextView) findViewById(R.id.trotterDoubleTimes);
        razorbackDoublePlusButton = (Button) findViewById(R.id.razorbackDoublePlus);
        razorbackDoubleMinusButton = (Button) findViewById(R.id.razorbackDoubleMinus);
        razorbackDoubleTimesView = (TextView) findViewById(R.id.razorbackDoubleTimes);
        snouterDoublePlusButton = (Button) findViewById(R.id.snouterDoublePlus);
        snouterDoubleMinusButton = (Button) findViewById(R.id.snouterDoubleMinus);
        snouterDoubleTimesView = (TextView) findViewById(R.id.snouterDoubleTimes);
        leaningJowlerDoublePlusButton = (Button) findViewById(R.id.leaningJowlerDoublePlus);
        leaningJowlerDoubleMinusButton = (Button) findViewById(R.id.leaningJowlerDoubleMinus);
        leaningJowlerDoubleTimesView = (TextView) findViewById(R.id.leaningJowlerDoubleTimes);

        // Can't subtract from zero count so disable the minus buttons to prevent problems when subtracting from the turn total
        siderMinusButton.setEnabled(false);
        trotterMinusButton.setEnabled(false);
        razorbackMinusButton.setEnabled(false);
        snouterMinusButton.setEnabled(false);
        leaningJowlerMinusButton.setEnabled(false);
        trotterDoubleMinusButton.setEnabled(false);
        razorbackDoubleMinusButton.setEnabled(false);
        snouterDoubleMinusButton.setEnabled(false);
        leaningJowlerDoubleMinusButton.setEnabled(false);
    }

    // Free the four media players when the screen goes. An oink started on the way out plays to
    // its end first.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MediaPlayer oink : new MediaPlayer[]{pigOink1, pigOink2, pigOink3, pigOink4}) {
            if (oink.isPlaying()) {
                oink.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } else {
                oink.release();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.scoreboard_toolbar_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                // Store the new score in the database and broadcast a message to tell any active activity that the score has changed so that it can be updated.
                DatabaseHelper myDBHelper = DatabaseHelper.getInstance(getApplicationContext());
                // Saves the banked score plus this turn's points as the player's new total, then
                // closes. This and the oinker button are the only places the points are written.
                myDBHelper.updatePlayersPoints(myDBHelper.getWritableDatabase(), player, potentialScore);
                Intent intent = new Intent("ScoresUpdated");
                // Receivers must listen for this exact "ScoresUpdated" action to refresh after the
                // save.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finish();
                return true;
            default:
                // Items not handled here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    // Executes when the plus button under the Sider icon is clicked. Increase the number scored of this type of pig and update the displayed aggregated score
    public void siderPlusClicked(View view) {
        siderCount++;
        siderTimesView.setText("x " + siderCount.toString());
        turnScore = turnScore + siderPoints;
        turnScoreView.setText(turnScore.toString());
        // Recomputed from the unchanged entry score rather than incremented, so it cannot drift
        // from turnScore. For example, with points 90, one Sider (1) and one Trotter (5),
        // turnScore is 6 and potentialScore is 96.
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        // The count label is shown once at least one of this type has been scored. Enabling minus
        // here allows the first undo.
        siderTimesView.setVisibility(View.VISIBLE);
        siderMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Sider image is clicked. Reduce the number scored of this type of pig and update the displayed aggregated score
    public void siderMinusClicked(View view) {
        // The guard stops a count, and so the turn score, from going below zero even if the minus
        // button is somehow pressed while disabled.
        if (siderCount > 0) {
            siderCount--;
            siderTimesView.setText("x " + siderCount.toString());
            turnScore = turnScore - siderPoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        // The label and the minus button are re-synced after every press, so both reflect the
        // count whether or not anything was subtracted.
        if (siderCount == 0) {
            siderTimesView.setVisibility(View.INVISIBLE);
            siderMinusButton.setEnabled(false);
        } else {
            siderTimesView.setVisibility(View.VISIBLE);
            siderMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Trotter icon is clicked. Increase the number scored of this type of pig and update the displayed aggregated score
    public void trotterPlusClicked(View view) {
        // Same steps as siderPlusClicked, using the Trotter count, label and points.
        trotterCount++;
        trotterTimesView.setText("x " + trotterCount.toString());
        turnScore = turnScore + trotterPoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        trotterTimesView.setVisibility(View.VISIBLE);
        trotterMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Trotter image is clicked. Reduce the number scored of this type of pig and update the displayed aggregated score
    public void trotterMinusClicked(View view) {
        // Same guarded decrement and re-sync as siderMinusClicked, for Trotter.
        if (trotterCount > 0) {
            trotterCount--;
            trotterTimesView.setText("x " + trotterCount.toString());
            turnScore = turnScore - trotterPoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (trotterCount == 0) {
            trotterTimesView.setVisibility(View.INVISIBLE);
            trotterMinusButton.setEnabled(false);
        } else {
            trotterTimesView.setVisibility(View.VISIBLE);
            trotterMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Snouter icon is clicked. Increase the number scored of this type of pig and update the displayed aggregated score
    public void snouterPlusClicked(View view) {
        // Same steps as siderPlusClicked, using the Snouter values.
        snouterCount++;
        snouterTimesView.setText("x " + snouterCount.toString());
        turnScore = turnScore + snouterPoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        snouterTimesView.setVisibility(View.VISIBLE);
        snouterMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Snouter image is clicked. Reduce the number scored of this type of pig and update the displayed aggregated score
    public void snouterMinusClicked(View view) {
        if (snouterCount > 0) {
            snouterCount--;
            snouterTimesView.setText("x " + snouterCount.toString());
            turnScore = turnScore - snouterPoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (snouterCount == 0) {
            snouterTimesView.setVisibility(View.INVISIBLE);
            snouterMinusButton.setEnabled(false);
        } else {
            snouterTimesView.setVisibility(View.VISIBLE);
            snouterMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Razorback icon is clicked. Increase the number scored of this type of pig and update the displayed aggregated score
    public void razorbackPlusClicked(View view) {
        // Same steps as siderPlusClicked, using the Razorback values.
        razorbackCount++;
        razorbackTimesView.setText("x " + razorbackCount.toString());
        turnScore = turnScore + razorbackPoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        razorbackTimesView.setVisibility(View.VISIBLE);
        razorbackMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Razorback image is clicked. Reduce the number scored of this type of pig and update the displayed aggregated score
    public void razorbackMinusClicked(View view) {
        if (razorbackCount > 0) {
            razorbackCount--;
            razorbackTimesView.setText("x " + razorbackCount.toString());
            turnScore = turnScore - razorbackPoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (razorbackCount == 0) {
            razorbackTimesView.setVisibility(View.INVISIBLE);
            razorbackMinusButton.setEnabled(false);
        } else {
            razorbackTimesView.setVisibility(View.VISIBLE);
            razorbackMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Leaning Jowler icon is clicked. Increase the number scored of this type of pig and update the displayed aggregated score
    public void leaningJowlerPlusClicked(View view) {
        // Same steps as siderPlusClicked, using the Leaning Jowler values.
        leaningJowlerCount++;
        leaningJowlerTimesView.setText("x " + leaningJowlerCount.toString());
        turnScore = turnScore + leaningJowlerPoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        leaningJowlerTimesView.setVisibility(View.VISIBLE);
        leaningJowlerMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Leaning Jowler image is clicked. Reduce the number scored of this type of pig and update the displayed aggregated score
    public void leaningJowlerMinusClicked(View view) {
        if (leaningJowlerCount > 0) {
            leaningJowlerCount--;
            leaningJowlerTimesView.setText("x " + leaningJowlerCount.toString());
            turnScore = turnScore - leaningJowlerPoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (leaningJowlerCount == 0) {
            leaningJowlerTimesView.setVisibility(View.INVISIBLE);
            leaningJowlerMinusButton.setEnabled(false);
        } else {
            leaningJowlerTimesView.setVisibility(View.VISIBLE);
            leaningJowlerMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Trotter Double icon is clicked. Increase the number scored of this type of pig double and update the displayed aggregated score
    public void trotterDoublePlusClicked(View view) {
        // Same steps as siderPlusClicked, using the Trotter Double values.
        trotterDoubleCount++;
        trotterDoubleTimesView.setText("x " + trotterDoubleCount.toString());
        turnScore = turnScore + trotterDoublePoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        trotterDoubleTimesView.setVisibility(View.VISIBLE);
        trotterDoubleMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Double Trotter image is clicked. Reduce the number scored of this type of pig double and update the displayed aggregated score
    public void trotterDoubleMinusClicked(View view) {
        if (trotterDoubleCount > 0) {
            trotterDoubleCount--;
            trotterDoubleTimesView.setText("x " + trotterDoubleCount.toString());
            turnScore = turnScore - trotterDoublePoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (trotterDoubleCount == 0) {
            trotterDoubleTimesView.setVisibility(View.INVISIBLE);
            trotterDoubleMinusButton.setEnabled(false);
        } else {
            trotterDoubleTimesView.setVisibility(View.VISIBLE);
            trotterDoubleMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Razorback Double icon is clicked. Increase the number scored of this type of pig double and update the displayed aggregated score
    public void razorbackDoublePlusClicked(View view) {
        razorbackDoubleCount++;
        razorbackDoubleTimesView.setText("x " + razorbackDoubleCount.toString());
        turnScore = turnScore + razorbackDoublePoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        razorbackDoubleTimesView.setVisibility(View.VISIBLE);
        razorbackDoubleMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Double Razorback image is clicked. Reduce the number scored of this type of pig double and update the displayed aggregated score
    public void razorbackDoubleMinusClicked(View view) {
        if (razorbackDoubleCount > 0) {
            razorbackDoubleCount--;
            razorbackDoubleTimesView.setText("x " + razorbackDoubleCount.toString());
            turnScore = turnScore - razorbackDoublePoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (razorbackDoubleCount == 0) {
            razorbackDoubleTimesView.setVisibility(View.INVISIBLE);
            razorbackDoubleMinusButton.setEnabled(false);
        } else {
            razorbackDoubleTimesView.setVisibility(View.VISIBLE);
            razorbackDoubleMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Snouter Double icon is clicked. Increase the number scored of this type of pig double and update the displayed aggregated score
    public void snouterDoublePlusClicked(View view) {
        snouterDoubleCount++;
        snouterDoubleTimesView.setText("x " + snouterDoubleCount.toString());
        turnScore = turnScore + snouterDoublePoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        snouterDoubleTimesView.setVisibility(View.VISIBLE);
        snouterDoubleMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Double Snouter image is clicked. Reduce the number scored of this type of pig double and update the displayed aggregated score
    public void snouterDoubleMinusClicked(View view) {
        if (snouterDoubleCount > 0) {
            snouterDoubleCount--;
            snouterDoubleTimesView.setText("x " + snouterDoubleCount.toString());
            turnScore = turnScore - snouterDoublePoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (snouterDoubleCount == 0) {
            snouterDoubleTimesView.setVisibility(View.INVISIBLE);
            snouterDoubleMinusButton.setEnabled(false);
        } else {
            snouterDoubleTimesView.setVisibility(View.VISIBLE);
            snouterDoubleMinusButton.setEnabled(true);
        }
    }

    // Executes when the plus button under the Leaning Jowler Double icon is clicked. Increase the number scored of this type of pig double and update the displayed aggregated score
    public void leaningJowlerDoublePlusClicked(View view) {
        // Same steps as siderPlusClicked, using the Leaning Jowler Double values.
        leaningJowlerDoubleCount++;
        leaningJowlerDoubleTimesView.setText("x " + leaningJowlerDoubleCount.toString());
        turnScore = turnScore + leaningJowlerDoublePoints;
        turnScoreView.setText(turnScore.toString());
        potentialScore = points + turnScore;
        potentialScoreView.setText(potentialScore.toString());
        leaningJowlerDoubleTimesView.setVisibility(View.VISIBLE);
        leaningJowlerDoubleMinusButton.setEnabled(true);
        checkForWin();
    }

    // Executes when the minus button under the Double Leaning Jowler image is clicked. Reduce the number scored of this type of pig double and update the displayed aggregated score
    public void leaningJowlerDoubleMinusClicked(View view) {
        if (leaningJowlerDoubleCount > 0) {
            leaningJowlerDoubleCount--;
            leaningJowlerDoubleTimesView.setText("x " + leaningJowlerDoubleCount.toString());
            turnScore = turnScore - leaningJowlerDoublePoints;
            turnScoreView.setText(turnScore.toString());
            potentialScore = points + turnScore;
            potentialScoreView.setText(potentialScore.toString());
        }
        if (leaningJowlerDoubleCount == 0) {
            leaningJowlerDoubleTimesView.setVisibility(View.INVISIBLE);
            leaningJowlerDoubleMinusButton.setEnabled(false);
        } else {
            leaningJowlerDoubleTimesView.setVisibility(View.VISIBLE);
            leaningJowlerDoubleMinusButton.setEnabled(true);
        }
    }

    // Executes when the pig out button is clicked. Simply finish the activity but only if sounds are on then make an oink (just a bit of entertainment for the player)
    public void pigOutClicked(View view) {
        Random generator = new Random();
        // nextInt(4) returns 0 to 3, and each value picks one of the four oinks. The number is
        // drawn even when sounds are off.
        int x = generator.nextInt(4);
        if (sounds) {
                if (x == 0) {
                    pigOink1.start();
                } else if (x == 1) {
                    pigOink2.start();
                } else if (x == 2) {
                    pigOink3.start();
                } else {
                    // Covers x == 3, the only value left after the three tests above.
                    pigOink4.start();
                }
        }
        // Nothing is written to the database, so the turn score is dropped and the stored points
        // stay as they were when the screen opened.
        finish();
    }

    // Executes when the oinker button is clicked. Set the score to zero & broadcast a message to tell any active activity that the score has changed so that it can be updated
    public void oinkerClicked(View view) {
        DatabaseHelper myDBHelper = DatabaseHelper.getInstance(getApplicationContext());
        // Writes 0 as the player's points whatever the stored or turn score was. The turn counters
        // are not consulted.
        myDBHelper.updatePlayersPoints(myDBHelper.getWritableDatabase(), player, 0);
        Intent intent = new Intent("ScoresUpdated");
        // Tells listeners for "ScoresUpdated" to refresh so the zeroed score is shown.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
// plus make an oink (just a bit of entertainment for the player)
        Random generator = new Random();
        // Same random choice of one of four oinks as in pigOutClicked.
        int x = generator.nextInt(4);
        if (sounds) {
                if (x == 0) {
                    pigOink1.start();
                } else if (x == 1) {
                    pigOink2.start();
                } else if (x == 2) {
                    pigOink3.start();
                } else {
                    pigOink4.start();
                }
        }
        finish();
    }

    // Check to see if the score for this player now meets the target score and if it does make a random pig oink sound and call method to display the winning player and scores
    public void checkForWin() {
        // Inclusive test, so reaching exactly 100 wins. It runs only from the plus handlers, so
        // lowering the score never triggers it. Every further plus press while at or above the
        // target calls showWinDialog again.
        if (potentialScore >= winningScore) {
            Random generator = new Random();
            // nextInt(4) gives 0 to 3, one value per oink sound. It plays only when the Sounds
            // preference is on.
            int x = generator.nextInt(4);
            if (sounds) {
                    if (x == 0) {
                        pigOink1.start();
                    } else if (x == 1) {
                        pigOink2.start();
                    } else if (x == 2) {
                        pigOink3.start();
                    } else {
                        pigOink4.start();
                    }
            }
            // The dialog is shown after the sound is started, so the oink plays while the winner
            // is displayed.
            showWinDialog();
        }
    }

    // Display who won and all the current scores and on closing, finish the activity
    private void showWinDialog() {
        // For example: "Ann has won this game!", a blank line, then the score list from
        // playerScores.
        String message = player + " has won this game!\n\n" + playerScores();

        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // set the message
        builder.setTitle("Winner")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Need to increment number winner player's of wins in DB and then broadcast a message to tell any active activity that the score has changed so that it can be updated
                        DatabaseHelper myDBHelper = DatabaseHelper.getInstance(getApplicationContext());
                        // The new count comes from the wins value passed in at launch, not from
                        // the database. Pressing OK on several win dialogs therefore writes the
                        // same wins + 1 each time rather than adding more. Only the win count is
                        // written on this path.
                        myDBHelper.updatePlayersWins(myDBHelper.getWritableDatabase(), player, wins + 1);
                        Intent intent = new Intent("ScoresUpdated");
                        // Broadcast after the wins update so listeners reload the new count.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        dialog.dismiss();
                        // Closing the dialog also closes the scoreboard, returning to the previous
                        // screen.
                        finish();
                    }
                })
                .show();
    }

    // Find all the players & points in the DB, sort them by name and create & return a String in readable format
    public String playerScores() {
        // Rows come back sorted by name, which sets the order of the returned list.
        ArrayList<Player> players = Player.getPlayersFromDB(this, "SELECT name, points, wins FROM Players ORDER BY name ASC");
        int tempPoints;
        String scores = "";
        for (int i = 0; i < players.size(); i++) {
            // The name match ignores case. The current player's row shows potentialScore in place
            // of the stored points, because this turn has not been written to the database yet.
            // For example, with stored 80 and turn 25, this player shows 105.
            if (player.toLowerCase().equals(players.get(i).name.toLowerCase())) {
                tempPoints = potentialScore;
            } else {
                tempPoints = players.get(i).points;
            }
            // Entries are joined with "; " and there is no separator before the first. Two players
            // give "Ann: 40; Bob: 105", and an empty result list gives an empty string.
            if (i == 0) {
                scores = scores + players.get(i).name + ": " + tempPoints;
            } else {
                scores = scores + "; " + players.get(i).name + ": " + tempPoints;
            }
        }
        return scores;
    }

    // Show an image of the icon of this name
    public void siderClicked(View view) {
        // All image handlers share this one ImageView. Each call replaces its picture and its
        // click listener, and tapping the image hides it again.
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.sider);
        // Tapping the shown image hides it. The listener is set again on every call, replacing the
        // previous one.
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void trotterClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.trotter);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void snouterClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.snouter);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void razorbackClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.razorback);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void leaningJowlerClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.leaningjowler);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void trotterDoubleClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.trotterdouble);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void snouterDoubleClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.snouterdouble);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void razorbackDoubleClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.razorbackdouble);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void leaningJowlerDoubleClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.leaningjowlerdouble);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void pigOutImageClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.pigout);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Show an image of the icon of this name
    public void oinkerImageClicked(View view) {
        final ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.oinker);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                image.setVisibility(View.INVISIBLE);
            }
        });
    }
}

package com.bridetec.countthepigs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

// List the players with their points and wins. Tapping one opens their scoreboard
public class MainActivity extends AppCompatActivity {

    private SharedPreferences myPreferences;

    // The one list the adapter shows. A refresh refills it in place.
    ArrayList<Player> players = new ArrayList<>();
    PlayerAdapter playerAdapter;

    EditText playerNameEdit;
    ListView playerListView;

    // A scoreboard's save, oinker or win broadcasts "ScoresUpdated" so the list shows the new scores
    private final BroadcastReceiver scoresUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPlayers();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply the saved theme before anything is shown, as the Settings buttons do.
        myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String mode = myPreferences.getString("Mode", "automatic");
        if (mode.equals("automatic")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (mode.equals("light")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (mode.equals("dark")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        playerNameEdit = (EditText) findViewById(R.id.playerName);
        playerListView = (ListView) findViewById(R.id.playerList);

        playerAdapter = new PlayerAdapter(this, players);
        playerListView.setAdapter(playerAdapter);
        refreshPlayers();

        playerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Player player = players.get(position);
                Intent intent = new Intent(MainActivity.this, PlayerScoreboardActivity.class);
                intent.putExtra("name", player.name);
                intent.putExtra("points", player.points);
                intent.putExtra("wins", player.wins);
                startActivity(intent);
            }
        });

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(scoresUpdatedReceiver, new IntentFilter("ScoresUpdated"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(scoresUpdatedReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Executes when the Add button is clicked. Store a new player with 0 points and 0 wins; an empty name adds nothing
    public void addPlayerClicked(View view) {
        String name = playerNameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        DatabaseHelper myDBHelper = DatabaseHelper.getInstance(getApplicationContext());
        myDBHelper.addPlayer(myDBHelper.getWritableDatabase(), name);
        playerNameEdit.setText("");
        refreshPlayers();
    }

    // Reload the players from the DB into the adapter's list, sorted by name
    void refreshPlayers() {
        players.clear();
        players.addAll(Player.getPlayersFromDB(this, "SELECT name, points, wins FROM Players ORDER BY name ASC"));
        playerAdapter.notifyDataSetChanged();
    }
}

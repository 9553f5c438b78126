package com.bridetec.countthepigs;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * A player as stored in the Players table
 *
 */

public class Player {

    public String name;
    public Integer points;
    public Integer wins;

    // Runs the caller's query, which must select name, points and wins, and returns its rows in order.
    public static ArrayList<Player> getPlayersFromDB(Context context, String sql) {
        ArrayList<Player> players = new ArrayList<>();
        Cursor cursor = DatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Player player = new Player();
                player.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                player.points = cursor.getInt(cursor.getColumnIndexOrThrow("points"));
                player.wins = cursor.getInt(cursor.getColumnIndexOrThrow("wins"));
                players.add(player);
            }
        } finally {
            cursor.close();
        }
        return players;
    }
}

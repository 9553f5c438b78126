package com.bridetec.countthepigs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter to inflate a list of players
 *
 */

public class PlayerAdapter extends BaseAdapter {

    public static final String TAG = "PlayerAdapter";
    static DatabaseHelper dh;

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Player> mDataSource;

    /**
     * The caller's list is kept by reference rather than copied, so later changes to it show up in
     * getCount and getView once the adapter is refreshed.
     */
    public PlayerAdapter(Context context, ArrayList<Player> items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // create the DatabaseHelper instance
        dh = DatabaseHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so a row's id changes whenever the list is reordered or
        // an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Initialize a default viewholder for potential reuse
        ViewHolder viewHolder;

        //Checks the cache to ensure we aren't creating duplicate views
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while letting the list attach the row itself.
            convertView = mInflater.inflate(R.layout.player_list_content, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.pointsView = (TextView) convertView.findViewById(R.id.points);
            viewHolder.winsView = (TextView) convertView.findViewById(R.id.wins);

            // The holder travels in the tag so a recycled row can skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }
        // Recycle existing view if passed as parameter
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Get current views
        TextView name = viewHolder.nameView;
        TextView points = viewHolder.pointsView;
        TextView wins = viewHolder.winsView;

        // Get the player for this row position
        Player player = (Player) getItem(position);

        // Set views
        name.setText(player.name);
        // points and wins are objects, so a null value here throws NullPointerException.
        points.setText(player.points.toString());
        wins.setText(player.wins.toString());

        return convertView;
    }

    //Our ViewHolder pattern improves the performance by caching the views that we are grabbing on
    private static class ViewHolder {
        public TextView nameView;
        public TextView pointsView;
        public TextView winsView;

    }
}

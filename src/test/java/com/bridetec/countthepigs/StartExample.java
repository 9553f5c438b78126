package com.bridetec.countthepigs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric, the phone's stand-in: opens the manifest's launcher activity the
 * way the phone's launcher does and prints what the list screen shows. Names given with -Dplayers
 * are typed into the screen's name field and added first. Not one of the tests; run it alone:
 *
 *     mvn -B -q test -Dtest=StartExample -Dplayers=Ann,Bob
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The phone knows the oink sounds' media; Robolectric has to be told.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        for (String name : System.getProperty("players", "").split(",")) {
            ((EditText) screen.findViewById(R.id.playerName)).setText(name);
            screen.findViewById(R.id.add).performClick();
        }

        System.out.println("== " + screen.getTitle() + " (" + launcher.getSimpleName() + ") ==");
        System.out.println("Name\tPoints\tWins");
        ListView list = screen.findViewById(R.id.playerList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.name)).getText() + "\t"
                    + ((TextView) row.findViewById(R.id.points)).getText() + "\t"
                    + ((TextView) row.findViewById(R.id.wins)).getText());
        }
    }
}

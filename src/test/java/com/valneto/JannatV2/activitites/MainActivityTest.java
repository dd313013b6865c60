/*
 * Drives the home screen in Robolectric. The first test checks three things: a launch fills the
 * music table from the catalog once and in catalog order, the all-tracks button starts the player
 * with "sending" 0, and the favorites button either shows a toast or starts the player with 1. The
 * second test checks the more-apps strip. Started intents are read back from the activity's
 * shadow.
 */
package com.valneto.JannatV2.activitites;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.JannatV2.R;
import com.valneto.JannatV2.utils.DataHelper;
import com.valneto.JannatV2.utils.DataObject;
import com.valneto.JannatV2.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunFillsTheCatalogAndButtonsOpenThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second launch finds the table already filled and adds nothing, so the count below
        // still equals the catalog length, not twice it.
        Robolectric.buildActivity(MainActivity.class).setup();
        ArrayList<DataObject> records = new DataHelper(activity).getAllRecords();
        assertEquals(Utils.urls.length, records.size());
        for (int i = 0; i < records.size(); i++) {
            assertEquals(Utils.urls[i], records.get(i).getUrl());
            assertEquals(Utils.names[i], records.get(i).getName());
        }
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.button_all_songs).performClick();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("sending", -1));

        activity.findViewById(R.id.button_favorites).performClick();
        // With no favorite yet the button only shows the no_favorites toast, so no intent is
        // queued.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_favorites), ShadowToast.getTextOfLatestToast());

        // Marking any one record makes the favorites list non-empty, so the same button now starts
        // the player.
        new DataHelper(activity).setFavorite(records.get(4).getID());
        activity.findViewById(R.id.button_favorites).performClick();
        assertEquals(1, shadow.getNextStartedActivity().getIntExtra("sending", -1));
    }

    @Test
    public void moreAppsShowsAnImageEachAndOpensItsLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_more_apps);
        assertEquals(10, list.getAdapter().getItemCount());
        // Rows exist only once laid out in view, so the list is scrolled and the looper idled
        // before position 9's holder is looked up.
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idle();
        ImageView last = list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.image_view_more_app);
        assertNotNull(last.getDrawable());

        last.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.supercell.brawlstars", intent.getDataString());
    }
}

/*
 * Exercises the player screen with ShadowMediaPlayer doing the playback. Every catalog url is
 * registered as a 200-second track, and every player the screen creates is recorded in order. Each
 * test opens the screen through open, passing the same "sending" extra the home screen passes, and
 * acts through clicks that drain the main looper. It then reads the latest player's data source,
 * state and volume, along with icons, row colors and started intents. The home screen fills the
 * database in setUp, so track index i always means Utils.urls[i].
 */
package com.valneto.JannatV2.activitites;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.valneto.JannatV2.R;
import com.valneto.JannatV2.utils.DataHelper;
import com.valneto.JannatV2.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    /**
     * Track length in milliseconds for every registered url: 200000 ms is 3:20, the total the
     * timing label shows, and finishTrack advances exactly this much.
     */
    private static final int DURATION = 200000;
    /**
     * Expected backgrounds of the highlighted row and of every other row, as rowColor reads them
     * from the row's ColorDrawable.
     */
    private static final int SELECTED = Color.parseColor("#61FFFFFF");
    private static final int NOT_SELECTED = Color.parseColor("#1BFFFFFF");

    /**
     * Shadows in creation order: players.get(0) is the first player the screen made and player()
     * the latest; a released one stays here with state END.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MusicActivity> controller;
    private MusicActivity activity;

    @Before
    public void setUp() {
        // The loading task runs at once on the main thread; its result is posted as usual.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        for (String url : Utils.urls) {
            // The second MediaInfo argument is a preparation delay of 0, so preparing completes as
            // soon as the looper runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // A new player starts at full volume, as on a phone.
            player.setVolume(1f, 1f);
            players.add(shadow);
        });
        // The home screen fills the catalog on first run.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Each screen goes with its test, so no timer of an earlier one posts into a later one.
        if (activity != null && !activity.isDestroyed()) {
            // A screen the test already destroyed itself, as the home-button test does, is left
            // alone here.
            controller.pause().stop().destroy();
        }
    }

    private void open(int sending) {
        // Built like MainActivity.openMusic: 0 lists all tracks, 1 only favorites.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("sending", sending);
        controller = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        activity = controller.get();
    }

    private void click(View view) {
        // The listener runs at once; idling afterwards lets work it posted, such as preparing and
        // starting a track, finish before the asserts.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private void finishTrack() {
        // Moving the looper clock by a whole track lets the playing shadow reach its end and fire
        // completion, so the screen picks a track by its current mode.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION));
    }

    private ShadowMediaPlayer player() {
        return players.get(players.size() - 1);
    }

    private void assertPlaying(int track) {
        assertEquals(DataSource.toDataSource(Utils.urls[track]), player().getDataSource());
        assertEquals(State.STARTED, player().getState());
    }

    private void assertShows(int drawable, Drawable shown) {
        // Each getDrawable call returns a new Drawable, so drawables from the same resource are
        // matched by their shared ConstantState instead.
        assertEquals(activity.getDrawable(drawable).getConstantState(), shown.getConstantState());
    }

    private void assertImage(int drawable, int id) {
        assertShows(drawable, ((ImageView) activity.findViewById(id)).getDrawable());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    private View row(int position) {
        // Only rows laid out on screen have a holder; for any other position this gets null and
        // throws.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private int rowColor(int position) {
        return ((ColorDrawable) row(position).getBackground()).getColor();
    }

    private void back(int button) {
        // Back opens a dialog rather than leaving, so the button is looked up in the newest
        // dialog.
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    public void opensOnAllTracksPlaysTheFirstAndShowsItsTime() throws Exception {
        open(0);
        assertEquals(Utils.urls.length, list().getAdapter().getItemCount());
        assertPlaying(0);
        assertImage(R.drawable.eq_on, R.id.gif_view);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(65));
        TextView timing = activity.findViewById(R.id.text_view_timing);
        // The label is refreshed by a real one-second timer.
        for (int i = 0; i < 30 && !timing.getText().toString().equals("1:05/3:20"); i++) {
            // Up to 30 rounds of 100 ms give the timer about three real seconds, each followed by
            // an idle that runs what it posted.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("1:05/3:20", timing.getText().toString());
        // 65000 of 200000 ms is 32.5 percent, and the bar is expected at 32.
        assertEquals(32, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());
    }

    @Test
    public void favoritesPlayTheFavoriteShown() {
        DataHelper helper = new DataHelper(RuntimeEnvironment.getApplication());
        // Only the fourth record is a favorite, so the favorites list has one row, playing
        // Utils.urls[3].
        helper.setFavorite(helper.getAllRecords().get(3).getID());
        open(1);
        assertEquals(1, list().getAdapter().getItemCount());
        assertPlaying(3);
    }

    @Test
    public void tappingARowPlaysItAndHighlightsIt() {
        open(0);
        click(row(2));
        assertPlaying(2);
        // Switching tracks releases the old player instead of reusing it.
        assertEquals(State.END, players.get(0).getState());
        assertEquals(SELECTED, rowColor(2));
        assertEquals(NOT_SELECTED, rowColor(0));
    }

    @Test
    public void playPausePausesAndResumesWithItsIcons() {
        open(0);
        click(R.id.image_view_pause);
        assertEquals(State.PAUSED, player().getState());
        assertImage(R.drawable.icon_play, R.id.icon_pause);
        assertImage(R.drawable.eq_pause, R.id.gif_view);

        click(R.id.image_view_pause);
        assertEquals(State.STARTED, player().getState());
        assertImage(R.drawable.icon_pause, R.id.icon_pause);
        assertImage(R.drawable.eq_on, R.id.gif_view);
    }

    @Test
    public void previousAndNextWrapAroundTheListEnds() {
        open(0);
        activity.findViewById(R.id.image_view_previous).performClick();
        // The load's background step already ran inline, but its result is still posted, so its
        // dialog is up until the idle below.
        assertTrue("loading dialog while preparing", ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertPlaying(Utils.urls.length - 1);
        assertEquals(NOT_SELECTED, rowColor(0));

        click(R.id.image_view_next);
        // Next from the last track wraps to track 0, and the last track's player, players.get(1),
        // is released.
        assertPlaying(0);
        assertEquals(SELECTED, rowColor(0));
        assertEquals(State.END, players.get(1).getState());

        // A paused track is let go as well.
        click(R.id.image_view_pause);
        click(R.id.image_view_next);
        assertPlaying(1);
        assertEquals(State.END, players.get(2).getState());
    }

    @Test
    public void resetRestartsTheTrackOnlyWhilePlaying() {
        open(0);
        click(R.id.image_view_square);
        // While playing, reset releases the player and creates a second one on the same track.
        assertEquals(2, players.size());
        assertPlaying(0);
        assertEquals(State.END, players.get(0).getState());

        click(R.id.image_view_pause);
        click(R.id.image_view_square);
        // While paused, reset creates no player and leaves the paused one as it is.
        assertEquals(2, players.size());
        assertEquals(State.PAUSED, player().getState());
    }

    @Test
    public void muteSetsTheVolumeAndItsIcon() {
        open(0);
        click(R.id.image_view_mute);
        // Muting sets volume 0; unmuting brings back 1, the level each new player gets from the
        // create listener.
        assertEquals(0f, player().getLeftVolume(), 0f);
        assertShows(R.drawable.icon_volume_off, activity.findViewById(R.id.image_view_mute).getBackground());

        click(R.id.image_view_mute);
        assertEquals(1f, player().getLeftVolume(), 0f);
        assertShows(R.drawable.icon_volume_up, activity.findViewById(R.id.image_view_mute).getBackground());
    }

    @Test
    public void muteStaysOnForTheNextTrack() {
        open(0);
        click(R.id.image_view_mute);
        click(R.id.image_view_next);
        assertPlaying(1);
        // The create listener set this player to 1, so 0 shows the screen applies the mute to each
        // new player.
        assertEquals(0f, player().getLeftVolume(), 0f);
    }

    @Test
    public void draggingTheSeekBarSeeksToThatPercentage() {
        open(0);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        seekBar.setProgress(50);
        // setProgress does not call the touch callbacks, so the end of a drag is called by hand;
        // 50 percent of 200000 ms is 100000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals(DURATION / 2, player().getCurrentPositionRaw());
    }

    @Test
    public void repeatAndRandomModesPickTheTrackAtItsEnd() {
        open(0);
        // Each press moves the mode on and changes its icon: next, repeat, random, then next
        // again.
        click(R.id.image_view_music_type);
        assertImage(R.drawable.ic_repeat_music, R.id.image_view_music_type);
        finishTrack();
        assertEquals(2, players.size());
        assertPlaying(0);

        click(R.id.image_view_music_type);
        assertImage(R.drawable.icon_random_music, R.id.image_view_music_type);
        finishTrack();
        assertEquals(3, players.size());
        // Random may land on any track, so only that a third player started is checked.
        assertEquals(State.STARTED, player().getState());
    }

    @Test
    public void afterRandomTheModeGoesBackToNext() {
        open(0);
        for (int i = 0; i < 3; i++) {
            click(R.id.image_view_music_type);
        }
        // Three presses from next come back to next, so the end of track 0 moves on to track 1.
        assertImage(R.drawable.icon_next, R.id.image_view_music_type);
        finishTrack();
        assertPlaying(1);
        assertEquals(SELECTED, rowColor(1));
    }

    @Test
    public void heartMarksAndUnmarksAFavorite() {
        open(0);
        DataHelper helper = new DataHelper(activity);
        ImageView heart = row(1).findViewById(R.id.image_view_favorite);
        click(heart);
        assertShows(R.drawable.icon_favorite_on, heart.getDrawable());
        // The mark is read back from the database, not only from the icon.
        assertEquals(Utils.urls[1], helper.getAllFavorties().get(0).getUrl());

        click(heart);
        assertShows(R.drawable.icon_favorite_off, heart.getDrawable());
        assertTrue(helper.getAllFavorties().isEmpty());
    }

    @Test
    public void backDialogMinimizesWhilePlayingAndGoesHomeStopped() throws Exception {
        open(0);
        back(R.id.button_minimize);
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        // Minimize sends only the HOME intent and leaves the player running.
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(State.STARTED, player().getState());

        back(R.id.button_home);
        // Home releases the player, starts the home screen and finishes this one.
        assertEquals(State.END, player().getState());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Once the screen is destroyed its timer posts no more refreshes.
        controller.pause().stop().destroy();
        // The idle flushes what was already posted; the later 1500 ms outlasts a one-second timer
        // period, so an idle looper means nothing more was posted.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(1500);
        assertTrue(shadowOf(getMainLooper()).isIdle());
    }

    @Test
    public void backDialogExitStopsAndEndsTheProcess() {
        open(0);
        SecurityManager before = System.getSecurityManager();
        // System.exit consults checkExit, so throwing there turns the exit into a catchable
        // exception; the empty checkPermission lets every other check pass, including restoring
        // the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            back(R.id.button_exit);
            // Reached only if the exit button returned without calling System.exit.
            fail("the process did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(State.END, player().getState());
    }

    @Test
    public void bannerSitsInItsContainerAndNoInterstitialOpensOnATap() {
        open(0);
        assertTrue(((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        click(R.id.image_view_next);
        // InterstitialAd.isAdLoaded always returns false, so a tap on next opens no interstitial
        // and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTrackThatFailsToLoadShowsItsError() {
        // Setting the first url as data source now throws this IOException, and the screen toasts
        // its message.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Utils.urls[0]), new IOException("Track unreachable"));
        open(0);
        assertEquals("Track unreachable", ShadowToast.getTextOfLatestToast());
    }
}

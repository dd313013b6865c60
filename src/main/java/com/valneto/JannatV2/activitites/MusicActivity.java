/*
 * A music player screen that loads a track list from DataHelper and plays one track at a time
 * through a single MediaPlayer, with a banner ad and an interstitial ad. The list is either all
 * records or favorites, chosen by an intent extra. Each button and list click first shows the
 * interstitial if it is loaded, then acts on the shared fields mediaPlayer, isPLAYING,
 * music_position, mute and music_type. New playback always goes through the playSound task, which
 * toggles: with isPLAYING false it builds and starts a player for music_position, otherwise it
 * releases the player. A one-second timer refreshes the time label and seek bar, and a completion
 * listener picks the next position by music_type and relaunches the task.
 */
package com.valneto.JannatV2.activitites;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.valneto.JannatV2.R;
import com.valneto.JannatV2.utils.DataHelper;
import com.valneto.JannatV2.utils.DataObject;
import com.valneto.JannatV2.utils.RecyclerAdapter;
import com.valneto.JannatV2.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class MusicActivity extends AppCompatActivity {
    /**
     * Index into dataObjects of the current track; next, previous and the completion listener wrap
     * it at both ends of the list.
     */
    private int music_position = 0;
    /**
     * Read by playSound to choose between starting and stopping. It is set true before the player
     * is prepared, cleared by pause, and cleared by every caller that wants playSound to start a
     * new track.
     */
    private boolean isPLAYING = false;
    private ImageView icon_pause, imageView_music_type, imageView_mute, imageView_next, imageView_previous, imageView_reset, imageView_pause;
    /**
     * Runs the once-a-second progress refresh; onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Created with the activity on the main thread, so posted runnables run there; the timer and
     * the background task use it to touch views.
     */
    private Handler handler = new Handler();
    private SeekBar seekBar;
    private boolean mute = false;
    /**
     * Playback mode compared against Utils.NEXT, Utils.REPEAT and Utils.RANDOM; the completion
     * listener reads it to pick the next track.
     */
    private int music_type = Utils.NEXT;
    /**
     * The only player; null when no track is loaded or after a release.
     */
    private MediaPlayer mediaPlayer;
    private GifImageView gifView;
    /**
     * Loading dialog that playSound shows while a track is prepared and dismisses afterwards.
     */
    private Dialog dialog;
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private ArrayList<DataObject> dataObjects = new ArrayList<>();
    private TextView textView_timing;
    private InterstitialAd interstitialFB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // Must run first: it finds the views and builds the adapter that the rest of onCreate
        // uses.
        init();
        // Creates interstitialFB, which every click handler below queries, so it must run before
        // any click can arrive.
        showFacebook();
        startTiming();
        // isPLAYING starts false, so this first run starts the track at position 0.
        new playSound().execute();
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new RecyclerAdapter.onClickListener() {
            @Override
            public void onclick(int position) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                // The current player, playing or paused, is released and isPLAYING cleared first,
                // so the new task starts the chosen track instead of toggling playback off.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isPLAYING = false;
                    gifView.setImageResource(R.drawable.eq_pause);
                }
                // The clicked row's position indexes the same dataObjects list the adapter was
                // built from.
                music_position = position;
                new playSound().execute();
            }
        });
        imageView_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                if (mediaPlayer == null) {
                    return;
                }
                // Pause and resume keep the same player and position and do not go through
                // playSound.
                if (isPLAYING) {
                    mediaPlayer.pause();
                    isPLAYING = false;
                    icon_pause.setImageResource(R.drawable.icon_play);
                    gifView.setImageResource(R.drawable.eq_pause);
                } else {
                    mediaPlayer.start();
                    isPLAYING = true;
                    icon_pause.setImageResource(R.drawable.icon_pause);
                    gifView.setImageResource(R.drawable.eq_on);
                }
            }
        });
        imageView_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                if (mediaPlayer == null) {
                    return;
                }
                // Restarts the current track from its beginning by rebuilding the player for the
                // same position; a paused track is left as it is.
                if (isPLAYING) {
                    mediaPlayer.release();
                    isPLAYING = false;
                    mediaPlayer = null;
                    gifView.setImageResource(R.drawable.eq_pause);
                    new playSound().execute();
                }
            }
        });
        imageView_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                // Mute state is applied to the current player here; a player created later starts
                // muted too (see playSound).
                if (mediaPlayer == null)
                    return;
                if (mute) {
                    mute = false;
                    imageView_mute.setBackgroundResource(R.drawable.icon_volume_up);
                    mediaPlayer.setVolume(1f, 1f);
                } else {
                    mute = true;
                    imageView_mute.setBackgroundResource(R.drawable.icon_volume_off);
                    mediaPlayer.setVolume(0f, 0f);
                }
            }
        });
        imageView_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                if (mediaPlayer == null) {
                    return;
                }
                // The current player, playing or paused, is released and isPLAYING cleared before
                // the task runs so the task starts the new track rather than stopping.
                mediaPlayer.release();
                mediaPlayer = null;
                isPLAYING = false;
                gifView.setImageResource(R.drawable.eq_pause);
                // Wraps to the first track: with 5 tracks, position 4 becomes 0.
                if (music_position >= dataObjects.size() - 1) {
                    music_position = 0;
                } else {
                    ++music_position;
                }
                // Keeps the adapter's position in step with the track about to play.
                adapter.changePosition(music_position);
                new playSound().execute();
            }
        });
        imageView_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                if (mediaPlayer == null) {
                    return;
                }
                mediaPlayer.release();
                mediaPlayer = null;
                isPLAYING = false;
                gifView.setImageResource(R.drawable.eq_pause);
                // Wraps to the last track: with 5 tracks, position 0 becomes 4.
                if (music_position <= 0) {
                    music_position = dataObjects.size() - 1;
                } else {
                    --music_position;
                }
                adapter.changePosition(music_position);
                new playSound().execute();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    // Converts the 0 to 100 percent bar into milliseconds: progress 50 on a 200000
                    // ms track seeks to 50 * 200000 / 100 = 100000. The multiplication is done
                    // first so integer division does not round the fraction to zero.
                    mediaPlayer.seekTo(seekBar.getProgress() * mediaPlayer.getDuration() / 100);
                }

            }
        });
        imageView_music_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialFB.isAdLoaded()) {
                    interstitialFB.show();
                }
                // music_type cycles NEXT, REPEAT, RANDOM, then back to NEXT.
                if (music_type >= Utils.RANDOM) {
                    music_type = Utils.NEXT;
                } else {
                    music_type++;
                }

                // Updates the icon so it shows the mode just chosen.
                if (music_type == Utils.NEXT) {
                    imageView_music_type.setImageResource(R.drawable.icon_next);
                } else if (music_type == Utils.REPEAT) {
                    imageView_music_type.setImageResource(R.drawable.ic_repeat_music);
                } else if (music_type == Utils.RANDOM) {
                    imageView_music_type.setImageResource(R.drawable.icon_random_music);
                }
            }
        });
    }

    private void showFacebook() {
        // Builds a 50-dp banner from the string resource id and places it in the adView container.
        AdView adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.adView);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Instantiate an InterstitialAd object.
        interstitialFB = new InterstitialAd(this, getString(R.string.interstitial));


        // Reloads the interstitial after each dismissal.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Loads the next interstitial once the shown one is closed, so a later click can show
            // an ad again.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };

        // First interstitial load. Until it finishes, isAdLoaded is false and clicks skip the ad.
        interstitialFB.loadAd(
                interstitialFB.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private void init() {
        icon_pause = findViewById(R.id.icon_pause);
        imageView_music_type = findViewById(R.id.image_view_music_type);
        seekBar = findViewById(R.id.seek_bar);
        imageView_mute = findViewById(R.id.image_view_mute);
        textView_timing = findViewById(R.id.text_view_timing);

        // The loading dialog cannot be cancelled, so it stays up until onPostExecute dismisses it;
        // its transparent window shows only the layout's content.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        imageView_next = findViewById(R.id.image_view_next);
        imageView_previous = findViewById(R.id.image_view_previous);
        imageView_reset = findViewById(R.id.image_view_square);
        imageView_pause = findViewById(R.id.image_view_pause);
        gifView = findViewById(R.id.gif_view);
        gifView.setImageResource(R.drawable.eq_pause);
        recyclerView = findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        DataHelper helper = new DataHelper(this);
        int sending;
        // The "sending" extra picks the list; a missing extras bundle counts as 0.
        if (intent.getExtras() != null) {
            sending = intent.getExtras().getInt("sending");
        } else {
            sending = 0;
        }
        // 0 loads all records and 1 loads the favorites; the adapter is built over the same list
        // instance that music_position indexes.
        if (sending == 0) {
            dataObjects = helper.getAllRecords();
            adapter = new RecyclerAdapter(this, dataObjects);
        } else if (sending == 1) {
            dataObjects = helper.getAllFavorties();
            adapter = new RecyclerAdapter(this, dataObjects);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Releases and nulls the player but leaves isPLAYING alone; the task clears it before calling
     * this.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        // The task's stop branch calls this from its worker thread, so the view is changed on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gifView.setImageResource(R.drawable.eq_pause);
            }
        });
    }

    private void startTiming() {
        // The first run is immediate, then one runs every 1000 ms on the timer's own thread.
        // handler.post moves the view updates to the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only while audio is playing, so a paused or absent player leaves
                        // the last label and bar position unchanged.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            textView_timing.setText(createTimeLabel(mediaPlayer.getCurrentPosition()) + "/" + createTimeLabel(mediaPlayer.getDuration()));
                            // Percent of the track played: 30000 ms of a 120000 ms track gives
                            // 3000000 / 120000 = 25.
                            seekBar.setProgress((mediaPlayer.getCurrentPosition() * 100) / mediaPlayer.getDuration());
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * The timer is cancelled with the screen, so its thread stops posting and lets the activity go.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private String createTimeLabel(int time) {
        String timeLabel = "";
        // Milliseconds to m:ss: 125000 ms gives min 2 and sec 5, and the padding below makes it
        // "2:05".
        int min = (time / 1000) / 60;
        int sec = (time / 1000) % 60;
        timeLabel = min + ":";
        if (sec < 10) {
            timeLabel += "0";
        }
        timeLabel += sec;
        return timeLabel;
    }

    @Override
    public void onBackPressed() {
        // Back opens the home, minimize and exit choice instead of closing the screen directly.
        showDialog();
    }

    private void showDialog() {
        // A new dialog is built on each back press. This local one is separate from the loading
        // dialog field of the same name.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_back);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout_home, linearLayout_minimize, linearLayout_exit;
        linearLayout_home = dialog.findViewById(R.id.button_home);
        linearLayout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Releases the player before leaving so the track does not keep playing after the
                // screen closes.
                stopPlaying();
                startActivity(new Intent(MusicActivity.this, MainActivity.class));
                finish();
            }
        });
        linearLayout_minimize = dialog.findViewById(R.id.button_minimize);
        linearLayout_minimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the user to the launcher without stopping the player, so the track keeps
                // playing while this screen is in the background.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        });
        linearLayout_exit = dialog.findViewById(R.id.button_exit);
        linearLayout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stopPlaying();
                // Ends the whole app process after the player is released.
                System.exit(0);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Background task that either starts the track at music_position or stops the current one,
     * depending on isPLAYING. onPreExecute and onPostExecute run on the main thread and
     * doInBackground on a worker thread, so the blocking prepare happens off the UI thread.
     */
    class playSound extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading dialog before the worker starts; onPostExecute hides it.
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Toggle point: callers that want a new track release the old player and clear
            // isPLAYING first, so this branch is taken.
            if (!isPLAYING) {
                isPLAYING = true;
                mediaPlayer = new MediaPlayer();
                // Carries the mute setting over to the new player, since each track gets a fresh
                // MediaPlayer at full volume.
                if (mute) {
                    mediaPlayer.setVolume(0f, 0f);
                }
                try {
                    // music_position is a position in dataObjects, which may be the favorites only.
                    mediaPlayer.setDataSource(dataObjects.get(music_position).getUrl());
                    // Blocks while the source is fetched and prepared, which is why this runs in
                    // doInBackground.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MusicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                isPLAYING = false;
                stopPlaying();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Runs on the main thread after either branch, closing the loading dialog and
            // switching the equalizer animation.
            gifView.setImageResource(R.drawable.eq_on);
            if (mediaPlayer != null) {
                // Attached after start, so it fires when the current track ends. With REPEAT
                // neither branch below changes music_position, so the same track plays again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (music_type == Utils.NEXT) {
                            if (music_position >= dataObjects.size() - 1) {
                                music_position = 0;
                            } else {
                                music_position++;
                            }
                        }
                        if (music_type == Utils.RANDOM) {
                            Random random = new Random();

                            // Any index in the list can be drawn, including the track that just
                            // ended.
                            music_position = random.nextInt(dataObjects.size());
                        }
                        adapter.changePosition(music_position);
                        // Release and relaunch are posted to the main thread, where
                        // AsyncTask.execute must be called.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                // Cleared so the relaunched task takes its start branch.
                                isPLAYING = false;
                                new playSound().execute();
                            }
                        });
                    }
                });
            }
        }
    }
}

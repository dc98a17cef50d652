/*
 * Runs a drum-pad screen. onCreate inflates the layout and calls setupViews, which creates one
 * MediaPlayer per sample, finds the pad images and light views, and attaches a click listener to
 * each pad and a change listener to the volume bar. Each pad listener tears down its own player,
 * builds a fresh one for its sample and plays it, then greys every light view except its own. The
 * seek bar listener writes the music stream level through the shared AudioManager. The player
 * fields are shared state: listeners replace them, onBackPressed stops them and onDestroy releases
 * whatever each field holds at the end.
 */
package com.cynelix.machine.music.maker.beatmaker;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

/**
 * Screen with eight drum pads. Each tap restarts that pad's sample and lights only that pad. A
 * vertical seek bar sets the music stream volume that the pads play on.
 */
public class SimpleDrumActivity extends AppCompatActivity {

    /**
     * Tap targets, each with its own listener class. Pads 1 to 8 drive crash1Player, crash2Player,
     * splashPlayer, ridePlayer, closeHatPlayer, openHatPlayer, floorPlayer and tom1Player, in that
     * order.
     */
    private ImageView pad1Image, pad2Image, pad3Image, pad4Image, pad5Image, pad6Image, pad7Image, pad8Image;
    /**
     * Light views for the pads. After any tap, exactly one shows the padlight drawable and the
     * other seven are grey.
     */
    private View padLight1, padLight2, padLight3, padLight4, padLight5, padLight6, padLight7, padLight8;
    private TextView onOffText;
    private ImageView volumeIcon;
    int extraIntU;
    int extraIntW;
    int extraIntY;
    int extraIntZ;
    int extraIntX;
    /**
     * One player per pad. A pad's listener swaps in a new player on every tap, so each field
     * refers to the player made by the latest tap, and that is the one onDestroy releases.
     */
    MediaPlayer crash1Player, crash2Player, splashPlayer, ridePlayer, closeHatPlayer, openHatPlayer, floorPlayer, tom1Player;
    /**
     * Left and right gain passed to setVolume on each new player. 1 is full scale for that player,
     * and the stream level set by the seek bar applies on top of it.
     */
    float volume = 1;
    int counterA, counterB, counterC;
    private VerticalSeekBar volumeSeekBar;
    /**
     * Fetched in setupViews before the seek bar listener is attached, so onProgressChanged can use
     * it.
     */
    private AudioManager audioManager;
    AdView adView;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     * A missing pad view would make the setOnClickListener calls below throw.
     */
    private void setupViews() {
        // Creating all eight players up front means each field holds a player before any pad is
        // tapped. onBackPressed and onDestroy rely on this when they stop and release all eight.
        crash1Player = MediaPlayer.create(this, R.raw.crash1);
        crash2Player = MediaPlayer.create(this, R.raw.crash2);
        splashPlayer = MediaPlayer.create(this, R.raw.splash);
        ridePlayer = MediaPlayer.create(this, R.raw.ride);
        closeHatPlayer = MediaPlayer.create(this, R.raw.closehh);
        openHatPlayer = MediaPlayer.create(this, R.raw.openhh);
        floorPlayer = MediaPlayer.create(this, R.raw.floor);
        tom1Player = MediaPlayer.create(this, R.raw.tom1);

        pad1Image = findViewById(R.id.img1);

        pad2Image = findViewById(R.id.img2);
        pad3Image = findViewById(R.id.img3);
        pad4Image = findViewById(R.id.img4);
        pad5Image = findViewById(R.id.img5);
        pad6Image = findViewById(R.id.img6);
        pad7Image = findViewById(R.id.img7);
        pad8Image = findViewById(R.id.img8);
        // Each pad gets its own listener instance. The eight classes differ only in which player
        // field they replace, which raw sample they load and which light they set.
        pad1Image.setOnClickListener(new Pad1ClickListener());
        pad2Image.setOnClickListener(new Pad2ClickListener());
        pad3Image.setOnClickListener(new Pad3ClickListener());
        pad4Image.setOnClickListener(new Pad4ClickListener());
        pad5Image.setOnClickListener(new Pad5ClickListener());
        pad6Image.setOnClickListener(new Pad6ClickListener());
        pad7Image.setOnClickListener(new Pad7ClickListener());
        pad8Image.setOnClickListener(new Pad8ClickListener());

        // The light views are looked up after the listeners are attached. This works because a
        // listener reads them only when a pad is tapped, which happens after setupViews returns.
        padLight1 = findViewById(R.id.view1);
        padLight2 = findViewById(R.id.view2);
        padLight3 = findViewById(R.id.view3);
        padLight4 = findViewById(R.id.view4);
        padLight5 = findViewById(R.id.view5);
        padLight6 = findViewById(R.id.view6);
        padLight7 = findViewById(R.id.view7);
        padLight8 = findViewById(R.id.view8);
        onOffText = findViewById(R.id.txtonoff);
        volumeIcon = findViewById(R.id.volumn_up_down);

        volumeSeekBar = findViewById(R.id.seek_Volumn);

        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Attached last, after audioManager is set, so any later progress change finds the
        // AudioManager ready.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener());

    }

    /**
     * Stops every player before returning to MainActivity; onDestroy releases them, so a tap before
     * then still finds a live player.
     */
    @Override
    public void onBackPressed() {
        // stop halts playback but keeps each player allocated until onDestroy. A stopped player
        // would need preparing again before it could play, which the pad listeners avoid by
        // creating a fresh player.
        crash1Player.stop();
        crash2Player.stop();
        splashPlayer.stop();
        ridePlayer.stop();
        closeHatPlayer.stop();
        openHatPlayer.stop();
        floorPlayer.stop();
        tom1Player.stop();
        // Opens MainActivity and finishes this one instead of calling super.onBackPressed. This
        // screen therefore leaves the back stack, and onDestroy then releases the players.
        startActivity(new Intent(SimpleDrumActivity.this, MainActivity.class));
        finish();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews runs, or findViewById returns null for the
        // pads.
        setContentView(R.layout.activity_simple_drum);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the player each field holds at this point. Players replaced by earlier taps
        // were already released by their listeners, so each player object is released once.
        crash1Player.release();
        crash2Player.release();
        splashPlayer.release();
        ridePlayer.release();
        closeHatPlayer.release();
        openHatPlayer.release();
        floorPlayer.release();
        tom1Player.release();
        super.onDestroy();
    }

    /**
     * Pad 8 plays tom1. The sibling listeners below follow the same steps with their own player,
     * sample and light.
     */
    class Pad8ClickListener implements View.OnClickListener {
        /**
         * setBackground exists only from API 16, and this annotation records that requirement for
         * lint.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            // Stopping and releasing the old player before making a new one cuts off a hit that is
            // still ringing. A fast second tap therefore restarts the sample from its beginning,
            // and at most one player per pad is kept. The null check skips both calls when the
            // field holds no player.
            if (tom1Player != null) {
                tom1Player.stop();
                tom1Player.release();
            }
            // create returns an already prepared player, so start can follow at once. The new
            // reference replaces the released one in the shared field.
            tom1Player = MediaPlayer.create(SimpleDrumActivity.this, R.raw.tom1);
            // Equal gain on both channels keeps the sample centred.
            tom1Player.setVolume(volume, volume);
            tom1Player.start();

            // The seven other lights are reset to grey on every tap, so whichever pad was lit
            // before goes dark.
            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            // The tapped pad's light uses a drawable rather than a color, which needs
            // setBackground instead of setBackgroundColor.
            padLight8.setBackground(getResources().getDrawable(R.drawable.padlight));
        }
    }

    /**
     * Pad 7 replaces floorPlayer with the floor sample and lights padLight7.
     */
    class Pad7ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (floorPlayer != null) {
                floorPlayer.stop();
                floorPlayer.release();
            }
            floorPlayer = MediaPlayer.create(SimpleDrumActivity.this, R.raw.floor);
            floorPlayer.setVolume(volume, volume);
            floorPlayer.start();
            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Pad 6 replaces openHatPlayer with the openhh sample and lights padLight6.
     */
    class Pad6ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (openHatPlayer != null) {
                openHatPlayer.stop();
                openHatPlayer.release();
            }
            openHatPlayer = MediaPlayer.create(SimpleDrumActivity.this, R.raw.openhh);
            openHatPlayer.setVolume(volume, volume);
            openHatPlayer.start();
            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Pad 5 replaces closeHatPlayer with the closehh sample and lights padLight5.
     */
    class Pad5ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (closeHatPlayer != null) {
                closeHatPlayer.stop();
                closeHatPlayer.release();
            }
            closeHatPlayer = MediaPlayer.create(SimpleDrumActivity.this, R.raw.closehh);
            closeHatPlayer.setVolume(volume, volume);
            closeHatPlayer.start();

            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Pad 4 replaces ridePlayer with the ride sample and lights padLight4.
     */
    class Pad4ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (ridePlayer != null) {
                ridePlayer.stop();
                ridePlayer.release();
            }
            ridePlayer = MediaPlayer.create(SimpleDrumActivity.this, R.raw.ride);
            ridePlayer.setVolume(volume, volume);
            ridePlayer.start();

            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Pad 3 replaces splashPlayer with the splash sample and lights padLight3.
     */
    class Pad3ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (splashPlayer != null) {
                splashPlayer.stop();
                splashPlayer.release();
            }
            splashPlayer = MediaPlayer.create(SimpleDrumActivity.this, R.raw.splash);
            splashPlayer.setVolume(volume, volume);
            splashPlayer.start();
            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));

        }
    }

    /**
     * Pad 2 replaces crash2Player with the crash2 sample and lights padLight2.
     */
    class Pad2ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (crash2Player != null) {
                crash2Player.stop();
                crash2Player.release();
            }
            crash2Player = MediaPlayer.create(SimpleDrumActivity.this, R.raw.crash2);
            crash2Player.setVolume(volume, volume);
            crash2Player.start();
            padLight1.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight2.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Pad 1 replaces crash1Player with the crash1 sample and lights padLight1. A tap after
     * onBackPressed has stopped the player, but before onDestroy, still finds the player
     * unreleased, so stop and release here act on a live object.
     */
    class Pad1ClickListener implements View.OnClickListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            if (crash1Player != null) {
                crash1Player.stop();
                crash1Player.release();
            }
            crash1Player = MediaPlayer.create(SimpleDrumActivity.this, R.raw.crash1);
            crash1Player.setVolume(volume, volume);
            crash1Player.start();
            padLight1.setBackground(getResources().getDrawable(R.drawable.padlight));
            padLight2.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight3.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight4.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight5.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight6.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight7.setBackgroundColor(getResources().getColor(R.color.grey));
            padLight8.setBackgroundColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Maps the seek bar position to the music stream level. It does not change the per-player
     * gain in volume.
     */
    class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Multiplying before dividing keeps precision in integer math. For example, with a bar max
         * of 100 and a stream max of 15, progress 50 gives 50 * 15 / 100 = 7, truncated from 7.5,
         * whereas dividing first would give 0. Progress 100 gives 15, and progress 0 gives 0,
         * which mutes the stream. getMax must be nonzero for the division.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The bar's range is scaled to the stream's, so the bar's top is the stream's maximum.
            // Flags of 0 request no system volume panel or sound. This runs for every progress
            // change, whether or not the user made it.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / seekBar.getMax(), 0);
        }

        /**
         * Nothing happens when a drag starts, because the stream is set on each progress change.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Nothing happens when a drag ends either, since the last onProgressChanged has already
         * applied the final level.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}

/*
 * Runs a sixteen-pad drum screen alongside a single background song player and ads. Each pad tap
 * replaces that pad's MediaPlayer with a fresh one for its raw sample and starts it, so a pad
 * always plays from the start. The song button opens a picker activity for a result, sometimes
 * only after an interstitial ad closes, and the returned path is loaded into songPlayer. Playback
 * is gated by the prepared flag, which the listener inner classes set and clear as the player
 * changes state. onCreate must run first because it creates the pad players and attaches the song
 * listeners that later methods rely on.
 */
package com.cynelix.machine.music.maker.beatmaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Serves as the click listener for all sixteen pads and tells them apart by view id in onClick;
 * the song buttons get their own inner listeners.
 */
public class HipHopDrumActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView pad1,pad2,pad3,pad4,pad5,pad6,pad7,pad8,pad9,pad10,pad11,pad12,pad13,pad14,pad15,pad16;

    ImageView playButton;
    LinearLayout loadSongButton;

    /**
     * Applied as both left and right gain to every new pad player; 1 is full scale in
     * MediaPlayer's 0.0 to 1.0 range.
     */
    float volume = 1;

    MediaPlayer sound1;MediaPlayer sound2;MediaPlayer sound3;MediaPlayer sound4;MediaPlayer sound5;MediaPlayer sound6;
    MediaPlayer sound7;MediaPlayer sound8;MediaPlayer sound9;MediaPlayer sound10;MediaPlayer sound11;MediaPlayer sound12;
    MediaPlayer sound13;MediaPlayer sound14;MediaPlayer sound15;MediaPlayer sound16;
    /**
     * The listener objects are built at field initialisation but only take effect once onCreate
     * attaches them to songPlayer.
     */
    MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener();
    private boolean prepared = false;
    /**
     * A single instance serves the whole activity and is reset for each new song rather than
     * replaced, so it becomes unusable after releaseSongPlayer runs in onDestroy.
     */
    private MediaPlayer songPlayer = new MediaPlayer();
    MediaPlayer.OnCompletionListener completionListener = new CompletionListener();
    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener();
    AdView bannerAd;
    InterstitialAd interstitialAd;


    private void loadInterstitialAd(){
        // A new InterstitialAd object is created on each call, and LoadSongListener checks
        // isLoaded on it before showing.
        interstitialAd = new InterstitialAd(HipHopDrumActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadBannerAd(){
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }


    /**
     * Puts the player back into the idle state so setDataSource is legal, then prepares
     * synchronously. Any failure is printed and swallowed, so prepared stays false and a later
     * play tap shows the toast instead of starting.
     */
    public void loadSong(String songPath) {
        resetSongPlayer();
        try {
            this.songPlayer.setDataSource(songPath);
            this.songPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by PlayToggleListener whenever the song is not playing, which covers both a first
     * start and a resume after pause.
     */
    public void playSong() {
        // prepared is set only by PreparedListener and cleared on reset, stop, completion and
        // error, so start is only reached after a successful load.
        if (this.prepared) {
            this.songPlayer.start();
            this.playButton.setImageResource(R.drawable.ic_pause);
        } else {
            Toast.makeText(this, "Please Select Song!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker result counts: request code 0 matches both startActivityForResult calls.
        // A cancelled pick leaves the current song and its prepared state as they were.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The extra key must match the one the picker activity puts in its result intent.
            loadSong(data.getStringExtra("song_uri"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // All sixteen pad players are stopped on back and released in onDestroy.
        sound1.stop();sound2.stop();sound3.stop();sound4.stop();sound5.stop();sound6.stop();sound7.stop();
        sound8.stop();sound9.stop();sound10.stop();sound11.stop();sound12.stop();sound13.stop();
        sound14.stop();sound15.stop();sound16.stop();
    }

    @Override
    public void onClick(View v){
        // Every case follows the same pattern: stop and release the old player, create a new one
        // for the pad's sample, apply volume, then start.
        switch(v.getId()) {
            case R.id.lbl1:
                // Releasing before replacing frees the previous native player. For example, two
                // quick taps on lbl3 stop the first hh3 instance and start a second one at
                // position zero, with no overlap.
                if(sound1 != null){
                    this.sound1.stop();
                    this.sound1.release();
                }
                // The new instance starts at default gain, so the volume has to be reapplied on
                // the next line.
                this.sound1 =  MediaPlayer.create(this,R.raw.hh1);
                sound1.setVolume(volume, volume);
                this.sound1.start();
                break;

            case R.id.lbl2:
                if(sound2 != null){
                    this.sound2.stop();
                    this.sound2.release();
                }
                this.sound2 =  MediaPlayer.create(this,R.raw.hh2);
                sound2.setVolume(volume, volume);
                this.sound2.start();
                break;

            case R.id.lbl3:
                if(sound3 != null){
                    this.sound3.stop();
                    this.sound3.release();
                }
                this.sound3 =  MediaPlayer.create(this,R.raw.hh3);
                sound3.setVolume(volume, volume);
                this.sound3.start();
                break;

            case R.id.lbl4:
                if(sound4 != null){
                    this.sound4.stop();
                    this.sound4.release();
                }
                this.sound4 =  MediaPlayer.create(this,R.raw.hh4);
                sound4.setVolume(volume, volume);
                this.sound4.start();
                break;

            case R.id.lbl5:
                if(sound5 != null){
                    this.sound5.stop();
                    this.sound5.release();
                }
                this.sound5 =  MediaPlayer.create(this,R.raw.hh5);
                sound5.setVolume(volume, volume);
                this.sound5.start();
                break;

            case R.id.lbl6:
                if(sound6 != null){
                    this.sound6.stop();
                    this.sound6.release();
                }
                this.sound6 =  MediaPlayer.create(this,R.raw.hh6);
                sound6.setVolume(volume, volume);
                this.sound6.start();
                break;

            case R.id.lbl7:
                if(sound7 != null){
                    this.sound7.stop();
                    this.sound7.release();
                }
                this.sound7 =  MediaPlayer.create(this,R.raw.hh7);
                sound7.setVolume(volume, volume);
                this.sound7.start();
                break;

            case R.id.lbl8:
                if(sound8 != null){
                    this.sound8.stop();
                    this.sound8.release();
                }
                this.sound8 =  MediaPlayer.create(this,R.raw.hh8);
                sound8.setVolume(volume, volume);
                this.sound8.start();
                break;
            case R.id.lbl9:
                if(sound9 != null){
                    this.sound9.stop();
                    this.sound9.release();
                }
                this.sound9 =  MediaPlayer.create(this,R.raw.hh9);
                sound9.setVolume(volume, volume);
                this.sound9.start();
                break;
            case R.id.lbl10:
                if(sound10 != null){
                    this.sound10.stop();
                    this.sound10.release();
                }
                this.sound10 =  MediaPlayer.create(this,R.raw.hh10);
                sound10.setVolume(volume, volume);
                this.sound10.start();
                break;
            case R.id.lbl11:
                if(sound11 != null){
                    this.sound11.stop();
                    this.sound11.release();
                }
                this.sound11 =  MediaPlayer.create(this,R.raw.hh11);
                sound11.setVolume(volume, volume);
                this.sound11.start();
                break;
            case R.id.lbl12:
                if(sound12 != null){
                    this.sound12.stop();
                    this.sound12.release();
                }
                this.sound12 =  MediaPlayer.create(this,R.raw.hh12);
                sound12.setVolume(volume, volume);
                this.sound12.start();
                break;
            case R.id.lbl13:
                if(sound13 != null){
                    this.sound13.stop();
                    this.sound13.release();
                }
                this.sound13 =  MediaPlayer.create(this,R.raw.hh13);
                sound13.setVolume(volume, volume);
                this.sound13.start();
                break;
            case R.id.lbl14:
                if(sound14 != null){
                    this.sound14.stop();
                    this.sound14.release();
                }
                this.sound14 =  MediaPlayer.create(this,R.raw.hh14);
                sound14.setVolume(volume, volume);
                this.sound14.start();
                break;
            case R.id.lbl15:
                if(sound15 != null){
                    this.sound15.stop();
                    this.sound15.release();
                }
                this.sound15 =  MediaPlayer.create(this,R.raw.hh15);
                sound15.setVolume(volume, volume);
                this.sound15.start();
                break;
            case R.id.lbl16:
                if(sound16 != null){
                    this.sound16.stop();
                    this.sound16.release();
                }
                this.sound16 =  MediaPlayer.create(this,R.raw.hh16);
                sound16.setVolume(volume, volume);
                this.sound16.start();
                break;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hip_hop_drum);
        // Each pad id also serves as the case label in onClick, so ids and sample resources must
        // stay paired there.
        pad1 = findViewById(R.id.lbl1);
        pad2 = findViewById(R.id.lbl2);
        pad3 = findViewById(R.id.lbl3);
        pad4 = findViewById(R.id.lbl4);
        pad5 = findViewById(R.id.lbl5);
        pad6 = findViewById(R.id.lbl6);
        pad7 = findViewById(R.id.lbl7);
        pad8= findViewById(R.id.lbl8);
        pad9= findViewById(R.id.lbl9);
        pad10= findViewById(R.id.lbl10);
        pad11= findViewById(R.id.lbl11);
        pad12= findViewById(R.id.lbl12);
        pad13= findViewById(R.id.lbl13);
        pad14= findViewById(R.id.lbl14);
        pad15= findViewById(R.id.lbl15);
        pad16= findViewById(R.id.lbl16);

        pad1.setOnClickListener(this);
        pad2.setOnClickListener(this);
        pad3.setOnClickListener(this);
        pad4.setOnClickListener(this);
        pad5.setOnClickListener(this);
        pad6.setOnClickListener(this);
        pad7.setOnClickListener(this);
        pad8.setOnClickListener(this);
        pad9.setOnClickListener(this);
        pad10.setOnClickListener(this);
        pad11.setOnClickListener(this);
        pad12.setOnClickListener(this);
        pad13.setOnClickListener(this);
        pad14.setOnClickListener(this);
        pad15.setOnClickListener(this);
        pad16.setOnClickListener(this);

        // Pad players are created up front so that onBackPressed and onDestroy find a non-null
        // instance for every pad, even one that was never tapped.
        sound1 =  MediaPlayer.create(this,R.raw.hh1);
        sound2 =  MediaPlayer.create(this,R.raw.hh2);
        sound3 =  MediaPlayer.create(this,R.raw.hh3);
        sound4 =  MediaPlayer.create(this,R.raw.hh4);
        sound5 =  MediaPlayer.create(this,R.raw.hh5);
        sound6 =  MediaPlayer.create(this,R.raw.hh6);
        sound7 =  MediaPlayer.create(this,R.raw.hh7);
        sound8 =  MediaPlayer.create(this,R.raw.hh8);
        sound9 =  MediaPlayer.create(this,R.raw.hh9);
        sound10 =  MediaPlayer.create(this,R.raw.hh10);
        sound11 =  MediaPlayer.create(this,R.raw.hh11);
        sound12 =  MediaPlayer.create(this,R.raw.hh12);
        sound13 =  MediaPlayer.create(this,R.raw.hh13);
        sound14 =  MediaPlayer.create(this,R.raw.hh14);
        sound15 =  MediaPlayer.create(this,R.raw.hh15);
        sound16 =  MediaPlayer.create(this,R.raw.hh16);


        // These listeners are attached before any load, so the prepared, error and completion
        // callbacks all reach the shared flag and the play icon.
        this.songPlayer.setOnPreparedListener(preparedListener);
        this.songPlayer.setOnErrorListener(errorListener);
        this.songPlayer.setOnCompletionListener(completionListener);

        loadSongButton = findViewById(R.id.load_song);
        loadSongButton.setOnClickListener(new LoadSongListener());
        playButton = findViewById(R.id.play_song);
        playButton.setOnClickListener(new PlayToggleListener());

        // The banner ad uses the layout's adView, so setContentView must run before this call.
        loadBannerAd();
        loadInterstitialAd();
    }


    @Override
    protected void onDestroy() {
        // The song and pad players are freed before the activity is torn down.
        releaseSongPlayer();
        // Releasing the pad players here pairs with the stops in onBackPressed.
        sound1.release();sound2.release();sound3.release();sound4.release();sound5.release();sound6.release();sound7.release();
        sound8.release();sound9.release();sound10.release();sound11.release();sound12.release();sound13.release();
        sound14.release();sound15.release();sound16.release();
        super.onDestroy();
    }



    /**
     * Clearing the flag first means no play tap can start the player while it is being reset.
     * reset is legal from any state and returns the player to idle.
     */
    public void resetSongPlayer() {
        this.prepared = false;
        if (this.songPlayer.isPlaying()) {
            this.songPlayer.stop();
        }
        this.songPlayer.reset();
    }

    /**
     * prepared stays true after a pause, so the next playSong resumes from the paused position.
     */
    public void pauseSong() {
        this.songPlayer.pause();
        this.playButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * A stopped player must be prepared again before start, so the flag is cleared and play taps
     * show the toast until a new song is loaded.
     */
    public void stopSong() {
        this.songPlayer.stop();
        this.prepared = false;
        this.playButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Called only from onDestroy. After release, songPlayer must not be used again.
     */
    public void releaseSongPlayer() {
        if (this.songPlayer.isPlaying()) {
            this.songPlayer.stop();
        }
        this.songPlayer.reset();
        this.songPlayer.release();
    }

     /**
      * Acts as a stop button while a song is playing; otherwise it opens the picker with request
      * code 0, which onActivityResult matches.
      */
     class LoadSongListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (songPlayer.isPlaying()) {
                stopSong();
            } else if (interstitialAd.isLoaded()) {
                // When an ad is ready, the picker opens only after the ad is closed, through the
                // listener set just below. Otherwise it opens at once.
                interstitialAd.show();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivityForResult(new Intent(HipHopDrumActivity.this,SongPickerActivity.class),0);
                    }
                });
            }else{
                startActivityForResult(new Intent(HipHopDrumActivity.this,SongPickerActivity.class), 0);
            }
        }
    }

     class PlayToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Toggles on the player's live state, so a paused or finished song goes through
            // playSong and its prepared check.
            if (songPlayer.isPlaying()) {
                pauseSong();
            } else {
                playSong();
            }
        }
    }

     class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // After the end of a song the icon returns to play and the flag is cleared, so
            // replaying requires picking the song again.
            playButton.setImageResource(R.drawable.ic_play);
            prepared = false;
        }
    }

     class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // This is the only place the flag becomes true, so play depends on this callback
            // having fired after prepare.
            prepared = true;
        }
    }

     class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            playButton.setImageResource(R.drawable.ic_play);
            prepared = false;
            // Returning false makes MediaPlayer also call the OnCompletionListener, which repeats
            // this icon and flag reset.
            return false;
        }
    }
}

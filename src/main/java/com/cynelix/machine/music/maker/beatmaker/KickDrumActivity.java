/*
 * Runs a sixteen-pad kick drum screen plus an optional backing song. Each pad tap in onClick
 * replaces that pad's MediaPlayer with a fresh one built from its raw sample and starts it. A
 * separate songPlayer plays a track chosen in SongPickerActivity: LoadSongClickListener opens the
 * picker, after an interstitial ad when one is loaded, and onActivityResult passes the returned
 * string to loadSong. The prepared, error and completion listeners keep songPrepared and the
 * play/pause icon in step, and onDestroy releases the song player together with the pad players.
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

public class KickDrumActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One player per pad: bNPlayer plays raw sample kiN and is driven by the view with id lblN.
     * After onCreate each field holds the most recent player created for its pad.
     */
    MediaPlayer b1Player, b2Player, b3Player, b4Player, b5Player, b6Player, b7Player, b8Player, b9Player, b10Player, b11Player, b12Player, b13Player, b14Player, b15Player, b16Player;
    /**
     * Gain for both channels of each newly created pad player; 1.0f is MediaPlayer's full scale,
     * so samples play at their recorded level.
     */
    float volume = 1.0f;
    MediaPlayer.OnErrorListener errorListener = new ErrorListener();
    /**
     * Becomes true only in PreparedListener; resetSong, stopSong, ErrorListener and
     * CompletionListener set it back to false. startSong plays only while it is true.
     */
    private boolean songPrepared = false;
    /**
     * Created once with the activity and reused for every loaded song. resetSong returns it to the
     * idle state before each setDataSource, and only releaseSong, called from onDestroy, releases
     * it.
     */
    private MediaPlayer songPlayer = new MediaPlayer();
    MediaPlayer.OnCompletionListener completionListener = new CompletionListener();
    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener();
    ImageView padButton1, padButton2, padButton3, padButton4, padButton5, padButton6, padButton7, padButton8, padButton9, padButton10, padButton11, padButton12,
            padButton13, padButton14, padButton15, padButton16;
    LinearLayout loadSongLayout;
    ImageView playSongButton;
    AdView bannerAdView;
    /**
     * Loaded once in onCreate and shown, if ready, by LoadSongClickListener before the picker
     * opens.
     */
    InterstitialAd interstitialAd;

    /**
     * Builds the interstitial with the unit id from string resources and starts loading it
     * asynchronously. LoadSongClickListener checks isLoaded before showing it, so while a load is
     * still in progress, or if it failed, the user goes straight to the picker.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Looks up the AdView in the inflated layout, so it needs setContentView to have run; onCreate
     * calls it near the end.
     */
    private void loadBannerAd(){
        bannerAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * resetSong stops any current track, clears songPrepared and puts the player back into the
     * idle state that setDataSource requires; prepare() then blocks until the source is ready. If
     * either step throws, the exception is only printed and songPrepared stays false from the
     * reset, so a later Play tap shows the toast instead of starting.
     */
    public void loadSong(String songUri) {
        this.resetSong();
        try {
            songPlayer.setDataSource(songUri);
            songPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pauseSong leaves songPrepared true, so after a pause this resumes from the paused position.
     * After a stop, completion or error the flag is false and the user is asked to pick a song.
     */
    public void startSong() {
        if (this.songPrepared) {
            this.songPlayer.start();
            this.playSongButton.setImageResource(R.drawable.ic_pause);
        } else
            Toast.makeText(this, "Please Select Song!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult calls in LoadSongClickListener, so a
        // cancelled pick loads nothing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The picker returns the song as the string extra "song_uri", which loadSong hands to
            // setDataSource.
            this.loadSong(data.getStringExtra("song_uri"));
        }
    }

    /**
     * Stops all sixteen pad players when leaving the screen, after the default back handling;
     * onDestroy releases them. It calls them unconditionally, so every pad field has to be non-null by then;
     * onCreate creates all of them.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.b1Player.stop();
        this.b2Player.stop();
        this.b3Player.stop();
        this.b4Player.stop();
        this.b5Player.stop();
        this.b6Player.stop();
        this.b7Player.stop();
        this.b8Player.stop();
        this.b9Player.stop();
        this.b10Player.stop();
        this.b11Player.stop();
        this.b12Player.stop();
        this.b13Player.stop();
        this.b14Player.stop();
        this.b15Player.stop();
        this.b16Player.stop();
    }

    /**
     * The switch maps the tapped view id lblN to sample kiN. The pad's old player is stopped and
     * released and a new one created, so a repeated tap cuts off the previous hit and restarts the
     * sample from its beginning instead of overlapping it. Any other view id returns early, so
     * mediaPlayer is assigned on every path that reaches start().
     */
    public void onClick(View view) {
        MediaPlayer mediaPlayer;
        switch (view.getId()) {
            case R.id.lbl1: {
                if (b1Player != null) {
                    b1Player.stop();
                    b1Player.release();
                }
                b1Player = MediaPlayer.create(this, R.raw.ki1);
                // The volume is applied to both left and right channels. Nothing changes it from
                // 1.0f.
                b1Player.setVolume(volume, volume);
                mediaPlayer = b1Player;
                break;
            }

            case R.id.lbl10: {
                if (b10Player != null) {
                    b10Player.stop();
                    b10Player.release();
                }
                b10Player = MediaPlayer.create(this, R.raw.ki10);
                b10Player.setVolume(volume, volume);
                mediaPlayer = b10Player;
                break;
            }

            case R.id.lbl11: {
                if (b11Player != null) {
                    b11Player.stop();
                    b11Player.release();
                }
                b11Player = MediaPlayer.create(this, R.raw.ki11);
                b11Player.setVolume(volume, volume);
                mediaPlayer = b11Player;
                break;
            }

            case R.id.lbl12: {
                if (b12Player != null) {
                    b12Player.stop();
                    b12Player.release();
                }
                b12Player = MediaPlayer.create(this, R.raw.ki12);
                b12Player.setVolume(volume, volume);
                mediaPlayer = b12Player;
                break;
            }

            case R.id.lbl13: {
                if (b13Player != null) {
                    b13Player.stop();
                    b13Player.release();
                }
                b13Player = MediaPlayer.create(this, R.raw.ki13);
                b13Player.setVolume(volume, volume);
                mediaPlayer = b13Player;
                break;
            }

            case R.id.lbl14: {
                if (b14Player != null) {
                    b14Player.stop();
                    b14Player.release();
                }
                b14Player = MediaPlayer.create(this, R.raw.ki14);
                b14Player.setVolume(volume, volume);
                mediaPlayer = b14Player;
                break;
            }

            case R.id.lbl15: {
                if (b15Player != null) {
                    b15Player.stop();
                    b15Player.release();
                }
                b15Player = MediaPlayer.create(this, R.raw.ki15);
                b15Player.setVolume(volume, volume);
                mediaPlayer = b15Player;
                break;
            }

            case R.id.lbl16: {
                if (b16Player != null) {
                    b16Player.stop();
                    b16Player.release();
                }
                b16Player = MediaPlayer.create(this, R.raw.ki16);
                b16Player.setVolume(volume, volume);
                mediaPlayer = b16Player;
                break;
            }

            case R.id.lbl2: {
                if (b2Player != null) {
                    b2Player.stop();
                    b2Player.release();
                }
                b2Player = MediaPlayer.create(this, R.raw.ki2);
                b2Player.setVolume(volume, volume);
                mediaPlayer = b2Player;
                break;
            }

            case R.id.lbl3: {
                if (b3Player != null) {
                    b3Player.stop();
                    b3Player.release();
                }
                b3Player = MediaPlayer.create(this, R.raw.ki3);
                b3Player.setVolume(volume, volume);
                mediaPlayer = b3Player;
                break;
            }

            case R.id.lbl4: {
                if (b4Player != null) {
                    b4Player.stop();
                    b4Player.release();
                }
                b4Player = MediaPlayer.create(this, R.raw.ki4);
                b4Player.setVolume(volume, volume);
                mediaPlayer = b4Player;
                break;
            }

            case R.id.lbl5: {
                if (b5Player != null) {
                    b5Player.stop();
                    b5Player.release();
                }
                b5Player = MediaPlayer.create(this, R.raw.ki5);
                b5Player.setVolume(volume, volume);
                mediaPlayer = b5Player;
                break;
            }

            case R.id.lbl6: {
                if (b6Player != null) {
                    b6Player.stop();
                    b6Player.release();
                }
                b6Player = MediaPlayer.create(this, R.raw.ki6);
                b6Player.setVolume(volume, volume);
                mediaPlayer = b6Player;
                break;
            }

            case R.id.lbl7: {
                if (b7Player != null) {
                    b7Player.stop();
                    b7Player.release();
                }
                b7Player = MediaPlayer.create(this, R.raw.ki7);
                b7Player.setVolume(volume, volume);
                mediaPlayer = b7Player;
                break;
            }

            case R.id.lbl8: {
                if (b8Player != null) {
                    b8Player.stop();
                    b8Player.release();
                }
                b8Player = MediaPlayer.create(this, R.raw.ki8);
                b8Player.setVolume(volume, volume);
                mediaPlayer = b8Player;
                break;
            }

            case R.id.lbl9: {
                if (b9Player != null) {
                    b9Player.stop();
                    b9Player.release();
                }
                b9Player = MediaPlayer.create(this, R.raw.ki9);
                b9Player.setVolume(volume, volume);
                mediaPlayer = b9Player;
                break;
            }

            default: {
                return;
            }

        }
        // Starts only the player chosen by the switch; the other pads keep playing whatever they
        // had started.
        mediaPlayer.start();


    }

    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, including the AdView lookup in
        // loadBannerAd.
        setContentView(R.layout.activity_kick_drum);

        padButton1 = findViewById(R.id.lbl1);
        padButton2 = findViewById(R.id.lbl2);
        padButton3 = findViewById(R.id.lbl3);
        padButton4 = findViewById(R.id.lbl4);
        padButton5 = findViewById(R.id.lbl5);
        padButton6 = findViewById(R.id.lbl6);
        padButton7 = findViewById(R.id.lbl7);
        padButton8 = findViewById(R.id.lbl8);
        padButton9 = findViewById(R.id.lbl9);
        padButton10 = findViewById(R.id.lbl10);
        padButton11 = findViewById(R.id.lbl11);
        padButton12 = findViewById(R.id.lbl12);
        padButton13 = findViewById(R.id.lbl13);
        padButton14 = findViewById(R.id.lbl14);
        padButton15 = findViewById(R.id.lbl15);
        padButton16 = findViewById(R.id.lbl16);

        // All sixteen pads share this activity as their listener, and onClick tells them apart by
        // view id.
        padButton1.setOnClickListener(this);
        padButton2.setOnClickListener(this);
        padButton3.setOnClickListener(this);
        padButton4.setOnClickListener(this);
        padButton5.setOnClickListener(this);
        padButton6.setOnClickListener(this);
        padButton7.setOnClickListener(this);
        padButton8.setOnClickListener(this);
        padButton9.setOnClickListener(this);
        padButton10.setOnClickListener(this);
        padButton11.setOnClickListener(this);
        padButton12.setOnClickListener(this);
        padButton13.setOnClickListener(this);
        padButton14.setOnClickListener(this);
        padButton15.setOnClickListener(this);
        padButton16.setOnClickListener(this);

        // Every pad player is created up front, so onBackPressed and onDestroy find a player even
        // for pads never tapped.
        this.b1Player = MediaPlayer.create(this, R.raw.ki1);
        this.b2Player = MediaPlayer.create(this, R.raw.ki2);
        this.b3Player = MediaPlayer.create(this, R.raw.ki3);
        this.b4Player = MediaPlayer.create(this, R.raw.ki4);
        this.b5Player = MediaPlayer.create(this, R.raw.ki5);
        this.b6Player = MediaPlayer.create(this, R.raw.ki6);
        this.b7Player = MediaPlayer.create(this, R.raw.ki7);
        this.b8Player = MediaPlayer.create(this, R.raw.ki8);
        this.b9Player = MediaPlayer.create(this, R.raw.ki9);
        this.b10Player = MediaPlayer.create(this, R.raw.ki10);
        this.b11Player = MediaPlayer.create(this, R.raw.ki11);
        this.b12Player = MediaPlayer.create(this, R.raw.ki12);
        this.b13Player = MediaPlayer.create(this, R.raw.ki13);
        this.b14Player = MediaPlayer.create(this, R.raw.ki14);
        this.b15Player = MediaPlayer.create(this, R.raw.ki15);
        this.b16Player = MediaPlayer.create(this, R.raw.ki16);

        // The three listeners are attached before any song can be loaded, so songPrepared and the
        // play icon follow every load.
        songPlayer.setOnPreparedListener(this.preparedListener);
        songPlayer.setOnErrorListener(this.errorListener);
        songPlayer.setOnCompletionListener(this.completionListener);
        this.loadSongLayout = findViewById(R.id.load_song);
        this.loadSongLayout.setOnClickListener(new LoadSongClickListener());
        this.playSongButton = findViewById(R.id.play_song);
        this.playSongButton.setOnClickListener(new PlayPauseClickListener());

        loadBannerAd();
        loadInterstitialAd();
    }

    /**
     * The song and pad players are released before the activity is torn down.
     */
    protected void onDestroy() {
        // After this songPlayer cannot be used again; nothing recreates it.
        this.releaseSong();
        this.b1Player.release();
        this.b2Player.release();
        this.b3Player.release();
        this.b4Player.release();
        this.b5Player.release();
        this.b6Player.release();
        this.b7Player.release();
        this.b8Player.release();
        this.b9Player.release();
        this.b10Player.release();
        this.b11Player.release();
        this.b12Player.release();
        this.b13Player.release();
        this.b14Player.release();
        this.b15Player.release();
        this.b16Player.release();
        super.onDestroy();
    }

    /**
     * Clears songPrepared first, so startSong refuses to play while the player is between sources.
     * stop() is called only while playing, and reset() then returns the player to idle from any
     * state, ready for loadSong's setDataSource.
     */
    public void resetSong() {

        songPrepared = false;
        if (this.songPlayer.isPlaying()){
            this.songPlayer.stop();
        }
        this.songPlayer.reset();
    }

    /**
     * Pauses without touching songPrepared, so the next Play tap goes through startSong and
     * resumes; the icon switches to play to match.
     */
    public void pauseSong() {

        this.songPlayer.pause();
        this.playSongButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * After stop() the player must be prepared again before it can start. songPrepared is
     * therefore cleared, and startSong shows the toast until another song is picked.
     * LoadSongClickListener calls this when Load is tapped during playback.
     */
    public void stopSong() {

        songPlayer.stop();
        songPrepared = false;
        playSongButton.setImageResource(R.drawable.ic_play);

    }

    /**
     * Called from onDestroy: stops a playing song, resets the player, then releases it.
     */
    public void releaseSong() {

        if (this.songPlayer.isPlaying())
            this.songPlayer.stop();
        this.songPlayer.reset();
        this.songPlayer.release();
    }

    class ErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * On any playback error this shows the play icon and clears songPrepared. Returning false
         * marks the error as unhandled, which makes MediaPlayer also call the completion listener.
         */
        public boolean onError(MediaPlayer mp, int what, int extra) {
            KickDrumActivity.this.playSongButton.setImageResource(R.drawable.ic_play);
            KickDrumActivity.this.songPrepared = false;
            return false;
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {

        public void onPrepared(MediaPlayer player) {
            KickDrumActivity.this.songPrepared = true;
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * The flag is cleared when the song ends, so Play cannot replay the track; the user has to
         * load a song again.
         */
        public void onCompletion(MediaPlayer player) {
            KickDrumActivity.this.playSongButton.setImageResource(R.drawable.ic_play);
            KickDrumActivity.this.songPrepared = false;
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {

        /**
         * The toggle is keyed on the player's actual state rather than on songPrepared: while
         * playing it pauses, and otherwise it goes through startSong, which checks the flag.
         */
        public void onClick(View view) {
            if (KickDrumActivity.this.songPlayer.isPlaying())
                KickDrumActivity.this.pauseSong();
            else
                KickDrumActivity.this.startSong();
        }
    }

    class LoadSongClickListener implements View.OnClickListener {

        /**
         * The Load control doubles as Stop: while a song plays, a tap stops it and opens nothing.
         * Otherwise the picker opens with request code 0, either straight away or, when an
         * interstitial has loaded, from its onAdClosed callback, so the picker appears only after
         * the ad is dismissed.
         */
        public void onClick(View view) {

            if (songPlayer.isPlaying()) {
                KickDrumActivity.this.stopSong();
            } else {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivityForResult(new Intent(KickDrumActivity.this, SongPickerActivity.class), 0);
                        }
                    });

                } else {
                    KickDrumActivity.this.startActivityForResult(new Intent(KickDrumActivity.this, SongPickerActivity.class), 0);
                }

            }
        }
    }
}

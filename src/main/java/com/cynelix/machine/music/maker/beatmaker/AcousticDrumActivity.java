/*
 * Runs a sixteen-pad acoustic drum screen that can also play one backing song chosen on another
 * screen. onCreate wires the back, load and play controls, and initSounds preloads one MediaPlayer
 * per pad and binds each pad image to a listener that replaces and restarts that player. A song is
 * chosen through LoadSongListener, an optional interstitial ad, SongPickerActivity and
 * onActivityResult, and then loaded by loadSong. playSong, pauseSong and stopSong drive
 * songPlayer, sharing isPrepared and the play button icon with the player callbacks. onBackPressed
 * stops the pad players and onDestroy releases every player.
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

public class AcousticDrumActivity extends AppCompatActivity {
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Passed as both the left and right channel volume each time a pad starts. MediaPlayer takes
     * 0.0 to 1.0, so the initial 1 is full scale. A change only affects players started after it.
     */
    float volume = 1;
    ImageView backButton;
    ImageView label1;
    ImageView label10;
    ImageView label11;
    ImageView label12;
    ImageView label13;
    ImageView label14;
    ImageView label15;
    ImageView label16;
    ImageView label2;
    ImageView label3;
    ImageView label4;
    ImageView label5;
    ImageView label6;
    ImageView label7;
    ImageView label8;
    ImageView label9;
    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls the
     * OnCompletionListener as well. Clearing isPrepared makes playSong show the prompt instead of
     * starting a player that is in the error state.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            AcousticDrumActivity.this.playButton.setImageResource(R.drawable.ic_play);
            AcousticDrumActivity.this.isPrepared = false;
            return false;
        }
    };
    /**
     * Gate for playSong. Only preparedListener sets it true; reset, stop, error and completion
     * clear it.
     */
    private boolean isPrepared = false;
    /**
     * Runs when the song reaches its end. Clearing isPrepared means a later Play tap shows the
     * prompt until a song is loaded again.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            AcousticDrumActivity.this.playButton.setImageResource(R.drawable.ic_play);
            AcousticDrumActivity.this.isPrepared = false;
        }
    };
    /**
     * One prepared player per pad. A pad listener replaces its field on every tap, and
     * onBackPressed and onDestroy read the fields when they run. They therefore stop and release
     * whichever player the latest tap created.
     */
    MediaPlayer acymbal1Player;
    MediaPlayer acymbal2Player;
    MediaPlayer aride1Player;
    MediaPlayer aride2Player;
    MediaPlayer atom1Player;
    MediaPlayer atom2Player;
    MediaPlayer atom3Player;
    MediaPlayer ahhatpedalPlayer;
    MediaPlayer apercussion2Player;
    MediaPlayer apercussion1Player;
    MediaPlayer ahhatopenPlayer;
    MediaPlayer ahhatclosePlayer;
    MediaPlayer akick1Player;
    MediaPlayer akick2Player;
    MediaPlayer asnare1Player;
    MediaPlayer asnare2Player;
    /**
     * Created with the activity and reused for every song. loadSong resets it to the idle state
     * before each new source, and releaseSong frees it in onDestroy, after which it must not be
     * used again.
     */
    private MediaPlayer songPlayer = new MediaPlayer();
    LinearLayout loadSongButton;
    /**
     * The only place isPrepared becomes true. Until it fires after a successful prepare in
     * loadSong, playSong refuses to start the song.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            AcousticDrumActivity.this.isPrepared = true;
        }
    };
    ImageView playButton;

    /**
     * Builds a new interstitial and starts loading it. LoadSongListener shows it only if loading
     * has finished by the time Load is tapped; otherwise the picker opens straight away.
     */
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner view is looked up in the inflated layout, so this needs setContentView to have
     * run first; onCreate calls it after the layout is set.
     */
    private void loadBannerAd() {
        this.adView = findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates and prepares all sixteen pad players first, so the first tap on any pad finds an
     * existing player to stop and release. It then looks up the pad images and binds their
     * listeners. Pads 1 to 6 use the named listener classes further down, and pads 7 to 16 use
     * anonymous listeners with the same body. Pad 9 plays apercussion2 and pad 10 plays
     * apercussion1.
     */
    private void initSounds() {
        this.acymbal1Player = MediaPlayer.create(this, R.raw.acymbal1);
        this.acymbal2Player = MediaPlayer.create(this, R.raw.acymbal2);
        this.aride1Player = MediaPlayer.create(this, R.raw.aride1);
        this.aride2Player = MediaPlayer.create(this, R.raw.aride2);
        this.atom1Player = MediaPlayer.create(this, R.raw.atom1);
        this.atom2Player = MediaPlayer.create(this, R.raw.atom2);
        this.atom3Player = MediaPlayer.create(this, R.raw.atom3);
        this.ahhatpedalPlayer = MediaPlayer.create(this, R.raw.ahhatpedal);
        this.apercussion2Player = MediaPlayer.create(this, R.raw.apercussion2);
        this.apercussion1Player = MediaPlayer.create(this, R.raw.apercussion1);
        this.ahhatopenPlayer = MediaPlayer.create(this, R.raw.ahhatopen);
        this.ahhatclosePlayer = MediaPlayer.create(this, R.raw.ahhatclose);
        this.akick1Player = MediaPlayer.create(this, R.raw.akick1);
        this.akick2Player = MediaPlayer.create(this, R.raw.akick2);
        this.asnare1Player = MediaPlayer.create(this, R.raw.asnare1);
        this.asnare2Player = MediaPlayer.create(this, R.raw.asnare2);
        // These ids must exist in activity_acoustic_drum, which onCreate inflates before calling
        // this method.
        this.label1 = findViewById(R.id.lbl1);
        this.label2 = findViewById(R.id.lbl2);
        this.label3 = findViewById(R.id.lbl3);
        this.label4 = findViewById(R.id.lbl4);
        this.label5 = findViewById(R.id.lbl5);
        this.label6 = findViewById(R.id.lbl6);
        this.label7 = findViewById(R.id.lbl7);
        this.label8 = findViewById(R.id.lbl8);
        this.label9 = findViewById(R.id.lbl9);
        this.label10 = findViewById(R.id.lbl10);
        this.label11 = findViewById(R.id.lbl11);
        this.label12 = findViewById(R.id.lbl12);
        this.label13 = findViewById(R.id.lbl13);
        this.label14 = findViewById(R.id.lbl14);
        this.label15 = findViewById(R.id.lbl15);
        this.label16 = findViewById(R.id.lbl16);
        // Each pad tap releases its previous player and starts a fresh one
        this.label1.setOnClickListener(new Acymbal1Listener());
        this.label2.setOnClickListener(new Acymbal2Listener());
        this.label3.setOnClickListener(new Aride1Listener());
        this.label4.setOnClickListener(new Aride2Listener());
        this.label5.setOnClickListener(new Atom1Listener());
        this.label6.setOnClickListener(new Atom2Listener());
        // Stopping before creating a new player means a repeated tap cuts off the previous hit and
        // restarts the sample from its beginning. Releasing first means each pad holds only one
        // native player at a time. The null check skips stop and release when the field is null,
        // which happens when MediaPlayer.create fails.
        this.label7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.atom3Player != null) {
                    AcousticDrumActivity.this.atom3Player.stop();
                    AcousticDrumActivity.this.atom3Player.release();
                }
                // MediaPlayer.create returns an already prepared player, so start can follow
                // without a prepare call. The volume is set before start, so the hit begins at the
                // current level.
                AcousticDrumActivity.this.atom3Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.atom3);
                AcousticDrumActivity.this.atom3Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.atom3Player.start();
            }
        });
        this.label8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.ahhatpedalPlayer != null) {
                    AcousticDrumActivity.this.ahhatpedalPlayer.stop();
                    AcousticDrumActivity.this.ahhatpedalPlayer.release();
                }
                AcousticDrumActivity.this.ahhatpedalPlayer = MediaPlayer.create(AcousticDrumActivity.this, R.raw.ahhatpedal);
                AcousticDrumActivity.this.ahhatpedalPlayer.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.ahhatpedalPlayer.start();
            }
        });
        this.label9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.apercussion2Player != null) {
                    AcousticDrumActivity.this.apercussion2Player.stop();
                    AcousticDrumActivity.this.apercussion2Player.release();
                }
                AcousticDrumActivity.this.apercussion2Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.apercussion2);
                AcousticDrumActivity.this.apercussion2Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.apercussion2Player.start();
            }
        });
        this.label10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.apercussion1Player != null) {
                    AcousticDrumActivity.this.apercussion1Player.stop();
                    AcousticDrumActivity.this.apercussion1Player.release();
                }
                AcousticDrumActivity.this.apercussion1Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.apercussion1);
                AcousticDrumActivity.this.apercussion1Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.apercussion1Player.start();
            }
        });
        this.label11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.ahhatopenPlayer != null) {
                    AcousticDrumActivity.this.ahhatopenPlayer.stop();
                    AcousticDrumActivity.this.ahhatopenPlayer.release();
                }
                AcousticDrumActivity.this.ahhatopenPlayer = MediaPlayer.create(AcousticDrumActivity.this, R.raw.ahhatopen);
                AcousticDrumActivity.this.ahhatopenPlayer.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.ahhatopenPlayer.start();
            }
        });
        this.label12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.ahhatclosePlayer != null) {
                    AcousticDrumActivity.this.ahhatclosePlayer.stop();
                    AcousticDrumActivity.this.ahhatclosePlayer.release();
                }
                AcousticDrumActivity.this.ahhatclosePlayer = MediaPlayer.create(AcousticDrumActivity.this, R.raw.ahhatclose);
                AcousticDrumActivity.this.ahhatclosePlayer.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.ahhatclosePlayer.start();
            }
        });
        this.label13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.akick1Player != null) {
                    AcousticDrumActivity.this.akick1Player.stop();
                    AcousticDrumActivity.this.akick1Player.release();
                }
                AcousticDrumActivity.this.akick1Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.akick1);
                AcousticDrumActivity.this.akick1Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.akick1Player.start();
            }
        });
        this.label14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.akick2Player != null) {
                    AcousticDrumActivity.this.akick2Player.stop();
                    AcousticDrumActivity.this.akick2Player.release();
                }
                AcousticDrumActivity.this.akick2Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.akick2);
                AcousticDrumActivity.this.akick2Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.akick2Player.start();
            }
        });
        this.label15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.asnare1Player != null) {
                    AcousticDrumActivity.this.asnare1Player.stop();
                    AcousticDrumActivity.this.asnare1Player.release();
                }
                AcousticDrumActivity.this.asnare1Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.asnare1);
                AcousticDrumActivity.this.asnare1Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.asnare1Player.start();
            }
        });
        this.label16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AcousticDrumActivity.this.asnare2Player != null) {
                    AcousticDrumActivity.this.asnare2Player.stop();
                    AcousticDrumActivity.this.asnare2Player.release();
                }
                AcousticDrumActivity.this.asnare2Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.asnare2);
                AcousticDrumActivity.this.asnare2Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
                AcousticDrumActivity.this.asnare2Player.start();
            }
        });
    }

    /**
     * Takes a path or URI string. resetSong first clears isPrepared and returns the player to
     * idle, the state setDataSource requires. prepare blocks until the source is ready. Any
     * failure is printed and swallowed, which leaves isPrepared false, so playSong shows the
     * prompt.
     */
    public void loadSong(String uri) {
        resetSong();
        try {
            this.songPlayer.setDataSource(uri);
            this.songPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the song, or resumes it, only after preparedListener has marked it ready. pauseSong
     * leaves isPrepared true, so Play after Pause resumes from the same position. Otherwise the
     * method shows a short toast and leaves the icon unchanged.
     */
    public void playSong() {
        if (this.isPrepared) {
            this.songPlayer.start();
            this.playButton.setImageResource(R.drawable.ic_pause);
            return;
        }
        Toast.makeText(this, "Please Select Song!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult calls in LoadSongListener. The picker
        // returns the path under "song_uri".
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // If the picker returns no song_uri extra, getStringExtra returns null and loadSong
            // receives null.
            loadSong(data.getStringExtra("song_uri"));
        }
    }

    @Override
    public void onBackPressed() {
        // The pad players are stopped here; they and the song player are released in onDestroy,
        // so a second back or a pad tap before then still finds live players.
        super.onBackPressed();
        // super.onBackPressed runs first, so the activity starts finishing before the pads go
        // quiet. A stopped player cannot start again without being prepared, but the next tap on
        // that pad creates a new player anyway.
        this.acymbal1Player.stop();
        this.acymbal2Player.stop();
        this.aride1Player.stop();
        this.aride2Player.stop();
        this.atom1Player.stop();
        this.atom2Player.stop();
        this.atom3Player.stop();
        this.ahhatpedalPlayer.stop();
        this.apercussion2Player.stop();
        this.apercussion1Player.stop();
        this.ahhatopenPlayer.stop();
        this.ahhatclosePlayer.stop();
        this.akick1Player.stop();
        this.akick2Player.stop();
        this.asnare1Player.stop();
        this.asnare2Player.stop();
    }

    /**
     * The order matters: the layout is set before any findViewById, initSounds runs after that,
     * and the song listeners are attached before any song can be loaded. Those listeners use
     * playButton, which is looked up later in this method. They can only fire once loadSong has
     * run from a picker result, and by then onCreate has finished.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acoustic_drum);
        this.backButton = findViewById(R.id.back3);
        this.backButton.setOnClickListener(new BackButtonListener());
        initSounds();
        this.songPlayer.setOnPreparedListener(this.preparedListener);
        this.songPlayer.setOnErrorListener(this.errorListener);
        this.songPlayer.setOnCompletionListener(this.completionListener);
        this.loadSongButton = findViewById(R.id.load_song);
        this.loadSongButton.setOnClickListener(new LoadSongListener());
        this.playButton = findViewById(R.id.play_song);
        this.playButton.setOnClickListener(new PlaySongListener());
        loadBannerAd();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // The song and pad players are freed before the activity finishes, and can't be used after
        // this.
        releaseSong();
        // Each pad field is released as it stands at this point. Players replaced by earlier taps
        // were already released by those taps.
        this.acymbal1Player.release();
        this.acymbal2Player.release();
        this.aride1Player.release();
        this.aride2Player.release();
        this.atom1Player.release();
        this.atom2Player.release();
        this.atom3Player.release();
        this.ahhatpedalPlayer.release();
        this.apercussion2Player.release();
        this.apercussion1Player.release();
        this.ahhatopenPlayer.release();
        this.ahhatclosePlayer.release();
        this.akick1Player.release();
        this.akick2Player.release();
        this.asnare1Player.release();
        this.asnare2Player.release();
        super.onDestroy();
    }

    /**
     * Called before each load. isPrepared is cleared first so that a stale flag cannot start the
     * player after the reset. stop runs only while the song is playing, and reset then returns the
     * player to idle, ready for setDataSource.
     */
    public void resetSong() {
        this.isPrepared = false;
        if (this.songPlayer.isPlaying()) {
            this.songPlayer.stop();
        }
        this.songPlayer.reset();
    }

    /**
     * PlaySongListener calls this only while the song is playing. isPrepared stays true, so
     * playSong resumes from the paused position.
     */
    public void pauseSong() {
        this.songPlayer.pause();
        this.playButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * A stopped MediaPlayer must be prepared again before it can start, so isPrepared is cleared,
     * and Play then shows the prompt until a new song is loaded. LoadSongListener calls this when
     * Load is tapped during playback, so that tap stops the song instead of opening the picker.
     */
    public void stopSong() {
        this.songPlayer.stop();
        this.isPrepared = false;
        this.playButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Called from onDestroy. The reset returns the player to idle before release, and after
     * release songPlayer cannot be reused by any song method.
     */
    public void releaseSong() {
        if (this.songPlayer.isPlaying()) {
            this.songPlayer.stop();
        }
        this.songPlayer.reset();
        this.songPlayer.release();
    }

    /**
     * The six named classes that follow handle pads 1 to 6. Each does the same stop, release,
     * create, set volume and start steps as the anonymous listeners for pads 7 to 16, on its own
     * player field.
     */
    class Acymbal1Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.acymbal1Player != null) {
                AcousticDrumActivity.this.acymbal1Player.stop();
                AcousticDrumActivity.this.acymbal1Player.release();
            }
            AcousticDrumActivity.this.acymbal1Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.acymbal1);
            AcousticDrumActivity.this.acymbal1Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
            AcousticDrumActivity.this.acymbal1Player.start();
        }
    }

    class Acymbal2Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.acymbal2Player != null) {
                AcousticDrumActivity.this.acymbal2Player.stop();
                AcousticDrumActivity.this.acymbal2Player.release();
            }
            AcousticDrumActivity.this.acymbal2Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.acymbal2);
            AcousticDrumActivity.this.acymbal2Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
            AcousticDrumActivity.this.acymbal2Player.start();
        }
    }

    class Aride1Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.aride1Player != null) {
                AcousticDrumActivity.this.aride1Player.stop();
                AcousticDrumActivity.this.aride1Player.release();
            }
            AcousticDrumActivity.this.aride1Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.aride1);
            AcousticDrumActivity.this.aride1Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
            AcousticDrumActivity.this.aride1Player.start();
        }
    }

    class Aride2Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.aride2Player != null) {
                AcousticDrumActivity.this.aride2Player.stop();
                AcousticDrumActivity.this.aride2Player.release();
            }
            AcousticDrumActivity.this.aride2Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.aride2);
            AcousticDrumActivity.this.aride2Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
            AcousticDrumActivity.this.aride2Player.start();
        }
    }

    class Atom1Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.atom1Player != null) {
                AcousticDrumActivity.this.atom1Player.stop();
                AcousticDrumActivity.this.atom1Player.release();
            }
            AcousticDrumActivity.this.atom1Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.atom1);
            AcousticDrumActivity.this.atom1Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
            AcousticDrumActivity.this.atom1Player.start();
        }
    }

    class Atom2Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.atom2Player != null) {
                AcousticDrumActivity.this.atom2Player.stop();
                AcousticDrumActivity.this.atom2Player.release();
            }
            AcousticDrumActivity.this.atom2Player = MediaPlayer.create(AcousticDrumActivity.this, R.raw.atom2);
            AcousticDrumActivity.this.atom2Player.setVolume(AcousticDrumActivity.this.volume, AcousticDrumActivity.this.volume);
            AcousticDrumActivity.this.atom2Player.start();
        }
    }

    /**
     * Routes through onBackPressed, so the pad players are stopped the same way as with the system
     * back key.
     */
    class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AcousticDrumActivity.this.onBackPressed();
        }
    }

    /**
     * Load also acts as a stop button: a tap while the song plays only stops it. Otherwise the
     * picker opens with request code 0. If an interstitial is ready, the picker waits until the ad
     * is closed; the ad listener is attached right after show and opens the picker from
     * onAdClosed. If no ad is ready, the picker opens at once.
     */
    class LoadSongListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.songPlayer.isPlaying()) {
                AcousticDrumActivity.this.stopSong();
            } else if (AcousticDrumActivity.this.interstitialAd.isLoaded()) {
                AcousticDrumActivity.this.interstitialAd.show();
                AcousticDrumActivity.this.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AcousticDrumActivity.this.startActivityForResult(new Intent(AcousticDrumActivity.this, SongPickerActivity.class), 0);
                    }
                });
            } else {
                AcousticDrumActivity.this.startActivityForResult(new Intent(AcousticDrumActivity.this, SongPickerActivity.class), 0);
            }
        }
    }

    /**
     * Toggles on the live isPlaying state, not the icon. A playing song is paused; in any other
     * state the tap goes through playSong and its isPrepared check.
     */
    class PlaySongListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AcousticDrumActivity.this.songPlayer.isPlaying()) {
                AcousticDrumActivity.this.pauseSong();
            } else {
                AcousticDrumActivity.this.playSong();
            }
        }
    }
}

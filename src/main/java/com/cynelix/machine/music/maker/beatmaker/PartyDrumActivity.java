/*
 * Runs a sixteen-pad drum screen where each pad plays a short bundled sound over an optional
 * backing song picked in another activity, with banner and interstitial ads. onCreate inflates the
 * layout, binds the pads and song controls, creates one player per pad and attaches the song
 * listeners. Each pad tap then swaps in a fresh player for that pad and starts it. A song flows
 * from the load button through an optional interstitial, SongPickerActivity and onActivityResult
 * into loadSong, and the prepared listener sets songReady, which playSong checks. All pad players
 * and the single songPlayer are released in onDestroy, so nothing may touch them afterwards.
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
 * The activity itself is the click listener for the 16 pad views only; the load and play/pause
 * controls get their own inner listeners, so onClick here only ever receives pad ids.
 */
public class PartyDrumActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Each padPlayerN holds the current player for pad N and is replaced on every tap of that pad,
     * so onBackPressed and onDestroy always act on the latest instance.
     */
    MediaPlayer padPlayer1,padPlayer2,padPlayer3,padPlayer4,padPlayer5,padPlayer6,padPlayer7,padPlayer8,padPlayer9, padPlayer10,padPlayer11,padPlayer12,padPlayer13,padPlayer14,padPlayer15,padPlayer16;
    ImageView padImage1,padImage2,padImage3,padImage4,padImage5,padImage6,padImage7,padImage8,padImage9,padImage10,padImage11,padImage12,padImage13,padImage14,padImage15,padImage16;
    LinearLayout loadSongLayout;
    ImageView playSongButton;

    AdView bannerAd; // banner Ad
    InterstitialAd interstitialAd; // interstitial Ad

    /**
     * Builds a new interstitial from the ad unit id in string resources and starts loading it;
     * LoadSongClickListener later checks isLoaded before showing it, so a load that has not
     * finished just skips the ad.
     */
    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void loadBannerAd(){
        // Needs the layout already set, which is why onCreate calls this after setContentView.
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    // load Song
    public void loadSong(String songPath) {
        // setDataSource is only accepted on an idle player, so the previous song is stopped and
        // reset first; this also clears songReady.
        resetSong();
        try {
            songPlayer.setDataSource(songPath);
            // prepare() runs synchronously on the calling thread; the prepared listener is what
            // sets songReady.
            songPlayer.prepare();
        } catch (Exception songLoadEx) {
            // On failure songReady stays false from resetSong, so a later play tap shows the toast
            // instead of calling start().
            songLoadEx.printStackTrace();
        }
    }

    // play Song
    public void playSong() {
        // songReady is set only by the prepared listener and cleared on reset, stop, error and
        // completion. This stops start() being called on a player with no prepared source.
        if (songReady) {
            // Reached both for a freshly prepared song and after pauseSong, which leaves songReady
            // true, so playback resumes from the paused position.
            songPlayer.start();
            playSongButton.setImageResource(R.drawable.ic_pause);

        } else {
            Toast.makeText(this, "Please Select Song!!", Toast.LENGTH_SHORT).show();
        }
    }

    // get the song uri from song picker activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult calls in LoadSongClickListener;
        // cancelled or other results leave the current song untouched.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The picker returns the song as a string under this key, which setDataSource
                // takes as a path.
                String songPath = data.getStringExtra("song_uri");
                loadSong(songPath);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The activity finishes first. All 16 pad players are then stopped; they and the song
        // player are released in onDestroy.
        super.onBackPressed();

        padPlayer1.stop();
        padPlayer2.stop();
        padPlayer3.stop();
        padPlayer4.stop();
        padPlayer5.stop();
        padPlayer6.stop();
        padPlayer7.stop();
        padPlayer8.stop();
        padPlayer9.stop();
        padPlayer10.stop();
        padPlayer11.stop();
        padPlayer12.stop();
        padPlayer13.stop();
        padPlayer14.stop();
        padPlayer15.stop();
        padPlayer16.stop();
    }

    /**
     * Applied to both channels of every pad player created on a tap; 1.0f is full volume.
     */
    float volume = 1.0f;

    //handle the click Listener
    @Override
    public void onClick(View v) {
        // Stays null only on the default branch, which returns before start() is reached.
        MediaPlayer padPlayer = null;
        switch (v.getId()) {
            case R.id.lbl1:
                // The old player for the pad is stopped and released before a new one is created,
                // so a tap restarts the sound from the beginning. Tapping pad 3 twice quickly: the
                // second tap cuts off the first sound, frees its player, then starts a fresh one.
                if (padPlayer1 != null) {
                    padPlayer1.stop();
                    padPlayer1.release();
                }
                // MediaPlayer.create returns an already prepared player, so start() can follow
                // without a prepare() call.
                padPlayer1 = MediaPlayer.create(this, R.raw.pm1);
                padPlayer1.setVolume(volume, volume);
                padPlayer = padPlayer1;
                break;
            case R.id.lbl2:
                if (padPlayer2 != null) {
                    padPlayer2.stop();
                    padPlayer2.release();
                }
                padPlayer2 = MediaPlayer.create(this, R.raw.pm2);
                padPlayer2.setVolume(volume, volume);
                padPlayer = padPlayer2;
                break;
            case R.id.lbl3:
                if (padPlayer3 != null) {
                    padPlayer3.stop();
                    padPlayer3.release();
                }
                padPlayer3 = MediaPlayer.create(this, R.raw.pm3);
                padPlayer3.setVolume(volume, volume);
                padPlayer = padPlayer3;
                break;
            case R.id.lbl4:
                if (padPlayer4 != null) {
                    padPlayer4.stop();
                    padPlayer4.release();
                }
                padPlayer4 = MediaPlayer.create(this, R.raw.pm4);
                padPlayer4.setVolume(volume, volume);
                padPlayer = padPlayer4;
                break;
            case R.id.lbl5:
                if (padPlayer5 != null) {
                    padPlayer5.stop();
                    padPlayer5.release();
                }
                padPlayer5 = MediaPlayer.create(this, R.raw.pm5);
                padPlayer5.setVolume(volume, volume);
                padPlayer = padPlayer5;
                break;
            case R.id.lbl6:
                if (padPlayer6 != null) {
                    padPlayer6.stop();
                    padPlayer6.release();
                }
                padPlayer6 = MediaPlayer.create(this, R.raw.pm6);
                padPlayer6.setVolume(volume, volume);
                padPlayer = padPlayer6;
                break;
            case R.id.lbl7:
                if (padPlayer7 != null) {
                    padPlayer7.stop();
                    padPlayer7.release();
                }
                padPlayer7 = MediaPlayer.create(this, R.raw.pm7);
                padPlayer7.setVolume(volume, volume);
                padPlayer = padPlayer7;
                break;
            case R.id.lbl8:
                if (padPlayer8 != null) {
                    padPlayer8.stop();
                    padPlayer8.release();
                }
                padPlayer8 = MediaPlayer.create(this, R.raw.pm8);
                padPlayer8.setVolume(volume, volume);
                padPlayer = padPlayer8;
                break;
            case R.id.lbl9:
                if (padPlayer9 != null) {
                    padPlayer9.stop();
                    padPlayer9.release();
                }
                padPlayer9 = MediaPlayer.create(this, R.raw.pm9);
                padPlayer9.setVolume(volume, volume);
                padPlayer = padPlayer9;
                break;
            case R.id.lbl10:
                if (padPlayer10 != null) {
                    padPlayer10.stop();
                    padPlayer10.release();
                }
                padPlayer10 = MediaPlayer.create(this, R.raw.pm10);
                padPlayer10.setVolume(volume, volume);
                padPlayer = padPlayer10;
                break;
            case R.id.lbl11:
                if (padPlayer11 != null) {
                    padPlayer11.stop();
                    padPlayer11.release();
                }
                padPlayer11 = MediaPlayer.create(this, R.raw.pm11);
                padPlayer11.setVolume(volume, volume);
                padPlayer = padPlayer11;
                break;
            case R.id.lbl12:
                if (padPlayer12 != null) {
                    padPlayer12.stop();
                    padPlayer12.release();
                }
                padPlayer12 = MediaPlayer.create(this, R.raw.pm12);
                padPlayer12.setVolume(volume, volume);
                padPlayer = padPlayer12;
                break;
            case R.id.lbl13:
                if (padPlayer13 != null) {
                    padPlayer13.stop();
                    padPlayer13.release();
                }
                padPlayer13 = MediaPlayer.create(this, R.raw.pm13);
                padPlayer13.setVolume(volume, volume);
                padPlayer = padPlayer13;
                break;
            case R.id.lbl14:
                if (padPlayer14 != null) {
                    padPlayer14.stop();
                    padPlayer14.release();
                }
                padPlayer14 = MediaPlayer.create(this, R.raw.pm14);
                padPlayer14.setVolume(volume, volume);
                padPlayer = padPlayer14;
                break;
            case R.id.lbl15:
                if (padPlayer15 != null) {
                    padPlayer15.stop();
                    padPlayer15.release();
                }
                padPlayer15 = MediaPlayer.create(this, R.raw.pm15);
                padPlayer15.setVolume(volume, volume);
                padPlayer = padPlayer15;
                break;
            case R.id.lbl16:
                if (padPlayer16 != null) {
                    padPlayer16.stop();
                    padPlayer16.release();
                }
                padPlayer16 = MediaPlayer.create(this, R.raw.pm16);
                padPlayer16.setVolume(volume, volume);
                padPlayer = padPlayer16;
                break;
            default:
                // Ids other than the 16 pads are ignored.
                return;
        }
        padPlayer.start();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which look up views in this layout.
        setContentView(R.layout.activity_party_drum);

        padImage1 = findViewById(R.id.lbl1);
        padImage2 = findViewById(R.id.lbl2);
        padImage3 = findViewById(R.id.lbl3);
        padImage4 = findViewById(R.id.lbl4);
        padImage5 = findViewById(R.id.lbl5);
        padImage6 = findViewById(R.id.lbl6);
        padImage7 = findViewById(R.id.lbl7);
        padImage8 = findViewById(R.id.lbl8);
        padImage9 = findViewById(R.id.lbl9);
        padImage10 = findViewById(R.id.lbl10);
        padImage11 = findViewById(R.id.lbl11);
        padImage12 = findViewById(R.id.lbl12);
        padImage13 = findViewById(R.id.lbl13);
        padImage14 = findViewById(R.id.lbl14);
        padImage15 = findViewById(R.id.lbl15);
        padImage16 = findViewById(R.id.lbl16);

        padImage1.setOnClickListener(this);
        padImage2.setOnClickListener(this);
        padImage3.setOnClickListener(this);
        padImage4.setOnClickListener(this);
        padImage5.setOnClickListener(this);
        padImage6.setOnClickListener(this);
        padImage7.setOnClickListener(this);
        padImage8.setOnClickListener(this);
        padImage9.setOnClickListener(this);
        padImage10.setOnClickListener(this);
        padImage11.setOnClickListener(this);
        padImage12.setOnClickListener(this);
        padImage13.setOnClickListener(this);
        padImage14.setOnClickListener(this);
        padImage15.setOnClickListener(this);
        padImage16.setOnClickListener(this);

        // These players are never started; they exist so the stop and release calls in
        // onBackPressed and onDestroy have a player for every pad even if it was never tapped. The
        // first tap on a pad releases and replaces its player.
        padPlayer1 = MediaPlayer.create(this, R.raw.pm1);
        padPlayer2 = MediaPlayer.create(this, R.raw.pm2);
        padPlayer3 = MediaPlayer.create(this, R.raw.pm3);
        padPlayer4 = MediaPlayer.create(this, R.raw.pm4);
        padPlayer5 = MediaPlayer.create(this, R.raw.pm5);
        padPlayer6 = MediaPlayer.create(this, R.raw.pm6);
        padPlayer7 = MediaPlayer.create(this, R.raw.pm7);
        padPlayer8 = MediaPlayer.create(this, R.raw.pm8);
        padPlayer9 = MediaPlayer.create(this, R.raw.pm9);
        padPlayer10 = MediaPlayer.create(this, R.raw.pm10);
        padPlayer11 = MediaPlayer.create(this, R.raw.pm11);
        padPlayer12 = MediaPlayer.create(this, R.raw.pm12);
        padPlayer13 = MediaPlayer.create(this, R.raw.pm13);
        padPlayer14 = MediaPlayer.create(this, R.raw.pm14);
        padPlayer15 = MediaPlayer.create(this, R.raw.pm15);
        padPlayer16 = MediaPlayer.create(this, R.raw.pm16);

        // add listener
        songPlayer.setOnPreparedListener(preparedListener);
        // The listener fields are declared below onCreate, but as instance initializers they run
        // when the activity is constructed, so they and songPlayer are already set here.
        songPlayer.setOnErrorListener(errorListener);
        songPlayer.setOnCompletionListener(completionListener);

        loadSongLayout = findViewById(R.id.load_song);
        // Loading and playback use separate listener objects rather than the activity's onClick,
        // which handles pads only.
        loadSongLayout.setOnClickListener(new LoadSongClickListener());

        playSongButton = findViewById(R.id.play_song);
        playSongButton.setOnClickListener(new PlayPauseClickListener());

        // Ads load last, after all views are found and wired.
        loadBannerAd();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // The song player goes first; after this and the pad releases no player field may be used
        // again.
        releaseSong();
        padPlayer1.release();
        padPlayer2.release();
        padPlayer3.release();
        padPlayer4.release();
        padPlayer5.release();
        padPlayer6.release();
        padPlayer7.release();
        padPlayer8.release();
        padPlayer9.release();
        padPlayer10.release();
        padPlayer11.release();
        padPlayer12.release();
        padPlayer13.release();
        padPlayer14.release();
        padPlayer15.release();
        padPlayer16.release();
        super.onDestroy();
    }

    // reset the MediaPlayer
    public void resetSong() {
        // Cleared before stopping so playSong cannot start a player that is being reset.
        songReady = false;
        // stop() is only called while playing; reset() alone then brings the player back to its
        // idle state.
        if (songPlayer.isPlaying()) {
            songPlayer.stop();
        }
        songPlayer.reset();
    }

    // pause the song
    public void pauseSong() {
        // songReady is left true, so the next play tap resumes instead of asking for a song.
        songPlayer.pause();
        playSongButton.setImageResource(R.drawable.ic_play);
    }

    // stop MusicPlayer
    public void stopSong() {
        // A stopped player must be prepared again before it can start, so songReady is cleared and
        // play shows the toast until a new song is loaded.
        songPlayer.stop();
        songReady = false;
        playSongButton.setImageResource(R.drawable.ic_play);
    }

    // release MediaPlayer resources
    public void releaseSong() {
        // Called only from onDestroy; after release() the songPlayer object cannot be reused.
        if (songPlayer.isPlaying()) {
            songPlayer.stop();
        }
        songPlayer.reset();
        songPlayer.release();
    }

    // song player state
    private boolean songReady = false;
    /**
     * One player is created at construction and reused for every song through reset, setDataSource
     * and prepare.
     */
    private MediaPlayer songPlayer = new MediaPlayer();


    /**
     * Resets the play icon and marks the song unusable when playback fails, so a later play tap
     * asks for a song again.
     */
    class SongErrorHandler implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            playSongButton.setImageResource(R.drawable.ic_play);
            songReady = false;
            // Returning false tells MediaPlayer the error was not handled, which also makes it
            // call the completion listener.
            return false;
        }
    }

    MediaPlayer.OnErrorListener errorListener = new SongErrorHandler();

    class SongPreparedHandler implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The only place songReady becomes true.
            songReady = true;
        }
    }

    class SongCompletionHandler implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playSongButton.setImageResource(R.drawable.ic_play);
            // After a song finishes, songReady is cleared, so playing it again requires loading a
            // song again.
            songReady = false;
        }
    }

    MediaPlayer.OnCompletionListener completionListener = new SongCompletionHandler();

    MediaPlayer.OnPreparedListener preparedListener = new SongPreparedHandler();

    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The player's own playing state picks pause or play, so one button toggles both ways.
            if (songPlayer.isPlaying()) {
                pauseSong();
            } else {
                playSong();
            }
        }
    }

    class LoadSongClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // While a song plays, this control stops it instead of opening the picker; a second
            // tap then opens the picker.
            if (songPlayer.isPlaying()) {
                stopSong();
            } else {
                // When an interstitial is ready it is shown first, and the picker opens only from
                // onAdClosed.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Opened with request code 0 so onActivityResult passes the chosen
                            // song to loadSong.
                            Intent getSongIntent = new Intent(PartyDrumActivity.this, SongPickerActivity.class);
                            startActivityForResult(getSongIntent, 0);
                        }
                    });
                } else {
                    // With no interstitial loaded, the picker opens right away with the same
                    // request code.
                    Intent getSongIntent = new Intent(PartyDrumActivity.this, SongPickerActivity.class);
                    startActivityForResult(getSongIntent, 0);
                }
            }
        }
    }
}

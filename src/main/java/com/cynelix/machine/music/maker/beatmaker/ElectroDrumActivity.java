/*
 * Runs a sixteen-pad electro drum screen alongside a backing-song player, a banner ad and an
 * interstitial ad. Each pad tap in onClick tears down that pad's MediaPlayer and builds a fresh
 * one from its raw sound, so repeated taps restart the sample instead of layering it. The song
 * player is one long-lived MediaPlayer whose listeners drive the shared songLoaded flag and the
 * play_song icon, while loadSong, playSong, pauseSong and stopSong move it through reset, prepare,
 * start, pause and stop. Picking a song goes through SongPickerActivity, sometimes after an
 * interstitial, and comes back through onActivityResult.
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

public class ElectroDrumActivity extends AppCompatActivity implements
		View.OnClickListener {
	ImageView back4,play_song;
	LinearLayout load_song;
	ImageView lbl1;
	ImageView lbl2;
	ImageView lbl3;
	ImageView lbl4;
	ImageView lbl5;
	ImageView lbl6;
	ImageView lbl7;
	ImageView lbl8;
	ImageView lbl9;
	ImageView lbl10;
	ImageView lbl11;
	ImageView lbl12;
	ImageView lbl13;
	ImageView lbl14;
	ImageView lbl15;
	ImageView lbl16;
	AdView adView;
	InterstitialAd interstitialAd;
	/**
	 * One player per pad, matching lbl1 to lbl16 and the raw sounds ato1 to ato16. onClick
	 * replaces the instance on every tap, so these references change over the activity's life.
	 */
	MediaPlayer sound1;
	MediaPlayer sound2;
	MediaPlayer sound3;
	MediaPlayer sound4;
	MediaPlayer sound5;
	MediaPlayer sound6;
	MediaPlayer sound7;
	MediaPlayer sound8;
	MediaPlayer sound9;
	MediaPlayer sound10;
	MediaPlayer sound11;
	MediaPlayer sound12;
	MediaPlayer sound13;
	MediaPlayer sound14;
	MediaPlayer sound15;
	MediaPlayer sound16;
	/**
	 * Gain applied to both channels of every new pad player, where 1 is full scale for
	 * MediaPlayer.setVolume. Nothing in this class changes it.
	 */
	float volume = 1;
	MediaPlayer.OnErrorListener errorListener = new PlaybackErrorListener();
	/**
	 * True only from the prepared callback until the next reset, stop, completion or error.
	 * playSong refuses to start while it is false.
	 */
	private boolean songLoaded = false;
	/**
	 * Created once with the activity and reused for every song through reset. It is released only
	 * in onDestroy, after which it must not be touched.
	 */
	private MediaPlayer songPlayer = new MediaPlayer();
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;

	/**
	 * The listeners are inner-class instances, so they can reach this activity's songLoaded and
	 * play_song.
	 */
	public ElectroDrumActivity() {
		this.completionListener = new PlaybackCompletionListener();
		this.preparedListener = new PlaybackPreparedListener();
	}

	/**
	 * Builds a new interstitial and starts loading it. LoadSongClickListener checks isLoaded
	 * before showing it.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Looks the banner up in the inflated layout, so this must run after setContentView.
	 */
	private void loadBannerAd() {
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Resets first because setDataSource is only allowed on an idle player, and a prepared or
	 * playing player would throw. Any failure in setDataSource or prepare is printed and
	 * swallowed, which leaves songLoaded false, so playSong shows the prompt.
	 */
	public void loadSong(String songUri) {
		resetSongPlayer();
		try {
			this.songPlayer.setDataSource(songUri);
			this.songPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from the beginning or resumes from the paused position, because pause keeps the
	 * prepared state. After a stop, completion or error, songLoaded is false and the user is asked
	 * to pick a song again.
	 */
	public void playSong() {
		if (this.songLoaded) {
			this.songPlayer.start();
			this.play_song.setImageResource(R.drawable.ic_pause);
		} else {
			Toast.makeText(this, "Please Select Song!!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is the request code both picker launches use. The picker is expected to put the chosen
		// path or URI under the "song_uri" extra.
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			loadSong(data.getStringExtra("song_uri"));
		}
	}

	/**
	 * Stops all sixteen pad players when leaving by Back. They are released in onDestroy.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.sound1.stop();
		this.sound2.stop();
		this.sound3.stop();
		this.sound4.stop();
		this.sound5.stop();
		this.sound6.stop();
		this.sound7.stop();
		this.sound8.stop();
		this.sound9.stop();
		this.sound10.stop();
		this.sound11.stop();
		this.sound12.stop();
		this.sound13.stop();
		this.sound14.stop();
		this.sound15.stop();
		this.sound16.stop();
	}

	@Override
	public void onClick(View v) {
		// Every case takes the same steps for its pad: stop and release the old player, create a
		// new one from the matching raw resource, apply volume, then start. Rebuilding the player
		// instead of seeking to zero means a tap during playback cuts off the previous hit and
		// restarts it from the beginning.
		switch (v.getId()) {
		case R.id.lbl1:
			if (this.sound1 != null) {
				this.sound1.stop();
				this.sound1.release();
			}
			// MediaPlayer.create returns a player that is already prepared, so start can follow
			// with no prepare call.
			this.sound1 = MediaPlayer.create(this, R.raw.ato1);
			this.sound1.setVolume(this.volume, this.volume);
			this.sound1.start();
			break;
		case R.id.lbl2:
			if (this.sound2 != null) {
				this.sound2.stop();
				this.sound2.release();
			}
			this.sound2 = MediaPlayer.create(this, R.raw.ato2);
			this.sound2.setVolume(this.volume, this.volume);
			this.sound2.start();
			break;
		case R.id.lbl3:
			if (this.sound3 != null) {
				this.sound3.stop();
				this.sound3.release();
			}
			this.sound3 = MediaPlayer.create(this, R.raw.ato3);
			this.sound3.setVolume(this.volume, this.volume);
			this.sound3.start();
			break;
		case R.id.lbl4:
			if (this.sound4 != null) {
				this.sound4.stop();
				this.sound4.release();
			}
			this.sound4 = MediaPlayer.create(this, R.raw.ato4);
			this.sound4.setVolume(this.volume, this.volume);
			this.sound4.start();
			break;
		case R.id.lbl5:
			if (this.sound5 != null) {
				this.sound5.stop();
				this.sound5.release();
			}
			this.sound5 = MediaPlayer.create(this, R.raw.ato5);
			this.sound5.setVolume(this.volume, this.volume);
			this.sound5.start();
			break;
		case R.id.lbl6:
			if (this.sound6 != null) {
				this.sound6.stop();
				this.sound6.release();
			}
			this.sound6 = MediaPlayer.create(this, R.raw.ato6);
			this.sound6.setVolume(this.volume, this.volume);
			this.sound6.start();
			break;
		case R.id.lbl7:
			if (this.sound7 != null) {
				this.sound7.stop();
				this.sound7.release();
			}
			this.sound7 = MediaPlayer.create(this, R.raw.ato7);
			this.sound7.setVolume(this.volume, this.volume);
			this.sound7.start();
			break;
		case R.id.lbl8:
			if (this.sound8 != null) {
				this.sound8.stop();
				this.sound8.release();
			}
			this.sound8 = MediaPlayer.create(this, R.raw.ato8);
			this.sound8.setVolume(this.volume, this.volume);
			this.sound8.start();
			break;
		case R.id.lbl9:
			if (this.sound9 != null) {
				this.sound9.stop();
				this.sound9.release();
			}
			this.sound9 = MediaPlayer.create(this, R.raw.ato9);
			this.sound9.setVolume(this.volume, this.volume);
			this.sound9.start();
			break;
		case R.id.lbl10:
			if (this.sound10 != null) {
				this.sound10.stop();
				this.sound10.release();
			}
			this.sound10 = MediaPlayer.create(this, R.raw.ato10);
			this.sound10.setVolume(this.volume, this.volume);
			this.sound10.start();
			break;
		case R.id.lbl11:
			if (this.sound11 != null) {
				this.sound11.stop();
				this.sound11.release();
			}
			this.sound11 = MediaPlayer.create(this, R.raw.ato11);
			this.sound11.setVolume(this.volume, this.volume);
			this.sound11.start();
			break;
		case R.id.lbl12:
			if (this.sound12 != null) {
				this.sound12.stop();
				this.sound12.release();
			}
			this.sound12 = MediaPlayer.create(this, R.raw.ato12);
			this.sound12.setVolume(this.volume, this.volume);
			this.sound12.start();
			break;
		case R.id.lbl13:
			if (this.sound13 != null) {
				this.sound13.stop();
				this.sound13.release();
			}
			this.sound13 = MediaPlayer.create(this, R.raw.ato13);
			this.sound13.setVolume(this.volume, this.volume);
			this.sound13.start();
			break;
		case R.id.lbl14:
			if (this.sound14 != null) {
				this.sound14.stop();
				this.sound14.release();
			}
			this.sound14 = MediaPlayer.create(this, R.raw.ato14);
			this.sound14.setVolume(this.volume, this.volume);
			this.sound14.start();
			break;
		case R.id.lbl15:
			if (this.sound15 != null) {
				this.sound15.stop();
				this.sound15.release();
			}
			this.sound15 = MediaPlayer.create(this, R.raw.ato15);
			this.sound15.setVolume(this.volume, this.volume);
			this.sound15.start();
			break;
		case R.id.lbl16:
			if (this.sound16 != null) {
				this.sound16.stop();
				this.sound16.release();
			}
			this.sound16 = MediaPlayer.create(this, R.raw.ato16);
			this.sound16.setVolume(this.volume, this.volume);
			this.sound16.start();
			break;
		}
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before any findViewById. The song player's listeners are set
		// before a song can be loaded, so the callbacks always reach songLoaded and the icon.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electro_drum);
		this.back4 = findViewById(R.id.back4);
		this.back4.setOnClickListener(new BackButtonClickListener());
		
		
		lbl1 = findViewById(R.id.lbl1);
		lbl2 = findViewById(R.id.lbl2);
		lbl3 = findViewById(R.id.lbl3);
		lbl4 = findViewById(R.id.lbl4);
		lbl5 = findViewById(R.id.lbl5);
		lbl6 = findViewById(R.id.lbl6);
		lbl7 = findViewById(R.id.lbl7);
		lbl8 = findViewById(R.id.lbl8);
		lbl9 = findViewById(R.id.lbl9);
		lbl10 = findViewById(R.id.lbl10);
		lbl11 = findViewById(R.id.lbl11);
		lbl12 = findViewById(R.id.lbl12);
		lbl13 = findViewById(R.id.lbl13);
		lbl14 = findViewById(R.id.lbl14);
		lbl15 = findViewById(R.id.lbl15);
		lbl16 = findViewById(R.id.lbl16);
		
		
		
		lbl1.setOnClickListener(this);
        lbl2.setOnClickListener(this);
        lbl3.setOnClickListener(this);
        lbl4.setOnClickListener(this);
        lbl5.setOnClickListener(this);
        lbl6.setOnClickListener(this);
        lbl7.setOnClickListener(this);
        lbl8.setOnClickListener(this);
        lbl9.setOnClickListener(this);
        lbl10.setOnClickListener(this);
        lbl11.setOnClickListener(this);
        lbl12.setOnClickListener(this);
        lbl13.setOnClickListener(this);
        lbl14.setOnClickListener(this);
        lbl15.setOnClickListener(this);
        lbl16.setOnClickListener(this);
		// These first players give onClick's null check something to release, and they give
		// onBackPressed and onDestroy an object for each pad.
		this.sound1 = MediaPlayer.create(this, R.raw.ato1);
		this.sound2 = MediaPlayer.create(this, R.raw.ato2);
		this.sound3 = MediaPlayer.create(this, R.raw.ato3);
		this.sound4 = MediaPlayer.create(this, R.raw.ato4);
		this.sound5 = MediaPlayer.create(this, R.raw.ato5);
		this.sound6 = MediaPlayer.create(this, R.raw.ato6);
		this.sound7 = MediaPlayer.create(this, R.raw.ato7);
		this.sound8 = MediaPlayer.create(this, R.raw.ato8);
		this.sound9 = MediaPlayer.create(this, R.raw.ato9);
		this.sound10 = MediaPlayer.create(this, R.raw.ato10);
		this.sound11 = MediaPlayer.create(this, R.raw.ato11);
		this.sound12 = MediaPlayer.create(this, R.raw.ato12);
		this.sound13 = MediaPlayer.create(this, R.raw.ato13);
		this.sound14 = MediaPlayer.create(this, R.raw.ato14);
		this.sound15 = MediaPlayer.create(this, R.raw.ato15);
		this.sound16 = MediaPlayer.create(this, R.raw.ato16);

		// Registered here, before any loadSong, so the prepare, error and completion callbacks
		// always update songLoaded and the icon.
		this.songPlayer.setOnPreparedListener(this.preparedListener);
		this.songPlayer.setOnErrorListener(this.errorListener);
		this.songPlayer.setOnCompletionListener(this.completionListener);

		this.load_song = findViewById(R.id.load_song);
		this.load_song.setOnClickListener(new LoadSongClickListener());

		this.play_song = findViewById(R.id.play_song);
		this.play_song.setOnClickListener(new PlayPauseClickListener());

		loadBannerAd();
		loadInterstitialAd();
	}

	@Override
	protected void onDestroy() {
		// The song and pad players are released before super.onDestroy.
		releaseSongPlayer();
		this.sound1.release();
		this.sound2.release();
		this.sound3.release();
		this.sound4.release();
		this.sound5.release();
		this.sound6.release();
		this.sound7.release();
		this.sound8.release();
		this.sound9.release();
		this.sound10.release();
		this.sound11.release();
		this.sound12.release();
		this.sound13.release();
		this.sound14.release();
		this.sound15.release();
		this.sound16.release();
		super.onDestroy();
	}

	/**
	 * Stops only while playing, then reset brings the player back to idle from any state, so
	 * loadSong can set a new source.
	 */
	public void resetSongPlayer() {
		this.songLoaded = false;
		if (this.songPlayer.isPlaying()) {
			this.songPlayer.stop();
		}
		this.songPlayer.reset();
	}

	/**
	 * songLoaded stays true while paused, so the next play tap resumes at the same position.
	 */
	public void pauseSong() {
		this.songPlayer.pause();
		this.play_song.setImageResource(R.drawable.ic_play);
	}

	/**
	 * A stopped player would need prepare again before it could start, so songLoaded is cleared.
	 * The next load_song tap resets the player and loads a song again.
	 */
	public void stopSong() {
		this.songPlayer.stop();
		this.songLoaded = false;
		this.play_song.setImageResource(R.drawable.ic_play);
	}

	/**
	 * reset before release brings the player to idle. After release this object cannot be used
	 * again, which fits its single call from onDestroy.
	 */
	public void releaseSongPlayer() {
		if (this.songPlayer.isPlaying()) {
			this.songPlayer.stop();
		}
		this.songPlayer.reset();
		this.songPlayer.release();
	}

	/**
	 * Sends the on-screen back icon through the same path as the hardware Back key, so the pad
	 * players are stopped either way.
	 */
	class BackButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	}

	/**
	 * A tap while a song is playing stops it instead of loading a new one. Otherwise the picker
	 * opens after the interstitial closes if one has loaded, or at once if not.
	 */
	class LoadSongClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (songPlayer.isPlaying()) {
				stopSong();
			} else if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				// The listener opens the picker only when the ad is closed, so the picker appears
				// after the ad is dismissed and not behind it.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						startActivityForResult(new Intent(ElectroDrumActivity.this, SongPickerActivity.class), 0);
					}
				});
			} else {
				startActivityForResult(new Intent(ElectroDrumActivity.this, SongPickerActivity.class), 0);
			}
		}
	}

	/**
	 * Toggles on the live isPlaying state instead of songLoaded, so a paused song goes through
	 * playSong and resumes.
	 */
	class PlayPauseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (songPlayer.isPlaying()) {
				pauseSong();
			}else {
				playSong();
			}
		}
	}

	/**
	 * Clears songLoaded when a song finishes, so a play tap prompts for a new song instead of
	 * replaying this one.
	 */
	class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			play_song.setImageResource(R.drawable.ic_play);
			songLoaded = false;
		}
	}

	class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			play_song.setImageResource(R.drawable.ic_play);
			songLoaded = false;
			return false;
		}
	}

	/**
	 * The only place where songLoaded becomes true, once the player reports that it is prepared.
	 */
	class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			songLoaded = true;
		}
	}
}

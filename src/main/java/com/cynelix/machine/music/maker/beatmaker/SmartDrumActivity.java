/*
 * Plays eight drum samples on tap. onCreate points the eight pad views at one click handler and
 * fills every player field. onClick tears down the tapped pad's current player and starts a fresh
 * one. onBackPressed stops all eight, and onDestroy releases them. The player fields are state
 * shared by these callbacks, so the stop and release calls rely on onCreate having set every field
 * first.
 */
package com.cynelix.machine.music.maker.beatmaker;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Drum-pad screen with eight pads, each backed by its own MediaPlayer on a raw sample. The start
 * screen finishes itself when it opens this kit, so Back leaves the app.
 */
public class SmartDrumActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pad n pairs with view R.id.lbl<n> and sample R.raw.sm<n>; a pad's player is replaced on
     * every tap of that pad.
     */
    MediaPlayer padPlayer1, padPlayer2, padPlayer3, padPlayer4, padPlayer5, padPlayer6, padPlayer7, padPlayer8;
    /**
     * setVolume applies this value to both the left and right channel of each new player, so at
     * 1.0f a sample plays at the player's full level.
     */
    float volume = 1.0f;

    /**
     * Stops the eight pad players after the default back handling; onDestroy releases them.
     */
    @Override
    public void onBackPressed() {
        // The default handling finishes the activity. The stops below then act on whichever player
        // each pad holds at that moment.
        super.onBackPressed();
        // A pad tapped after this point rebuilds its player in onClick, and onDestroy still
        // releases that newer player.
        padPlayer1.stop();
        padPlayer2.stop();
        padPlayer3.stop();
        padPlayer4.stop();
        padPlayer5.stop();
        padPlayer6.stop();
        padPlayer7.stop();
        padPlayer8.stop();
    }

    @Override
    public void onClick(View v) {
        // Alias for the tapped pad's new player, so that one start call after the switch serves
        // all eight cases.
        MediaPlayer padPlayer;
        switch (v.getId()) {
            case R.id.lbl1:
                // The old player is stopped and released before the field is overwritten. Without
                // this, each tap would leave one more live player behind. For example, tapping
                // lbl1 twice releases the player built in onCreate and then the player from the
                // first tap.
                if (padPlayer1 != null) {
                    padPlayer1.stop();
                    padPlayer1.release();
                }
                // MediaPlayer.create hands back a player that is already prepared, so start can
                // follow without a prepare step.
                padPlayer1 = MediaPlayer.create(this, R.raw.sm1);
                padPlayer1.setVolume(volume, volume);
                padPlayer = padPlayer1;
                break;
            case R.id.lbl2:
                if (padPlayer2 != null) {
                    padPlayer2.stop();
                    padPlayer2.release();
                }
                padPlayer2 = MediaPlayer.create(this, R.raw.sm2);
                padPlayer2.setVolume(volume, volume);
                padPlayer = padPlayer2;
                break;
            case R.id.lbl3:
                if (padPlayer3 != null) {
                    padPlayer3.stop();
                    padPlayer3.release();
                }
                padPlayer3 = MediaPlayer.create(this, R.raw.sm3);
                padPlayer3.setVolume(volume, volume);
                padPlayer = padPlayer3;
                break;
            case R.id.lbl4:
                if (padPlayer4 != null) {
                    padPlayer4.stop();
                    padPlayer4.release();
                }
                padPlayer4 = MediaPlayer.create(this, R.raw.sm4);
                padPlayer4.setVolume(volume, volume);
                padPlayer = padPlayer4;
                break;
            case R.id.lbl5:
                if (padPlayer5 != null) {
                    padPlayer5.stop();
                    padPlayer5.release();
                }
                padPlayer5 = MediaPlayer.create(this, R.raw.sm5);
                padPlayer5.setVolume(volume, volume);
                padPlayer = padPlayer5;
                break;
            case R.id.lbl6:
                if (padPlayer6 != null) {
                    padPlayer6.stop();
                    padPlayer6.release();
                }
                padPlayer6 = MediaPlayer.create(this, R.raw.sm6);
                padPlayer6.setVolume(volume, volume);
                padPlayer = padPlayer6;
                break;
            case R.id.lbl7:
                if (padPlayer7 != null) {
                    padPlayer7.stop();
                    padPlayer7.release();
                }
                padPlayer7 = MediaPlayer.create(this, R.raw.sm7);
                padPlayer7.setVolume(volume, volume);
                padPlayer = padPlayer7;
                break;
            case R.id.lbl8:
                if (padPlayer8 != null) {
                    padPlayer8.stop();
                    padPlayer8.release();
                }
                padPlayer8 = MediaPlayer.create(this, R.raw.sm8);
                padPlayer8.setVolume(volume, volume);
                padPlayer = padPlayer8;
                break;
            // Views other than the eight pads return here, so padPlayer is only read after a case
            // has assigned it.
            default:
                return;
        }
        // Each tap starts a brand-new player, so the sample always plays from its beginning, even
        // if the previous hit was still sounding.
        padPlayer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById can reach the pad views.
        setContentView(R.layout.activity_smart_drum);

        // One listener serves all eight pads; onClick tells them apart by view id.
        findViewById(R.id.lbl1).setOnClickListener(this);
        findViewById(R.id.lbl2).setOnClickListener(this);
        findViewById(R.id.lbl3).setOnClickListener(this);
        findViewById(R.id.lbl4).setOnClickListener(this);
        findViewById(R.id.lbl5).setOnClickListener(this);
        findViewById(R.id.lbl6).setOnClickListener(this);
        findViewById(R.id.lbl7).setOnClickListener(this);
        findViewById(R.id.lbl8).setOnClickListener(this);

        // Players are created up front so every pad field is set before the first tap or back
        // press.
        padPlayer1 = MediaPlayer.create(this, R.raw.sm1);
        padPlayer2 = MediaPlayer.create(this, R.raw.sm2);
        padPlayer3 = MediaPlayer.create(this, R.raw.sm3);
        padPlayer4 = MediaPlayer.create(this, R.raw.sm4);
        padPlayer5 = MediaPlayer.create(this, R.raw.sm5);
        padPlayer6 = MediaPlayer.create(this, R.raw.sm6);
        padPlayer7 = MediaPlayer.create(this, R.raw.sm7);
        padPlayer8 = MediaPlayer.create(this, R.raw.sm8);
    }

    @Override
    protected void onDestroy() {
        // Releases the player each field currently holds. Any player that onClick replaced was
        // already released there, so each player is released once.
        padPlayer1.release();
        padPlayer2.release();
        padPlayer3.release();
        padPlayer4.release();
        padPlayer5.release();
        padPlayer6.release();
        padPlayer7.release();
        padPlayer8.release();
        super.onDestroy();
    }
}

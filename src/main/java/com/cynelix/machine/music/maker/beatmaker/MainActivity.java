/*
 * Home screen: seven image buttons each start a different drum activity through their own
 * listener, and a banner ad is loaded once the layout is in place. The Simple and Smart drum
 * entries also finish this activity, so it leaves the back stack, while the other five keep it
 * underneath.
 */
package com.cynelix.machine.music.maker.beatmaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cynelix.machine.music.maker.beatmaker.startup.helper.StartupHelper;

public class MainActivity extends AppCompatActivity {

    AdView bannerAdView;
    InterstitialAd interstitialAd;

    /**
     * Looks up the AdView in the inflated layout, so it must run after setContentView; onCreate
     * calls it last.
     */
    private void loadBannerAd(){
        bannerAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views iv_1 to iv_7 map, in order, to the Simple, Smart, Acoustic, Electro, HipHop, Kick
        // and Party drum screens.
        findViewById(R.id.iv_1).setOnClickListener(new SimpleDrumClickListener());
        findViewById(R.id.iv_2).setOnClickListener(new SmartDrumClickListener());
        findViewById(R.id.iv_3).setOnClickListener(new AcousticDrumClickListener());
        findViewById(R.id.iv_4).setOnClickListener(new ElectroDrumClickListener());
        findViewById(R.id.iv_5).setOnClickListener(new HipHopDrumClickListener());
        findViewById(R.id.iv_6).setOnClickListener(new KickDrumClickListener());
        findViewById(R.id.iv_7).setOnClickListener(new PartyDrumClickListener());
        StartupHelper.start(this, 1);

        loadBannerAd();
    }

    class PartyDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, PartyDrumActivity.class));
        }
    }

    class KickDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // This activity stays open underneath, so pressing back on the kick drum screen stops
            // its pads and returns here.
            MainActivity.this.startActivity(new Intent(MainActivity.this, KickDrumActivity.class));
        }
    }

    class HipHopDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, HipHopDrumActivity.class));
        }
    }

    class ElectroDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, ElectroDrumActivity.class));
        }
    }

    class AcousticDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, AcousticDrumActivity.class));
        }
    }

    class SmartDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, SmartDrumActivity.class));
            // finish() removes this screen, so back from SmartDrumActivity does not return here.
            // SimpleDrumClickListener does the same; the other five listeners do not.
            MainActivity.this.finish();
        }
    }

    class SimpleDrumClickListener implements View.OnClickListener {

        public void onClick(View view) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, SimpleDrumActivity.class));
            MainActivity.this.finish();
        }
    }
}

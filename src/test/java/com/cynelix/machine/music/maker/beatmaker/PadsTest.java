/*
 * Opens every kit through Kits. It checks that the simple kit's eight pads play their samples and
 * light only their own light, and that its volume bar scales the music stream. It checks that the
 * five sixteen-pad kits map each pad to its sample and release their players after back and
 * destroy. It also checks that every kit releases its pads when destroyed without a back press.
 */
package com.cynelix.machine.music.maker.beatmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.widget.SeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PadsTest {

    /**
     * Pad ids shared by the five sixteen-pad kits. Index i pairs with sample number i + 1.
     */
    private static final int[] LBL = {R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl6, R.id.lbl7, R.id.lbl8,
            R.id.lbl9, R.id.lbl10, R.id.lbl11, R.id.lbl12, R.id.lbl13, R.id.lbl14, R.id.lbl15, R.id.lbl16};

    @Before
    public void knowMedia() {
        Kits.knowAllMedia();
    }

    @Test
    public void simpleKitPadsPlayAndLightOnlyThemselvesAndTheBarSetsTheVolume() {
        ActivityController<? extends Activity> controller = Kits.open(R.id.iv_1);
        Activity kit = controller.get();
        int[] pads = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8};
        int[] lights = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7, R.id.view8};
        String[] samples = {"crash1", "crash2", "splash", "ride", "closehh", "openhh", "floor", "tom1"};
        // Unlit lights are expected to be plain color drawables of this grey.
        int grey = kit.getResources().getColor(R.color.grey);
        for (int i = 0; i < pads.length; i++) {
            Kits.tap(kit, pads[i], Kits.raw(samples[i]));
            for (int j = 0; j < lights.length; j++) {
                if (j == i) {
                    // Only the pad just tapped shows the padlight drawable; every other light must
                    // be grey.
                    assertEquals(R.drawable.padlight, shadowOf(kit.findViewById(lights[j]).getBackground()).getCreatedFromResId());
                } else {
                    assertEquals(grey, ((ColorDrawable) kit.findViewById(lights[j]).getBackground()).getColor());
                }
            }
        }

        AudioManager audio = (AudioManager) kit.getSystemService(Context.AUDIO_SERVICE);
        // With a stream maximum of 15, a bar progress of 60 is expected to give volume 9, which is
        // 60 percent of 15.
        shadowOf(audio).setStreamMaxVolume(15);
        ((SeekBar) kit.findViewById(R.id.seek_Volumn)).setProgress(60);
        assertEquals("the pads' stream, scaled to its maximum", 9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back on the simple kit must start the start screen again and finish this kit.
        kit.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(kit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kit.isFinishing());
        // A tap after back still replaces a pad's player, and destroy below must release that new
        // player too.
        Kits.tap(kit, pads[0], Kits.raw(samples[0]));
        controller.destroy();
        Kits.assertPadsReleased(kit);
    }

    @Test
    public void sixteenPadKitsPlayEachPadsSampleStopOnBackAndReleaseWhenDestroyed() {
        // Acoustic sample names in pad order; they do not follow a numbered prefix.
        String[] acoustic = {"acymbal1", "acymbal2", "aride1", "aride2", "atom1", "atom2", "atom3", "ahhatpedal",
                "apercussion2", "apercussion1", "ahhatopen", "ahhatclose", "akick1", "akick2", "asnare1", "asnare2"};
        int[] buttons = {R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};
        // Index 0 is unused because the acoustic kit reads its names from the list above. For the
        // other kits the sample is prefix plus pad number, so k = 1 and i = 0 give "ato1".
        String[] prefixes = {null, "ato", "hh", "ki", "pm"};
        // A nonzero entry is that kit's own back view. A 0 means the kit is left with the system
        // back press.
        int[] backs = {R.id.back3, R.id.back4, 0, 0, 0};
        for (int k = 0; k < buttons.length; k++) {
            ActivityController<? extends Activity> controller = Kits.open(buttons[k]);
            Activity kit = controller.get();
            for (int i = 0; i < LBL.length; i++) {
                int sample = Kits.raw(k == 0 ? acoustic[i] : prefixes[k] + (i + 1));
                String player = Kits.tap(kit, LBL[i], sample);
                // A second tap on the same pad must replace the same player field again.
                assertEquals(player, Kits.tap(kit, LBL[i], sample));
            }
            if (backs[k] != 0) {
                kit.findViewById(backs[k]).performClick();
            } else {
                kit.onBackPressed();
            }
            assertTrue(kit.isFinishing());
            // A second back press on a finishing kit, then a tap, must not stop destroy from
            // releasing everything.
            kit.onBackPressed();
            Kits.tap(kit, LBL[0], Kits.raw(k == 0 ? acoustic[0] : prefixes[k] + 1));
            controller.destroy();
            Kits.assertPadsReleased(kit);
            // The song player is checked apart from the pads, because assertPadsReleased skips it.
            assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END,
                    shadowOf(Kits.players(kit).get("songPlayer")).getState());
        }
    }

    @Test
    public void everyKitReleasesItsPadsWhenDestroyedWithoutBack() {
        // Each kit is destroyed right after setup, with no tap and no back press.
        for (int button : new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7}) {
            ActivityController<? extends Activity> controller = Kits.open(button);
            controller.destroy();
            Kits.assertPadsReleased(controller.get());
        }
    }
}

/*
 * Checks the smart kit. Each of the eight pads plays its own numbered sample, and every tap
 * rebuilds that pad's player. Back finishes the kit without starting any screen. Destroy releases
 * every player, including players built after back.
 */
package com.cynelix.machine.music.maker.beatmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmartDrumActivityTest {

    @Before
    public void knowMedia() {
        Kits.knowAllMedia();
    }

    @Test
    public void padsPlayTheirOwnSamplesBackStopsThemAndDestroyReleasesThem() {
        ActivityController<? extends Activity> controller = Kits.open(R.id.iv_2);
        Activity kit = controller.get();
        int[] pads = {R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl6, R.id.lbl7, R.id.lbl8};
        for (int i = 0; i < pads.length; i++) {
            String player = Kits.tap(kit, pads[i], Kits.raw("sm" + (i + 1)));
            assertEquals("a second tap replaces the same pad's player", player, Kits.tap(kit, pads[i], Kits.raw("sm" + (i + 1))));
        }
        kit.onBackPressed();
        assertTrue(kit.isFinishing());
        // Nothing is started because the start screen already finished itself when this kit
        // opened, so back leaves the app.
        assertNull(shadowOf(kit).getNextStartedActivity());
        // A second back and a late tap must still leave every player released by destroy.
        kit.onBackPressed();
        Kits.tap(kit, pads[0], Kits.raw("sm1"));
        controller.destroy();
        Kits.assertPadsReleased(kit);
    }
}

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

@RunWith(RobolectricTestRunner.class)
public class SmartDrumActivityTest {

    @Before
    public void knowMedia() {
        Kits.knowAllMedia();
    }

    @Test
    public void padsPlayTheirOwnSamplesAndBackReleasesThem() {
        Activity kit = Kits.open(R.id.iv_2).get();
        int[] pads = {R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl6, R.id.lbl7, R.id.lbl8};
        for (int i = 0; i < pads.length; i++) {
            String player = Kits.tap(kit, pads[i], Kits.raw("sm" + (i + 1)));
            assertEquals("a second tap replaces the same pad's player", player, Kits.tap(kit, pads[i], Kits.raw("sm" + (i + 1))));
        }
        kit.onBackPressed();
        assertTrue(kit.isFinishing());
        Kits.assertPadsReleased(kit);
        assertNull(shadowOf(kit).getNextStartedActivity());
    }
}

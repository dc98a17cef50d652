/*
 * Checks the start screen. Each of its seven buttons must start its own kit, and only the first
 * two kits close the start screen. The storage read permission must be requested only when it has
 * not been granted.
 */
package com.cynelix.machine.music.maker.beatmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsKitAndOnlySimpleAndSmartCloseTheStartScreen() {
        // Buttons and kit classes are paired by index, so button i must start kits[i].
        int[] buttons = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};
        Class<?>[] kits = {SimpleDrumActivity.class, SmartDrumActivity.class, AcousticDrumActivity.class,
                ElectroDrumActivity.class, HipHopDrumActivity.class, KickDrumActivity.class, PartyDrumActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new start screen per button keeps one button's finishing state from carrying into
            // the next check.
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(kits[i].getName(), started.getComponent().getClassName());
            // i < 2 holds only for iv_1 and iv_2, the Simple and Smart kits. The start screen must
            // be finishing for those two and still open for the other five. A failure message
            // names the kit.
            assertEquals(kits[i].getSimpleName(), i < 2, main.isFinishing());
        }
    }

    @Test
    public void startAsksForStorageWhenNotGranted() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 1 is what the start screen is expected to pass when it asks for storage.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void startAsksNothingWhenGranted() {
        // The permission is granted before setup, so the permission check at start already sees it
        // and requests nothing.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(main).getLastRequestedPermission());
    }
}

package com.cynelix.machine.music.maker.beatmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Opens kits as the start screen does and reads their players. */
final class Kits {

    /** Robolectric's MediaPlayer plays only what the host knows: here, every source. */
    static void knowAllMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Taps the start screen's button and starts the activity that it started, for a user who has
     * let the app read the storage.
     */
    static ActivityController<? extends Activity> open(int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric keeps each start in a second list too: take it from there as well.
        shadowOf(main).getNextStartedActivityForResult();
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity's MediaPlayer fields by name. */
    static Map<String, MediaPlayer> players(Activity kit) {
        Map<String, MediaPlayer> players = new TreeMap<>();
        try {
            for (Field field : kit.getClass().getDeclaredFields()) {
                if (field.getType() == MediaPlayer.class) {
                    field.setAccessible(true);
                    players.put(field.getName(), (MediaPlayer) field.get(kit));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return players;
    }

    /**
     * Taps a pad and checks that just one player was replaced: the old one released, the new one
     * playing the sample. Returns the name of the pad's player.
     */
    static String tap(Activity kit, int pad, int sample) {
        Map<String, MediaPlayer> before = players(kit);
        kit.findViewById(pad).performClick();
        Map<String, MediaPlayer> after = players(kit);
        String changed = null;
        for (String name : before.keySet()) {
            if (before.get(name) != after.get(name)) {
                assertEquals("one player replaced", null, changed);
                changed = name;
            }
        }
        assertTrue("a player replaced", changed != null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before.get(changed)).getState());
        assertEquals(sample, shadowOf(after.get(changed)).getSourceResId());
        assertTrue(shadowOf(after.get(changed)).isReallyPlaying());
        return changed;
    }

    /** Checks that every pad player is released; the song player is not a pad's. */
    static void assertPadsReleased(Activity kit) {
        for (Map.Entry<String, MediaPlayer> player : players(kit).entrySet()) {
            if (!player.getKey().equals("songPlayer")) {
                assertEquals(player.getKey(), ShadowMediaPlayer.State.END, shadowOf(player.getValue()).getState());
            }
        }
    }

    static int raw(String name) {
        try {
            return R.raw.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name, e);
        }
    }
}

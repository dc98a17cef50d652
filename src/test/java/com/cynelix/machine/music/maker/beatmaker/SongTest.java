/*
 * Puts two empty song files in the Music folder. For each of the five song kits, it drives the
 * song flow: a cancelled pick, a real pick, play, pause, resume, and Load Song while playing.
 * Completion and error must each return the play icon and forget the song. The pick helper plays
 * the picker's side and feeds its result back to the kit.
 */
package com.cynelix.machine.music.maker.beatmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongTest {

    private File second;

    @Before
    public void twoSongsInTheMusicFolder() throws Exception {
        Kits.knowAllMedia();
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The folder may not exist yet under the test's storage, and createNewFile needs it.
        music.mkdirs();
        new File(music, "a.mp3").createNewFile();
        second = new File(music, "b.mp3");
        second.createNewFile();
    }

    @Test
    public void eachSongKitLoadsPlaysPausesAndStopsAPickedSong() {
        for (int button : new int[]{R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7}) {
            Activity kit = Kits.open(button).get();
            // The loop reads this one shadow throughout, so it relies on the kit loading every
            // picked song into the same player.
            ShadowMediaPlayer song = shadowOf(Kits.players(kit).get("songPlayer"));
            ImageView play = kit.findViewById(R.id.play_song);

            assertPlayAsksForASong(kit);
            pick(kit, -1);
            // A cancelled pick must leave the player untouched, so play still asks for a song.
            assertEquals("a cancelled pick loads nothing", ShadowMediaPlayer.State.IDLE, song.getState());
            assertPlayAsksForASong(kit);

            pick(kit, 1);
            // The picker returns the absolute path, and the kit is expected to load exactly that
            // path.
            assertEquals(DataSource.toDataSource(second.getAbsolutePath()), song.getDataSource());
            play.performClick();
            assertTrue(song.isReallyPlaying());
            assertIcon(R.drawable.ic_pause, play);
            play.performClick();
            assertEquals(ShadowMediaPlayer.State.PAUSED, song.getState());
            assertIcon(R.drawable.ic_play, play);
            // The third click resumes playback, so Load Song then finds the song playing.
            play.performClick();
            kit.findViewById(R.id.load_song).performClick();
            assertEquals("Load Song while playing stops", ShadowMediaPlayer.State.STOPPED, song.getState());
            assertIcon(R.drawable.ic_play, play);
            // Load Song while playing only stops the song; it must not open the picker.
            assertNull(shadowOf(kit).getNextStartedActivityForResult());
            assertPlayAsksForASong(kit);

            pick(kit, 1);
            play.performClick();
            // When playback completes, the icon resets and the kit forgets the song, so play asks
            // again.
            song.invokeCompletionListener();
            assertIcon(R.drawable.ic_play, play);
            assertPlayAsksForASong(kit);

            pick(kit, 1);
            play.performClick();
            // An error is handled like completion: the play icon returns and a new pick is needed.
            song.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            assertIcon(R.drawable.ic_play, play);
            assertPlayAsksForASong(kit);
        }
    }

    /** Taps Load Song, opens the picker it asks for and picks the song at the position, or goes back at -1. */
    private static void pick(Activity kit, int position) {
        kit.findViewById(R.id.load_song).performClick();
        // The kit must start the picker for a result with request code 0.
        IntentForResult request = shadowOf(kit).getNextStartedActivityForResult();
        assertEquals(SongPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(0, request.requestCode);
        // The picker is built from the kit's own intent, so it runs as the kit launched it.
        SongPickerActivity picker = Robolectric.buildActivity(SongPickerActivity.class, request.intent).setup().get();
        if (position < 0) {
            // Back leaves RESULT_CANCELED with no data, which the kit must ignore.
            picker.onBackPressed();
        } else {
            ListView songs = picker.findViewById(R.id.song_list);
            // Position doubles as the row id; the picker reads only the position.
            songs.performItemClick(null, position, position);
        }
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the kit, as returning from the picker
        // would.
        shadowOf(kit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // MediaPlayer tells its OnPreparedListener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlayAsksForASong(Activity kit) {
        // Clears earlier toasts, so the check below sees only the toast from this tap.
        ShadowToast.reset();
        kit.findViewById(R.id.play_song).performClick();
        assertEquals("Please Select Song!!", ShadowToast.getTextOfLatestToast());
    }

    private static void assertIcon(int icon, ImageView play) {
        // Identifies the icon by the drawable resource it was created from.
        assertEquals(icon, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}

package com.cynelix.machine.music.maker.beatmaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the files in the device's public Music folder. A tap hands the song's path back under
 * "song_uri" with RESULT_OK; Back leaves RESULT_CANCELED, so the kit keeps what it had.
 */
public class SongPickerActivity extends AppCompatActivity {

    File[] songs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);
        File musicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // listFiles returns null when the folder doesn't exist or can't be read.
        songs = musicFolder.listFiles();
        if (songs == null) {
            songs = new File[0];
        }
        Arrays.sort(songs);
        String[] names = new String[songs.length];
        for (int i = 0; i < songs.length; i++) {
            names[i] = songs[i].getName();
        }
        ListView songList = findViewById(R.id.song_list);
        songList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        songList.setOnItemClickListener(new SongClickListener());
    }

    class SongClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setResult(RESULT_OK, new Intent().putExtra("song_uri", songs[position].getAbsolutePath()));
            finish();
        }
    }
}

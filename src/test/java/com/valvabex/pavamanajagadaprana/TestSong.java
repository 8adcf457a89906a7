package com.valvabex.pavamanajagadaprana;

import android.media.MediaPlayer;
import android.os.Environment;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** The song on the device's storage, decodable by Robolectric's player, and the last player made. */
final class TestSong {
	/**
	 * 10,500 ms shows as 00:10, and one pass ends between the 10th and 11th second.
	 */
	static final int DURATION = 10_500;
	static MediaPlayer player;

	static File file() {
		return new File(Environment.getExternalStorageDirectory().getPath() + SriLaxmi.file_name);
	}

	static void decodable() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file().getPath()), new MediaInfo(DURATION, 0));
		// Rewritten on every MediaPlayer created, so this holds the newest one, whichever class
		// made it.
		ShadowMediaPlayer.setCreateListener((made, shadow) -> player = made);
	}

	/** Puts a song of the given size on storage. */
	static File put(long kilobytes) throws IOException {
		file().getParentFile().mkdirs();
		try (RandomAccessFile song = new RandomAccessFile(file(), "rw")) {
			// The file is sized to exactly kilobytes * 1024 bytes. The app judges the song by this
			// size.
			song.setLength(kilobytes * 1024);
		}
		decodable();
		return file();
	}
}

package com.fennelin.parenting;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The device's media decoder under Robolectric: ShadowMediaPlayer asks it about every source the
 * app sets; it reads the source's header (from the replacement server through the app's proxy,
 * or from a local file) and reports its duration. A source that cannot be read is unknown, so
 * setDataSource fails as on a device.
 */
public final class MediaDevice {

	/** Sources without a duration in their header (the served MP4 has no tracks) play this long. */
	public static final int UNTIMED_MS = 5000;

	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				int duration = durationOf(pathOf(source));
				return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 50);
			} catch (Exception e) {
				return null;
			}
		});
	}

	private static String pathOf(DataSource source) throws Exception {
		Field f = DataSource.class.getDeclaredField("dataSource");
		f.setAccessible(true);
		return (String) f.get(source);
	}

	/** Milliseconds of the WAV at path, UNTIMED_MS for other media, -1 when it cannot be read. */
	static int durationOf(String path) throws IOException {
		InputStream in;
		if (path.startsWith("http://")) {
			HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
			c.setRequestProperty("Range", "bytes=0-43");
			int code = c.getResponseCode();
			if (code != 200 && code != 206) {
				return -1;
			}
			in = c.getInputStream();
		} else {
			in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
		}
		try {
			byte[] h = new byte[44];
			int n = 0;
			DataInputStream d = new DataInputStream(in);
			while (n < 44) {
				int r = d.read(h, n, 44 - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			if (n == 44 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F') {
				long byteRate = le(h, 28);
				return (int) (le(h, 40) * 1000 / byteRate);
			}
			return n > 0 ? UNTIMED_MS : -1;
		} finally {
			in.close();
		}
	}

	private static long le(byte[] b, int off) {
		return (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16 | (b[off + 3] & 0xffL) << 24;
	}
}

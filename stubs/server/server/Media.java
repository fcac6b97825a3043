/*
 * Stand-in for the app's server (part of FakeServer): placeholder media made from nothing in code —
 * a small solid-colour PNG, a WAV of ten seconds of silence, a tiny MP4 container with no tracks and
 * an empty ZIP for the update APK.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {

	private Media() {
	}

	/** A 64x64 PNG in one colour picked from seed. */
	static byte[] png(int seed) {
		int w = 64;
		int h = 64;
		byte[] raw = new byte[h * (1 + w * 3)];
		int rgb = 0x808080 | (seed & 0x7f7f7f);
		for (int y = 0; y < h; y++) {
			int row = y * (1 + w * 3); // filter byte 0
			for (int x = 0; x < w; x++) {
				raw[row + 1 + x * 3] = (byte) (rgb >> 16);
				raw[row + 2 + x * 3] = (byte) (rgb >> 8);
				raw[row + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		d.end();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream ih = new DataOutputStream(ihdr);
			ih.writeInt(w);
			ih.writeInt(h);
			ih.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bit, RGB
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	/** Ten seconds of silence: 8 kHz, mono, 8-bit PCM. */
	static byte[] wav() {
		int n = 8000 * 10;
		byte[] b = new byte[44 + n];
		put(b, 0, "RIFF");
		le(b, 4, 36 + n, 4);
		put(b, 8, "WAVEfmt ");
		le(b, 16, 16, 4);
		le(b, 20, 1, 2); // PCM
		le(b, 22, 1, 2); // mono
		le(b, 24, 8000, 4);
		le(b, 28, 8000, 4); // byte rate
		le(b, 32, 1, 2); // block align
		le(b, 34, 8, 2); // bits
		put(b, 36, "data");
		le(b, 40, n, 4);
		for (int i = 44; i < b.length; i++) {
			b[i] = (byte) 0x80; // silence in unsigned 8-bit
		}
		return b;
	}

	/** An ftyp box and an empty mdat box. */
	static byte[] mp4() {
		byte[] b = new byte[24 + 8];
		be(b, 0, 24);
		put(b, 4, "ftypisom");
		be(b, 12, 512);
		put(b, 16, "isommp41");
		be(b, 24, 8);
		put(b, 28, "mdat");
		return b;
	}

	/** An empty ZIP archive (end-of-central-directory record only). */
	static byte[] emptyZip() {
		byte[] b = new byte[22];
		b[0] = 'P';
		b[1] = 'K';
		b[2] = 5;
		b[3] = 6;
		return b;
	}

	private static void put(byte[] b, int off, String s) {
		byte[] a = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(a, 0, b, off, a.length);
	}

	private static void le(byte[] b, int off, int v, int n) {
		for (int i = 0; i < n; i++) {
			b[off + i] = (byte) (v >> (8 * i));
		}
	}

	private static void be(byte[] b, int off, int v) {
		for (int i = 0; i < 4; i++) {
			b[off + i] = (byte) (v >> (8 * (3 - i)));
		}
	}
}

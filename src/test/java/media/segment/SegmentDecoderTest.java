/*
 * Robolectric tests of SegmentDecoder, which turns a fetched media segment into readable bytes.
 * openSegment returns a DecodedStream whose decoded flag tells whether it unwrapped anything.
 * Recognised media and playlists pass through, while prefixed, RIFF and PNG-wrapped segments are
 * unwrapped. Inside PNG pixel rows, detectPayload finds a payload framed by a magic and usually a
 * length, which may be gzip, Zstandard or AES-encrypted. The helpers below build these containers
 * byte by byte, and the static aesKey set by the AES cases is cleared after each test so it cannot
 * leak into the next.
 */
package media.segment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.github.luben.zstd.Zstd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SegmentDecoderTest {
  /**
   * Sixteen ASCII bytes make an AES-128 key, used both by encrypt and by the decoder.
   */
  private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
  /**
   * ts(3) is 564 bytes: three 188-byte packets.
   */
  private static final byte[] TS = ts(3);

  @After
  public void clearKey() {
    SegmentDecoder.aesKey = null;
  }

  @Test
  public void opensAPngWrappedGzipSegment() throws IOException {
    // Colour type 6 adds an alpha sample per pixel, which the decoder must skip to get the RGB
    // bytes back in order.
    SegmentDecoder.DecodedStream decoded = open(png(framed(gzip(TS)), 6), "seg.ts");
    assertTrue(decoded.decoded);
    assertArrayEquals(TS, decoded.stream.readAllBytes());
  }

  @Test
  public void recognisedSegmentsPassThrough() throws IOException {
    InputStream playlist = new ByteArrayInputStream(new byte[] {1, 2});
    // A path ending in M3U8, even in upper case, hands back the very stream given, unread.
    assertSame(playlist, SegmentDecoder.openSegment(playlist, new DataSpec(Uri.parse("https://cdn.example/a/index.M3U8"))).stream);
    byte[][] heads = {
      TS,
      "#EXTM3U\n".getBytes(StandardCharsets.US_ASCII),
      {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'x'},
      "<?xml version=\"1.0\"?>".getBytes(StandardCharsets.US_ASCII),
      {0, 0, 0, 24, 'f', 't', 'y', 'p', 0},
      {0, 0, 0, 24, 'm', 'o', 'o', 'f', 0},
      {0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, 0},
      {1, 2, 3, 4, 5, 6, 7, 8, 9},
    };
    // The heads are TS, a playlist tag, a byte-order mark, XML, two MP4 box headers and two other
    // byte runs. Each comes back unchanged with decoded false.
    for (byte[] head : heads) {
      SegmentDecoder.DecodedStream decoded = open(head, "seg");
      assertFalse(decoded.decoded);
      assertArrayEquals(head, decoded.stream.readAllBytes());
    }
  }

  @Test
  public void unwrapsPrefixedAndRiffSegments() throws IOException {
    // Ten zero bytes in front of the TS packets are cut off.
    assertArrayEquals(TS, open(concat(new byte[10], TS), "seg").stream.readAllBytes());
    // A 12-byte RIFF/WEBP header and 30 more bytes come before the last 200. The decoded stream is
    // 200 bytes long, so the first 42 are dropped.
    byte[] riff = concat("RIFF\0\0\0\0WEBP".getBytes(StandardCharsets.US_ASCII), new byte[30], new byte[200]);
    SegmentDecoder.DecodedStream decoded = open(riff, "seg");
    assertTrue(decoded.decoded);
    assertEquals(200, decoded.stream.readAllBytes().length);
    // A plain TS array is returned as the same object, not a copy.
    assertSame(TS, SegmentDecoder.unwrapSegment(TS));
  }

  @Test
  public void pngScanlinesCarryZstandardAesAndRawPayloads() throws Exception {
    assertArrayEquals(TS, SegmentDecoder.unwrapSegment(png(framed(Zstd.compress(TS)), 2)));
    SegmentDecoder.aesKey = KEY;
    // With aesKey set, a framed payload of AES-CBC-encrypted gzip is decrypted and then inflated.
    assertArrayEquals(TS, SegmentDecoder.unwrapSegment(png(framed(encrypt(gzip(TS), "PKCS5Padding")), 2)));
    SegmentDecoder.aesKey = null;
    byte[] raw = new byte[400];
    raw[0] = 1;
    // A framed payload that matches no compressed or encrypted form comes back byte for byte.
    assertArrayEquals(raw, SegmentDecoder.unwrapSegment(png(framed(raw), 6)));
  }

  @Test
  public void detectPayloadStrategies() {
    byte[] gzipLike = {0x1F, (byte) 0x8B, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    byte[] zstdLike = {0x28, (byte) 0xB5, 0x2F, (byte) 0xFD, 0, 0, 0, 0, 0, 0, 0, 0};
    // Each entry gives type, magic and payloadOffset for the input at the same index, or null.
    String[] expected = {
      "TIKTIKPX_FAST TIKTIKPX 12", "GZIP MAGC 8", "GZIP_RAW AB 2", "ZSTD MAGC 8", "ZSTD_RAW AB 2",
      "MPEG_TS KEYS 8", "MPEG_TS_RAW AB 2", "AES128 KEYS 8", "GENERIC KEYS 8", "null", "null",
    };
    // Offsets follow the layouts. TIKTIKPX (8 bytes) plus a 4-byte length gives 12, and a 4-byte
    // magic plus a length gives 8. A bare 2-byte prefix with no length gives 2. Under KEYS, TS
    // bytes give MPEG_TS, 32 zero bytes give AES128 and 20 zero bytes give GENERIC.
    byte[][] inputs = {
      framed(new byte[20]),
      concat(ascii("MAGC"), length(12), gzipLike),
      concat(ascii("AB"), gzipLike),
      concat(ascii("MAGC"), length(12), zstdLike),
      concat(ascii("AB"), zstdLike),
      concat(ascii("KEYS"), length(TS.length), TS),
      concat(ascii("AB"), TS),
      concat(ascii("KEYS"), length(32), new byte[32]),
      concat(ascii("KEYS"), length(20), new byte[20]),
      new byte[7],
      concat(new byte[] {1, 2}, length(0x7FFFFFFF), new byte[20]),
    };
    // Seven bytes give null, as does a length of 0x7FFFFFFF with only 20 bytes after it.
    for (int i = 0; i < inputs.length; i++) {
      SegmentDecoder.PayloadInfo info = SegmentDecoder.detectPayload(inputs[i]);
      assertEquals(expected[i], info == null ? "null" : info.type + " " + info.magic + " " + info.payloadOffset);
    }
  }

  @Test
  public void decryptAesWithAndWithoutPadding() throws Exception {
    byte[] plain = "segment payload!".getBytes(StandardCharsets.US_ASCII);
    // "segment payload!" is exactly 16 bytes, so PKCS5 padding makes 32 bytes of ciphertext.
    // encrypt uses a zero IV, so a null iv argument must still decrypt it.
    assertArrayEquals(plain, SegmentDecoder.decryptAes(encrypt(plain, "PKCS5Padding"), KEY, null));
    byte[] unpadded = new byte[32];
    // 32 bytes fill two blocks exactly, so NoPadding works and the decoder must return all 32
    // bytes.
    assertArrayEquals(unpadded, SegmentDecoder.decryptAes(encrypt(unpadded, "NoPadding"), KEY, new byte[16]));
    // A 15-byte key is not a valid AES key and yields null rather than an exception.
    assertNull(SegmentDecoder.decryptAes(plain, new byte[15], null));
  }

  private static SegmentDecoder.DecodedStream open(byte[] data, String path) throws IOException {
    // For playlists the path decides pass-through, so callers choose between seg and index.M3U8.
    return SegmentDecoder.openSegment(new ByteArrayInputStream(data), new DataSpec(Uri.parse("https://cdn.example/" + path)));
  }

  private static byte[] ts(int packets) {
    // Each 188-byte packet starts with 0x47, the TS sync byte. The other bytes are i % 7, so the
    // data is not all zero.
    byte[] ts = new byte[188 * packets];
    for (int i = 0; i < ts.length; i++) {
      ts[i] = (byte) (i % 188 == 0 ? 0x47 : i % 7);
    }
    return ts;
  }

  private static byte[] ascii(String text) {
    return text.getBytes(StandardCharsets.US_ASCII);
  }

  private static byte[] length(int length) {
    // ByteBuffer is big-endian by default, so 12 becomes 0, 0, 0, 12.
    return ByteBuffer.allocate(4).putInt(length).array();
  }

  // TIKTIKPX, a big-endian length, the payload.
  private static byte[] framed(byte[] payload) {
    return concat(ascii("TIKTIKPX"), length(payload.length), payload);
  }

  private static byte[] concat(byte[]... parts) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (byte[] part : parts) {
      out.writeBytes(part);
    }
    return out.toByteArray();
  }

  private static byte[] gzip(byte[] data) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
      gzip.write(data);
    }
    return out.toByteArray();
  }

  private static byte[] encrypt(byte[] data, String padding) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/" + padding);
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
    return cipher.doFinal(data);
  }

  /**
   * A PNG (color type 2 = RGB, 6 = RGBA) whose RGB samples are rgb, zero-padded to at least 12
   * rows of 8 pixels, each row filtered with the next of the five filter types, stored
   * uncompressed so it outgrows a TS packet. Its CRCs are left zero: the decoder skips them.
   */
  private static byte[] png(byte[] rgb, int colorType) throws IOException {
    int width = 8;
    int channels = colorType == 6 ? 4 : 3;
    // Each row holds 24 RGB bytes, so the 412-byte framed raw payload needs ceil(412 / 24) = 18
    // rows, and no image has fewer than 12.
    int rows = Math.max(12, (rgb.length + width * 3 - 1) / (width * 3));
    // prev starts as zeros, which is what PNG filters assume above the first row.
    byte[] prev = new byte[width * channels];
    ByteArrayOutputStream scanlines = new ByteArrayOutputStream();
    for (int y = 0; y < rows; y++) {
      byte[] row = new byte[width * channels];
      for (int x = 0; x < width; x++) {
        for (int c = 0; c < 3; c++) {
          int i = (y * width + x) * 3 + c;
          row[x * channels + c] = i < rgb.length ? rgb[i] : 0;
        }
        if (channels == 4) {
          row[x * 4 + 3] = (byte) 0xFF;
        }
      }
      // Filter types 0 to 4 cycle by row, so every filter is used once the image has five rows.
      int filter = y % 5;
      scanlines.write(filter);
      for (int x = 0; x < row.length; x++) {
        // a is the same channel one pixel to the left, b the byte above, and c the one above-left;
        // each is 0 beyond the image edge.
        int a = x >= channels ? row[x - channels] & 0xFF : 0;
        int b = prev[x] & 0xFF;
        int c = x >= channels ? prev[x - channels] & 0xFF : 0;
        int predicted = filter == 1 ? a : filter == 2 ? b : filter == 3 ? (a + b) / 2 : filter == 4 ? paeth(a, b, c) : 0;
        // write(int) keeps only the low 8 bits, so a negative difference wraps modulo 256, as PNG
        // filtering requires.
        scanlines.write((row[x] & 0xFF) - predicted);
      }
      prev = row;
    }
    ByteArrayOutputStream idat = new ByteArrayOutputStream();
    // NO_COMPRESSION makes the zlib stream a stored copy of the scanlines.
    try (DeflaterOutputStream deflater = new DeflaterOutputStream(idat, new Deflater(Deflater.NO_COMPRESSION))) {
      deflater.write(scanlines.toByteArray());
    }
    // The header holds width, height, bit depth 8 and colour type; the last three bytes
    // (compression, filter, interlace) stay 0.
    byte[] header = ByteBuffer.allocate(13).putInt(width).putInt(rows).put((byte) 8).put((byte) colorType).array();
    return concat(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'},
        chunk("IHDR", header), chunk("IDAT", idat.toByteArray()), chunk("IEND", new byte[0]));
  }

  private static byte[] chunk(String type, byte[] data) {
    return concat(length(data.length), ascii(type), data, new byte[4]);
  }

  private static int paeth(int a, int b, int c) {
    int p = a + b - c;
    int pa = Math.abs(p - a);
    int pb = Math.abs(p - b);
    int pc = Math.abs(p - c);
    // Ties go to a, then b, then c. For a=10, b=20, c=15, p is 15 and the distances are 5, 5 and
    // 0, so c wins.
    return pa <= pb && pa <= pc ? a : pb <= pc ? b : c;
  }
}

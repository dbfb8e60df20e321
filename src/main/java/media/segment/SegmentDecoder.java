package media.segment;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.Logger;

/**
 * Segment container decoder for wrapped HLS segments.
 *
 * Some segments carry real TS content inside other containers (image headers, length-prefixed
 * wrappers, PNG pixel data). This decoder:
 *   1. Lets recognisable playlists, manifests and media containers pass through untouched
 *   2. Detects wrapped TS by scanning for sync bytes (0x47 at 188-byte intervals)
 *   3. Decodes payloads hidden in PNG scanlines, with GZIP/Zstandard decompression or
 *      AES-CBC decryption when a key is configured
 *   4. Returns an InputStream with the inner payload
 */
public abstract class SegmentDecoder {

    // TIKTIKPX container magic — "TIKTIKPX" or custom variant
    public static volatile String magic = "TIKTIKPX";

    // Decryption keys — null by default (must be provided externally)
    public static volatile byte[] aesKey = null;
    public static volatile byte[] aesIv = null;

    /**
     * Result of container detection — describes the inner TS data location.
     */
    public static final class PayloadInfo {
        public final String magic;
        public final int payloadOffset;
        public final int payloadLength;
        public final String type;

        public PayloadInfo(String magic, int payloadOffset, int payloadLength, String type) {
            this.magic = magic;
            this.payloadOffset = payloadOffset;
            this.payloadLength = payloadLength;
            this.type = type;
        }
    }

    /**
     * Result wrapper for the openSegment operation.
     */
    public static final class DecodedStream {
        public final InputStream stream;
        public final long length;
        public final boolean decoded; // Whether decoding was applied

        public DecodedStream(InputStream stream, long length, boolean decoded) {
            this.stream = stream;
            this.length = length;
            this.decoded = decoded;
        }
    }

    // ================================================================
    // PAYLOAD DETECTION — find where inner TS starts in container data
    // ================================================================

    /**
     * Scan for the inner TS payload start inside the container.
     * Uses magic keyword matching and structural pattern detection.
     *
     * @param data Raw segment data from the wrapper
     * @return PayloadInfo describing where the inner TS starts, or null if none was found
     */
    public static PayloadInfo detectPayload(byte[] data) {
        if (data == null || data.length < 8) return null;

        int fileLen = data.length;
        int searchEnd = Math.min(128, fileLen - 4);

        // Strategy 0: Native TIKTIKPX header — fast path (12 bytes)
        if (fileLen >= 12) {
            String header8 = new String(data, 0, 8, StandardCharsets.ISO_8859_1);
            if ("TIKTIKPX".equalsIgnoreCase(header8) || (magic != null && magic.equalsIgnoreCase(header8))) {
                java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, 8, 4)
                        .order(java.nio.ByteOrder.BIG_ENDIAN);
                int payloadLen = bb.getInt();
                if (payloadLen > 0 && 12 + payloadLen <= fileLen) {
                    return new PayloadInfo(header8, 12, payloadLen, "TIKTIKPX_FAST");
                }
            }
        }

        // Strategy 1: Look for GZIP magic (1f 8b)
        for (int i = 0; i < searchEnd; i++) {
            if ((data[i] & 0xFF) == 0x1F && i + 1 < fileLen && (data[i + 1] & 0xFF) == 0x8B) {
                if (i >= 4) {
                    // Try big-endian length prefix
                    java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, i - 4, 4)
                            .order(java.nio.ByteOrder.BIG_ENDIAN);
                    int beLen = bb.getInt();
                    if (beLen > 0 && i + beLen <= fileLen) {
                        String m = readAscii(data, 0, i - 4);
                        return new PayloadInfo(m, i, beLen, "GZIP");
                    }

                    // Try little-endian length prefix
                    bb = java.nio.ByteBuffer.wrap(data, i - 4, 4)
                            .order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    int leLen = bb.getInt();
                    if (leLen > 0 && i + leLen <= fileLen) {
                        String m = readAscii(data, 0, i - 4);
                        return new PayloadInfo(m, i, leLen, "GZIP");
                    }
                }
                String m = readAscii(data, 0, i);
                return new PayloadInfo(m, i, fileLen - i, "GZIP_RAW");
            }
        }

        // Strategy 2: Look for Zstandard magic (28 b5 2f fd)
        for (int i = 0; i < searchEnd - 3; i++) {
            if ((data[i] & 0xFF) == 0x28
                    && (data[i + 1] & 0xFF) == 0xB5
                    && (data[i + 2] & 0xFF) == 0x2F
                    && (data[i + 3] & 0xFF) == 0xFD) {
                int payloadLen;
                if (i >= 4) {
                    java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, i - 4, 4)
                            .order(java.nio.ByteOrder.BIG_ENDIAN);
                    payloadLen = bb.getInt();
                    if (payloadLen > 0 && i + payloadLen <= fileLen) {
                        String mHeader = readAscii(data, 0, i - 4);
                        return new PayloadInfo(mHeader, i, payloadLen, "ZSTD");
                    }
                }
                String mHeader = readAscii(data, 0, i);
                return new PayloadInfo(mHeader, i, fileLen - i, "ZSTD_RAW");
            }
        }

        // Strategy 3: MPEG-TS sync byte pattern (0x47 at 188-byte intervals)
        for (int i = 0; i < searchEnd; i++) {
            if ((data[i] & 0xFF) == 0x47
                    && i + 376 < fileLen
                    && (data[i + 188] & 0xFF) == 0x47
                    && (data[i + 376] & 0xFF) == 0x47) {
                if (i >= 4) {
                    java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, i - 4, 4)
                            .order(java.nio.ByteOrder.BIG_ENDIAN);
                    int beLen = bb.getInt();
                    if (beLen > 0 && i + beLen <= fileLen) {
                        String m = readAscii(data, 0, i - 4);
                        return new PayloadInfo(m, i, beLen, "MPEG_TS");
                    }
                }
                String m = readAscii(data, 0, i);
                return new PayloadInfo(m, i, fileLen - i, "MPEG_TS_RAW");
            }
        }

        // Strategy 4: ASCII keyword followed by 4-byte length
        for (int keyOffset = 2; keyOffset <= 64; keyOffset++) {
            int lenOffset = keyOffset + 4;
            if (lenOffset >= fileLen) break;

            // Big-endian length check
            java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, keyOffset, 4)
                    .order(java.nio.ByteOrder.BIG_ENDIAN);
            int beLen = bb.getInt();

            if (beLen > 0 && beLen % 16 == 0
                    && lenOffset + beLen <= fileLen
                    && beLen >= 16
                    && isPrintableAscii(data, 0, keyOffset)) {
                String m = new String(data, 0, keyOffset, StandardCharsets.ISO_8859_1);
                return new PayloadInfo(m, lenOffset, beLen, "AES128");
            }

            // Little-endian length check
            bb = java.nio.ByteBuffer.wrap(data, keyOffset, 4)
                    .order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int leLen = bb.getInt();

            if (leLen > 0 && leLen % 16 == 0
                    && lenOffset + leLen <= fileLen
                    && leLen >= 16
                    && isPrintableAscii(data, 0, keyOffset)) {
                String m = new String(data, 0, keyOffset, StandardCharsets.ISO_8859_1);
                return new PayloadInfo(m, lenOffset, leLen, "AES128");
            }
        }

        // Strategy 5: Simple magic + 4-byte big-endian length (no alignment)
        for (int keyOffset = 2; keyOffset <= 64; keyOffset++) {
            int lenOffset = keyOffset + 4;
            if (lenOffset >= fileLen) break;

            java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, keyOffset, 4)
                    .order(java.nio.ByteOrder.BIG_ENDIAN);
            int beLen = bb.getInt();

            if (beLen > 0 && lenOffset + beLen <= fileLen && beLen >= 16
                    && isPrintableAscii(data, 0, keyOffset)) {
                String m = new String(data, 0, keyOffset, StandardCharsets.ISO_8859_1);
                return new PayloadInfo(m, lenOffset, beLen, "GENERIC");
            }
        }

        return null;
    }

    // ================================================================
    // MAIN UNWRAP — detect container and extract inner TS payload
    // ================================================================

    /**
     * Unwrap a custom container segment to reveal the inner TS/AAC/MP4 payload.
     * This is the primary entry point — it detects the format and decodes accordingly.
     *
     * @param data Raw segment bytes (may be image-wrapped or prefixed)
     * @return Decoded inner TS bytes, or the original data if no container detected
     */
    public static byte[] unwrapSegment(byte[] data) {
        if (data == null || data.length < 188) return data;

        // Fast path: already a clean TS file (3 sync bytes at 188-offset)
        if (data.length >= 377
                && (data[0] & 0xFF) == 0x47
                && (data[188] & 0xFF) == 0x47
                && (data[376] & 0xFF) == 0x47) {
            return data;
        }

        // Try pixel stream decoding first for PNG files
        if (data.length > 8 && (data[0] & 0xFF) == 0x89 && (data[1] & 0xFF) == 0x50
                && (data[2] & 0xFF) == 0x4E && (data[3] & 0xFF) == 0x47) {
            try {
                byte[] pixelDecoded = decodePngPixels(data);
                if (pixelDecoded != null && pixelDecoded.length >= 16) {
                    return pixelDecoded;
                }
            } catch (Exception e) {
                Logger.warning("SpecialTsDecoder", "Pixel steganography decoding error: " + e.getMessage());
            }
        }

        // Search for sync pattern inside raw data (image header is garbage bytes)
        for (int i = 1; i <= 188; i++) {
            if (i + 376 >= data.length) continue;
            if ((data[i] & 0xFF) == 0x47
                    && (data[i + 188] & 0xFF) == 0x47
                    && (data[i + 376] & 0xFF) == 0x47) {
                byte[] result = new byte[data.length - i];
                System.arraycopy(data, i, result, 0, result.length);
                return result;
            }
        }

        // WebP (RIFF) quick check
        if (data.length > 42 && (data[0] & 0xFF) == 0x52 && (data[1] & 0xFF) == 0x49
                && (data[2] & 0xFF) == 0x46 && (data[3] & 0xFF) == 0x46
                && (data[8] & 0xFF) == 0x57 && (data[9] & 0xFF) == 0x45
                && (data[10] & 0xFF) == 0x42 && (data[11] & 0xFF) == 0x50) {
            byte[] result = new byte[data.length - 42];
            System.arraycopy(data, 42, result, 0, result.length);
            return result;
        }

        // Scan for 4-byte prefix before sync (image format that wasn't caught above)
        for (int offset = 2; offset <= 64; offset++) {
            if (offset + 376 >= data.length) break;

            if ((data[offset] & 0xFF) == 0x47
                    && (data[offset + 188] & 0xFF) == 0x47
                    && (data[offset + 376] & 0xFF) == 0x47) {
                byte[] result = new byte[data.length - offset];
                System.arraycopy(data, offset, result, 0, result.length);
                return result;
            }

            // Check with 4-byte prefix offset: SYNC at offset+4
            int syncOffset = offset + 4;
            if (syncOffset + 376 < data.length
                    && (data[syncOffset] & 0xFF) == 0x47
                    && (data[syncOffset + 188] & 0xFF) == 0x47
                    && (data[syncOffset + 376] & 0xFF) == 0x47) {
                byte[] result = new byte[data.length - syncOffset];
                System.arraycopy(data, syncOffset, result, 0, result.length);
                return result;
            }
        }

        return data;
    }

    // ================================================================
    // SYNCHRONOUS PIXEL STREAM DECODER (PNG scanlines)
    // ================================================================

    private static byte[] decodePngPixels(byte[] data) throws java.util.zip.DataFormatException {
        ByteArrayOutputStream idatStream = new ByteArrayOutputStream();
        int width = 0, height = 0;
        int pos = 8;
        int colorType = 2; // default Truecolor (RGB)
        while (pos + 8 <= data.length) {
            int length = java.nio.ByteBuffer.wrap(data, pos, 4).order(java.nio.ByteOrder.BIG_ENDIAN).getInt();
            String chunkType = new String(data, pos + 4, 4, StandardCharsets.ISO_8859_1);
            pos += 8;
            if (pos + length > data.length) break;
            if ("IHDR".equals(chunkType)) {
                java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(data, pos, length).order(java.nio.ByteOrder.BIG_ENDIAN);
                width = bb.getInt();
                height = bb.getInt();
                if (length >= 10) {
                    bb.get(); // Bit depth
                    colorType = bb.get() & 0xFF; // Color type
                }
            } else if ("IDAT".equals(chunkType)) {
                idatStream.write(data, pos, length);
            } else if ("IEND".equals(chunkType)) {
                break;
            }
            pos += length + 4;
        }

        if (width <= 0 || height <= 0 || idatStream.size() == 0) return null;

        byte[] compressed = idatStream.toByteArray();
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        inflater.setInput(compressed);
        
        int bytesPerPixel = (colorType == 6) ? 4 : 3;
        long rowSizeLong = (long) width * bytesPerPixel + 1;
        if (rowSizeLong > Integer.MAX_VALUE) {
            inflater.end();
            return null;
        }
        int rowSizeWithFilter = (int) rowSizeLong;
        long remaining = rowSizeLong * height;
        ByteArrayOutputStream inflatedStream = new ByteArrayOutputStream();
        byte[] chunk = new byte[32768];
        try {
            while (!inflater.finished() && remaining > 0) {
                int readLen = inflater.inflate(chunk, 0, (int) Math.min(chunk.length, remaining));
                if (readLen == 0) break;
                inflatedStream.write(chunk, 0, readLen);
                remaining -= readLen;
            }
        } finally {
            inflater.end();
        }
        int inflatedSize = inflatedStream.size();
        if (inflatedSize < rowSizeWithFilter) return null;

        // Only scanlines backed by inflated data are reconstructed
        int rows = (int) Math.min(height, (inflatedSize + rowSizeLong - 1) / rowSizeLong);
        long rawSize = (long) rows * rowSizeWithFilter;
        if (rawSize > Integer.MAX_VALUE) return null;
        byte[] rawUncompressed = Arrays.copyOf(inflatedStream.toByteArray(), (int) rawSize);

        // Reconstruct RGB payload stream from scanlines
        byte[] reconstructed = new byte[(int) ((long) width * rows * 3)];
        int outPos = 0;
        byte[] prevRow = new byte[width * bytesPerPixel];
        byte[] currRow = new byte[width * bytesPerPixel];

        for (int y = 0; y < rows; y++) {
            int rowOffset = y * rowSizeWithFilter;
            if (rowOffset >= rawUncompressed.length) break;
            int filterType = rawUncompressed[rowOffset] & 0xFF;
            System.arraycopy(rawUncompressed, rowOffset + 1, currRow, 0, width * bytesPerPixel);

            switch (filterType) {
                case 1: // Sub
                    for (int x = 0; x < currRow.length; x++) {
                        int a = (x >= bytesPerPixel) ? currRow[x - bytesPerPixel] & 0xFF : 0;
                        currRow[x] = (byte) ((currRow[x] & 0xFF) + a);
                    }
                    break;
                case 2: // Up
                    for (int x = 0; x < currRow.length; x++) {
                        int b = prevRow[x] & 0xFF;
                        currRow[x] = (byte) ((currRow[x] & 0xFF) + b);
                    }
                    break;
                case 3: // Average
                    for (int x = 0; x < currRow.length; x++) {
                        int a = (x >= bytesPerPixel) ? currRow[x - bytesPerPixel] & 0xFF : 0;
                        int b = prevRow[x] & 0xFF;
                        currRow[x] = (byte) ((currRow[x] & 0xFF) + ((a + b) / 2));
                    }
                    break;
                case 4: // Paeth
                    for (int x = 0; x < currRow.length; x++) {
                        int a = (x >= bytesPerPixel) ? currRow[x - bytesPerPixel] & 0xFF : 0;
                        int b = prevRow[x] & 0xFF;
                        int c = (x >= bytesPerPixel) ? prevRow[x - bytesPerPixel] & 0xFF : 0;
                        currRow[x] = (byte) ((currRow[x] & 0xFF) + paethPredictor(a, b, c));
                    }
                    break;
            }
            
            if (bytesPerPixel == 3) {
                System.arraycopy(currRow, 0, reconstructed, outPos, currRow.length);
                outPos += currRow.length;
            } else {
                for (int x = 0; x < width; x++) {
                    reconstructed[outPos++] = currRow[x * 4];     // R
                    reconstructed[outPos++] = currRow[x * 4 + 1]; // G
                    reconstructed[outPos++] = currRow[x * 4 + 2]; // B
                }
            }
            System.arraycopy(currRow, 0, prevRow, 0, currRow.length);
        }

        // Locate the embedded payload in the reconstructed RGB bytes
        if (reconstructed.length < 8) return null;
        PayloadInfo info = detectPayload(reconstructed);
        if (info == null) {
            Logger.debug("SpecialTsDecoder", "No valid special TS payload pattern found in PNG scanlines");
            return null;
        }

        Logger.debug("SpecialTsDecoder", String.format(
                "SpecialTs auto-detected: magic='%s' (len=%d), type=%s, payloadOffset=%d, payloadLen=%d",
                info.magic, info.magic.length(), info.type, info.payloadOffset, info.payloadLength
        ));

        // --- In-memory decompression & AES decryption ---
        byte[] decrypted = null;

        // 1. The first four payload bytes decide between decompression and decryption
        int b0 = reconstructed[info.payloadOffset] & 0xFF;
        int b1 = info.payloadLength > 1 ? reconstructed[info.payloadOffset + 1] & 0xFF : 0;
        int b2 = info.payloadLength > 2 ? reconstructed[info.payloadOffset + 2] & 0xFF : 0;
        int b3 = info.payloadLength > 3 ? reconstructed[info.payloadOffset + 3] & 0xFF : 0;

        if (b0 == 0x1F && b1 == 0x8B) {
            // Native GZIP magic
            try {
                java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(reconstructed, info.payloadOffset, info.payloadLength);
                java.util.zip.GZIPInputStream gis = new java.util.zip.GZIPInputStream(bais);
                java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[32768];
                int len;
                while ((len = gis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                gis.close();
                decrypted = baos.toByteArray();
            } catch (Exception e) {
                Logger.warning("SpecialTsDecoder", "GZIP decompression failed: " + e.getMessage());
            }
        } else if (b0 == 0x28 && b1 == 0xB5 && b2 == 0x2F && b3 == 0xFD) {
            // Zstandard magic
            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(reconstructed, info.payloadOffset, info.payloadLength);
            try (com.github.luben.zstd.ZstdInputStream zis = new com.github.luben.zstd.ZstdInputStream(bais)) {
                java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[32768];
                int len;
                while ((len = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                decrypted = baos.toByteArray();
            } catch (Throwable e) {
                Logger.warning("SpecialTsDecoder", "Zstandard decompression failed: " + e.getMessage());
            }
        } else {
            // Otherwise try AES decryption with the configured key
            if (aesKey != null && aesKey.length >= 16) {
                byte[] encryptedPayload = new byte[info.payloadLength];
                System.arraycopy(reconstructed, info.payloadOffset, encryptedPayload, 0, info.payloadLength);
                decrypted = decryptAes(encryptedPayload, aesKey, aesIv);
                
                // Decompress decrypted data that carries a GZIP header
                if (decrypted != null && decrypted.length > 0) {
                    if (decrypted.length > 2 && (decrypted[0] & 0xFF) == 0x1F && (decrypted[1] & 0xFF) == 0x8B) {
                        try {
                            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(decrypted);
                            java.util.zip.GZIPInputStream gis = new java.util.zip.GZIPInputStream(bais);
                            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                            byte[] buffer = new byte[32768];
                            int len;
                            while ((len = gis.read(buffer)) != -1) {
                                baos.write(buffer, 0, len);
                            }
                            gis.close();
                            decrypted = baos.toByteArray();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } else {
                    decrypted = null;
                }
            }
        }

        // 2. Fall back to the raw payload when nothing could be decoded
        if (decrypted == null) {
            decrypted = new byte[info.payloadLength];
            System.arraycopy(reconstructed, info.payloadOffset, decrypted, 0, info.payloadLength);
        }
        if (decrypted.length >= 16) {
            Logger.debug("SpecialTsDecoder", String.format(
                    "decodeTiktokPixelPng returning payload len=%d, first4=[%02X %02X %02X %02X]",
                    decrypted.length,
                    decrypted[0] & 0xFF, decrypted[1] & 0xFF, decrypted[2] & 0xFF, decrypted[3] & 0xFF));
            return decrypted;
        }
        return null;
    }

    // ================================================================
    // AES DECRYPTION
    // ================================================================

    /**
     * Decrypt AES-128-CBC data with the given key and IV (a zero IV when none is given).
     * Returns null if decryption fails or no usable key is provided.
     */
    public static byte[] decryptAes(byte[] data, byte[] key, byte[] iv) {
        if (data == null || key == null || key.length < 16) {
            return null;
        }
        try {
            SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
            IvParameterSpec ivParam;
            if (iv != null && iv.length >= 16) {
                ivParam = new IvParameterSpec(Arrays.copyOf(iv, 16));
            } else {
                ivParam = new IvParameterSpec(new byte[16]);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParam);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Fall back to NoPadding
            try {
                SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
                IvParameterSpec ivParam;
                if (iv != null && iv.length >= 16) {
                    ivParam = new IvParameterSpec(Arrays.copyOf(iv, 16));
                } else {
                    ivParam = new IvParameterSpec(new byte[16]);
                }
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParam);
                return cipher.doFinal(data);
            } catch (Exception ex) {
                return null;
            }
        }
    }

    // ================================================================
    // SEGMENT OPENING
    // ================================================================

    /**
     * Opens and decodes a segment container.
     * Handles:
     *   - Playlists, manifests, MP4/fragmented MP4, Matroska and audio files (passthrough)
     *   - Raw TS passthrough
     *   - Header/junk prefix before the sync byte
     *   - PNG and RIFF wrapped segments (read fully and unwrapped)
     */
    public static DecodedStream openSegment(InputStream upstream, DataSpec dataSpec) throws IOException {

        // Fast path: already known-streamable types
        if (dataSpec != null && dataSpec.uri != null) {
            String path = dataSpec.uri.getPath();
            if (path != null) {
                String lower = path.toLowerCase();
                // M3U8 playlists, MPD, M4S/MP4 are already clean
                if (lower.endsWith(".m3u8") || lower.endsWith(".mpd")
                        || lower.endsWith(".mp4") || lower.endsWith(".m4s")
                        || lower.endsWith(".m4a") || lower.endsWith(".aac")
                        || lower.endsWith(".mp3")) {
                    return new DecodedStream(upstream, -1L, false);
                }
            }
        }

        // Peek at the first TS packet worth of bytes without consuming them
        BufferedInputStream buffered = new BufferedInputStream(upstream, 16384);
        buffered.mark(16384);
        byte[] head = new byte[188];
        int headLen;
        int n;
        for (headLen = 0; headLen < 188; headLen += n) {
            n = buffered.read(head, headLen, 188 - headLen);
            if (n == -1) break;
        }
        buffered.reset();

        // Raw TS starts with a sync byte
        if (headLen > 0 && (head[0] & 0xFF) == 0x47) {
            return new DecodedStream(buffered, -1L, false);
        }

        // Text content: '#' or UTF-8 BOM, playlists, XML/MPD, scripts
        if (headLen > 0) {
            int first = head[0] & 0xFF;
            if (first == 0x23 || headLen >= 3 && first == 0xEF && (head[1] & 0xFF) == 0xBB
                    && (head[2] & 0xFF) == 0xBF) {
                return new DecodedStream(buffered, -1L, false);
            }
            String text = new String(head, 0, Math.min(headLen, 188), StandardCharsets.ISO_8859_1);
            if (text.contains("#EXT") || text.startsWith("<?xml") || text.contains("<MPD")
                    || text.contains("document.") || text.contains("var ") || text.contains("/*")) {
                return new DecodedStream(buffered, -1L, false);
            }
        }

        // ISO BMFF boxes: ftyp, styp, moof, moov, mdat
        if (headLen >= 8) {
            int c4 = head[4] & 0xFF;
            int c5 = head[5] & 0xFF;
            int c6 = head[6] & 0xFF;
            int c7 = head[7] & 0xFF;
            if (c4 == 0x66 && c5 == 0x74 && c6 == 0x79 && c7 == 0x70
                    || c4 == 0x73 && c5 == 0x74 && c6 == 0x79 && c7 == 0x70
                    || c4 == 0x6D && c5 == 0x6F && c6 == 0x6F && c7 == 0x66
                    || c4 == 0x6D && c5 == 0x6F && c6 == 0x6F && c7 == 0x76
                    || c4 == 0x6D && c5 == 0x64 && c6 == 0x61 && c7 == 0x74) {
                return new DecodedStream(buffered, -1L, false);
            }
        }

        // Matroska/WebM EBML header
        if (headLen >= 4 && (head[0] & 0xFF) == 0x1A && (head[1] & 0xFF) == 0x45
                && (head[2] & 0xFF) == 0xDF && (head[3] & 0xFF) == 0xA3) {
            return new DecodedStream(buffered, -1L, false);
        }

        // Neither PNG nor RIFF: only unwrap when a sync byte appears in the header
        if ((headLen < 4 || (head[0] & 0xFF) != 0x89 || (head[1] & 0xFF) != 0x50
                || (head[2] & 0xFF) != 0x4E || (head[3] & 0xFF) != 0x47)
                && (headLen < 12 || (head[0] & 0xFF) != 0x52 || (head[1] & 0xFF) != 0x49
                || (head[2] & 0xFF) != 0x46 || (head[3] & 0xFF) != 0x46)) {
            int syncPos = 1;
            while (true) {
                if (syncPos >= headLen) {
                    return new DecodedStream(buffered, -1L, false);
                }
                if ((head[syncPos] & 0xFF) == 0x47) {
                    break;
                }
                syncPos++;
            }
        }

        byte[] raw = readAll(buffered);
        byte[] unwrapped = unwrapSegment(raw);
        if (unwrapped != raw && unwrapped != null && unwrapped.length > 0) {
            Logger.debug("SpecialTsDecoder",
                    "Successfully decoded special TS segment: " + raw.length + " -> " + unwrapped.length + " bytes");
            return new DecodedStream(new ByteArrayInputStream(unwrapped), unwrapped.length, true);
        }
        return new DecodedStream(new ByteArrayInputStream(raw), raw.length, false);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[32768];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ================================================================
    // INTERNAL UTILITIES
    // ================================================================

    private static String readAscii(byte[] data, int offset, int length) {
        if (length <= 0) return "";
        byte[] subset = new byte[length];
        System.arraycopy(data, offset, subset, 0, length);
        return new String(subset, StandardCharsets.ISO_8859_1);
    }

    private static boolean isPrintableAscii(byte[] data, int offset, int length) {
        if (length <= 0) return false;
        for (int k = offset; k < offset + length; k++) {
            int v = data[k] & 0xFF;
            if (v < 32 || v > 126) return false;
        }
        return true;
    }

    private static int paethPredictor(int a, int b, int c) {
        int p = a + b - c;
        int pa = Math.abs(p - a);
        int pb = Math.abs(p - b);
        int pc = Math.abs(p - c);
        if (pa <= pb && pa <= pc) return a;
        if (pb <= pc) return b;
        return c;
    }
}

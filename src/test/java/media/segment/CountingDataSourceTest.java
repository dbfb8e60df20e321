/*
 * Robolectric tests of CountingDataSource wrapped around BytesSource, an upstream of ten zero
 * bytes. They check that the wrapper sums what read returns and that resetBytesRead sets that sum
 * back to zero. They also check that it keeps the URI and response headers of the last open, even
 * after the upstream clears its URI on close or fails to open.
 */
package media.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CountingDataSourceTest {

  /** An upstream over fixed bytes whose open can fail after it learned a redirect and headers. */
  private static final class BytesSource implements StreamSource {
    /**
     * Ten zero bytes, so reads in 4-byte chunks return 4, 4, 2, then -1.
     */
    private final byte[] data = new byte[10];
    private int position;
    private Uri uri;
    private Map<String, List<String>> headers = Collections.emptyMap();
    boolean failOpen;

    @Override
    public void addTransferListener(TransferListener transferListener) {}

    @Override
    public long open(DataSpec dataSpec) throws IOException {
      // Headers are set before the failure check, so even a refused open leaves headers for the
      // wrapper to read.
      headers = Collections.singletonMap("Content-Type", Collections.singletonList("video/mp2t"));
      if (failOpen) {
        throw new IOException("refused");
      }
      // A successful open reports a different URI than the one requested, like a redirect: seg1.ts
      // becomes redirected.
      uri = dataSpec.uri.buildUpon().path("redirected").build();
      position = 0;
      return data.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
      int count = Math.min(readLength, data.length - position);
      position += count;
      // No bytes left is reported as -1, the end of input.
      return count == 0 ? -1 : count;
    }

    @Override
    public Uri getUri() {
      return uri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
      return headers;
    }

    @Override
    public void close() {
      // Clearing the URI on close shows that the wrapper keeps its own record of the last one.
      uri = null;
    }
  }

  @Test
  public void countsTheBytesReadAndKeepsTheLastOpenedUri() throws IOException {
    CountingDataSource source = new CountingDataSource(new BytesSource());
    source.open(new DataSpec(Uri.parse("https://cdn.example/seg1.ts")));
    byte[] buffer = new byte[4];
    while (source.read(buffer, 0, buffer.length) != -1) {}
    // 4 + 4 + 2 = 10 bytes counted.
    assertEquals(10, source.getBytesRead());
    source.close();
    assertEquals("https://cdn.example/redirected", source.getLastOpenedUri().toString());
    source.resetBytesRead();
    assertEquals(0, source.getBytesRead());
  }

  @Test
  public void aFailedOpenKeepsTheRequestedUriAndTheHeadersSeen() {
    BytesSource upstream = new BytesSource();
    upstream.failOpen = true;
    CountingDataSource source = new CountingDataSource(upstream);
    // Opening throws after the upstream set its headers and before it set a URI.
    assertThrows(IOException.class, () -> source.open(new DataSpec(Uri.parse("https://cdn.example/seg2.ts"))));
    assertEquals("https://cdn.example/seg2.ts", source.getLastOpenedUri().toString());
    assertEquals("video/mp2t", source.getLastResponseHeaders().get("Content-Type").get(0));
    // A null upstream is rejected when the wrapper is constructed.
    assertThrows(NullPointerException.class, () -> new CountingDataSource(null));
  }
}

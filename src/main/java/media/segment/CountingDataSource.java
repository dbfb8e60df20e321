package media.segment;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import util.Checks;

/**
 * A {@link StreamSource} that counts the number of bytes read.
 */
public final class CountingDataSource implements StreamSource {

  private final StreamSource upstream;

  private long bytesRead;

  /**
   * Creates the wrapper source.
   *
   * @param upstream The wrapped source.
   */
  public CountingDataSource(StreamSource upstream) {
    this.upstream = Checks.checkNotNull(upstream);
    openedUri = Uri.EMPTY;
    openedHeaders = Collections.emptyMap();
  }

  @Override
  public void addTransferListener(TransferListener tl) {
    Checks.checkNotNull(tl);
    upstream.addTransferListener(tl);
  }

  @Override
  public void close() throws IOException {
    upstream.close();
  }
  private Uri openedUri;
  private Map<String, List<String>> openedHeaders;

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    openedUri = dataSpec.uri;
    openedHeaders = Collections.emptyMap();
    try {
      return upstream.open(dataSpec);
    } finally {
      Uri uri = getUri();
      if (uri != null) {
        openedUri = uri;
      }
      openedHeaders = getResponseHeaders();
    }
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  public long getBytesRead() {
    return bytesRead;
  }

  public Uri getLastOpenedUri() {
    return openedUri;
  }

  public Map<String, List<String>> getLastResponseHeaders() {
    return openedHeaders;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    int result = upstream.read(buffer, offset, readLength);
    if (result != -1) {
      bytesRead += result;
    }
    return result;
  }

  public void resetBytesRead() {
    bytesRead = 0;
  }

}

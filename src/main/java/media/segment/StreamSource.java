package media.segment;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A source of bytes opened for one {@link DataSpec} at a time.
 */
public interface StreamSource {

  void addTransferListener(TransferListener transferListener);

  /** Opens the source; returns the number of bytes that can be read, or -1 when unknown. */
  long open(DataSpec dataSpec) throws IOException;

  /** Reads up to readLength bytes into buffer at offset; returns the count, or -1 at the end. */
  int read(byte[] buffer, int offset, int readLength) throws IOException;

  /** The URI being read, or null when the source is not open. */
  Uri getUri();

  Map<String, List<String>> getResponseHeaders();

  void close() throws IOException;
}

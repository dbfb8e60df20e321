package media.segment;

import android.net.Uri;

/**
 * Describes the data a {@link StreamSource} is opened for.
 */
public final class DataSpec {

  public final Uri uri;

  public DataSpec(Uri uri) {
    this.uri = uri;
  }
}

/*
 * Forwards warning and debug messages, each with a tag, to the Android log.
 */
package util;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public final class Logger {

  private Logger() {}

  public static void warning(String tag, String message) {
    Log.w(tag, message);
  }

  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }
}

/*
 * Holds four string resource ids assigned in a static block. Each decimal value equals the hex in
 * its name, so 0x7f140005 is 2132017157.
 */
package app.resources;

/**
 * String resource ids, named after their hexadecimal values.
 */
public abstract class StringIds {
  public static final int string7f140005;
  public static final int string7f14028c;
  public static final int string7f140298;
  public static final int string7f140299;

  static {
    string7f140005 = 2132017157;
    string7f14028c = 2132017804;
    string7f140298 = 2132017816;
    string7f140299 = 2132017817;
  }
}

/*
 * Stand-in for LevelPlay's ad info (no ad service here).
 */
package g9;

public final class b_2 {
}

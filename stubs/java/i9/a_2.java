/*
 * Stand-in for the ad quality SDK's value holder that ufe8c reads (not to be had here).
 */
package i9;

public interface a_2 {
	Object d();
}

/*
 * Stand-in for LevelPlay's error (no ad service here); b() is its message.
 */
package g9;

public final class a_2 {
	private final String message;

	public a_2(String message) {
		this.message = message;
	}

	public String b() {
		return message;
	}
}

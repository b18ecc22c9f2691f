/*
 * Exposes a flag whose isEnabled takes no input, keeps no state and returns true.
 */
package app.hilt.fragment3;

public final class Toggles {

  public static boolean isEnabled() {
    return true;
  }
}

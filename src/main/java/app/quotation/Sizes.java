/*
 * Immutable triple of int width, height and depth, stored without range checks.
 */
package app.quotation;

public class Sizes {
  public final int width;
  public final int height;
  public final int depth;

  public Sizes(final int width, final int height, final int depth) {
    this.width = width;
    this.height = height;
    this.depth = depth;
  }
}

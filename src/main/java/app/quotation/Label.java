/*
 * Immutable holder of title, subtitle and description strings, stored without null checks.
 */
package app.quotation;

public class Label {
  public final String title;
  public final String subtitle;
  public final String description;

  public Label(final String title, final String subtitle, final String description) {
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }
}

/*
 * Matches a candidate name against one fixed charset name, ignoring case, so a collection of
 * aliases can be searched with anyMatch.
 */
package charset;

import java.util.function.Predicate;

public final class CharsetAliasPredicate implements Predicate<String> {
  /**
   * Charset name
   */
  public final String charsetName;

  public CharsetAliasPredicate(String charsetName) {
    this.charsetName = charsetName;
  }

  @Override
  public final boolean test(String t) {
    // Ends up as t.equalsIgnoreCase(charsetName), so a null t throws NullPointerException while a
    // null charsetName just gives false.
    return Charsets.namesEqual(charsetName, t);
  }
}

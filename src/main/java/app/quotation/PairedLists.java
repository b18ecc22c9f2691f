/*
 * Immutable pair of QuotationRow lists, stored as given without copying. getFirst and component1
 * return the first list; getSecond and component2 return the second.
 */
package app.quotation;

import java.util.List;

public class PairedLists {
  public final List<QuotationRow> first;
  public final List<QuotationRow> second;

  public PairedLists(final List<QuotationRow> first, final List<QuotationRow> second) {
    this.first = first;
    this.second = second;
  }

  public List<QuotationRow> getSecond() {
    return second;
  }

  public List<QuotationRow> getFirst() {
    return first;
  }

  public List<QuotationRow> component1() {
    return first;
  }

  public List<QuotationRow> component2() {
    return second;
  }
}

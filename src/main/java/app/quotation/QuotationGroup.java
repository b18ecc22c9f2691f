/*
 * Immutable group made of a header Label, a list of DialogOwner items and a list of
 * DialogResultListener items, all stored exactly as passed.
 */
package app.quotation;

import company.DialogOwner;
import company.DialogResultListener;

import java.util.List;

public class QuotationGroup {
  public final Label header;
  public final List<DialogOwner> primaryItems;
  public final List<DialogResultListener> secondaryItems;
  public QuotationGroup(final Label header, final List<DialogOwner> primaryItems, final List<DialogResultListener> secondaryItems) {
    this.header = header;
    this.primaryItems = primaryItems;
    this.secondaryItems = secondaryItems;
  }
}

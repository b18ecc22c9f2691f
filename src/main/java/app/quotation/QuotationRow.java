/*
 * Immutable holder of three boxed values; any may be null, since the constructor does no checks.
 */
package app.quotation;

/**
 * One row of the order book: the order number shown as its label, the quantity and the price.
 */
public class QuotationRow {
  /**
   * Boxed types, so unboxing a null into an int or double in a caller throws NullPointerException.
   */
  public final Integer label;
  public final Double quantity;
  public final Double price;

  public QuotationRow(final Integer label, final Double quantity, final Double price) {
    this.label = label;
    this.quantity = quantity;
    this.price = price;
  }

  public Integer getLabel() {
    return label;
  }

  public Double getQuantity() {
    return quantity;
  }

  public Double getPrice() {
    return price;
  }
}

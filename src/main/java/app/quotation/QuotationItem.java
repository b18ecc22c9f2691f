/*
 * Immutable quote row whose fields may all be null. It builds display text from those fields and
 * converts itself into a QuotationIdentifierEntity.
 */
package app.quotation;

import com.welrenia.android.quotation.model.Currency;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

import app.util.DateUtils2;

public class QuotationItem {
  public final String symbol;
  public final String market;
  public final String name;
  public final String exchange;
  public final String code;
  public final String sector;
  public final Boolean srd;
  public final Long timestamp;
  public final Double price;
  public final Double change;
  public final Currency currency;

  public QuotationItem(final String symbol, final String market, final String name, final String exchange, final String code, final String sector, final Boolean srd, final Long timestamp, final Double price, final Double change, final Currency currency) {
    this.symbol = symbol;
    this.market = market;
    this.name = name;
    this.exchange = exchange;
    this.code = code;
    this.sector = sector;
    this.srd = srd;
    this.timestamp = timestamp;
    this.price = price;
    this.change = change;
    this.currency = currency;
  }

  public String getFormattedDate() {
    // A null timestamp gives an empty string, and the formatter is never called.
    return timestamp == null ? "" : DateUtils2.formatDate(timestamp, "dd/MM/yyyy - HH'H 'mm'mn 'ss's'", 1);
  }

  public String getDisplayName() {
    // Each part is added only when present, and srd counts as false when null. For example, name
    // "Foo", symbol "FO", exchange "XP" and srd true give "Foo - FO / XP / SRD"; only symbol "FO"
    // gives "FO / ".
    String name = "";
    name += this.name != null ? this.name + " - " : "";
    name += this.symbol != null ? this.symbol + " / " : "";
    name += this.exchange != null ? this.exchange : "";
    name += Boolean.TRUE.equals(this.srd) ? " / SRD" : "";
    return name;
  }

  public QuotationIdentifierEntity toQuotationIdentifier() {
    // Arguments go in the order code, symbol, market, exchange, which is not the field order.
    return new QuotationIdentifierEntity(code, symbol, market, exchange);
  }

  public String getSector() {
    return sector;
  }

  public String getCode() {
    return code;
  }

  public Double getPrice() {
    return price;
  }

  public Double getChange() {
    return change;
  }

  // Color resource: rising for a non-negative change, falling otherwise (also when unknown)
  public int getChangeColorRes() {
    // For example, a change of 0.0 picks the first resource, while -0.5 or null picks the second.
    return change != null && change >= 0 ? 2131099740 : 2131099741;
  }
}

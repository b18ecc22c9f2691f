package quote

/**
 * Base of CompanyInfo, the company item that the stock header's advice indicator can be bound to.
 */
open class WatchListItemClickListener

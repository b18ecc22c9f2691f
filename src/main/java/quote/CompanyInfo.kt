/*
 * Subclass of WatchListItemClickListener that adds no members of its own.
 */
package quote

class CompanyInfo : WatchListItemClickListener()

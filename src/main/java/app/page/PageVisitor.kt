package app.page

/**
 * What a BaseAction is applied to.
 */
interface PageVisitor

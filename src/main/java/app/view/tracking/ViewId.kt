/*
 * Inline value class wrapping a view id string; ViewTrackerImpl reads it through s.
 */
package app.view.tracking

@JvmInline
value class ViewId(val s: String)

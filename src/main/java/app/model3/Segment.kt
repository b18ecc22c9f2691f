/*
 * Sealed base for LargeCap, MidCap and Yield, so a when over its subclasses can be exhaustive.
 */
package app.model3

sealed class Segment

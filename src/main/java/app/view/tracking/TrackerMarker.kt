/*
 * Empty internal interface; it declares no members.
 */
package app.view.tracking

internal interface TrackerMarker

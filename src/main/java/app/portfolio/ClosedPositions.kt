package app.portfolio

/**
 * The portfolio's closed positions; the app reads nothing from it.
 */
class ClosedPositions

package app.graphic

/**
 * Period shown by a quote chart.
 */
enum class GraphicRange { ONE_DAY, FIVE_DAY, THREE_MONTH, ONE_YEAR, FIVE_YEAR }

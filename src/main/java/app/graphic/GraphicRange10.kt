package app.graphic

/**
 * Period shown by the Investir 10 performance chart: since creation, one year, one week.
 */
enum class GraphicRange10 { CREATION, YEAR, WEEK }

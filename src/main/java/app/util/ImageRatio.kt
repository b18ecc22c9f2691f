/*
 * Height is width*ratioHeight/ratioWidth in integer division: RATIO_3_2_318 gives 318*2/3 = 212,
 * so value is 318x212.
 */
package app.util

/**
 * Image formats the media service renders: an aspect ratio at a given width. value is the
 * "widthxheight" path segment of the image URL.
 */
enum class ImageRatio(width: Int, ratioWidth: Int, ratioHeight: Int) {
    RATIO_16_9_1280(1280, 16, 9),
    RATIO_16_9_640(640, 16, 9),
    RATIO_3_2_318(318, 3, 2),
    RATIO_2_3_310(310, 2, 3);

    val value: String = "${width}x${width * ratioHeight / ratioWidth}"
}

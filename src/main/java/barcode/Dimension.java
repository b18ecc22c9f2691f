/*
 * Mutable width-and-height pair compared by value.
 */
package barcode;

/**
 * A simple value object for a 2D size: width and height.
 */
public final class Dimension {
    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Dimension) {
            Dimension that = (Dimension) o;
            return this.width == that.width && this.height == that.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike; for example, 2x3 gives 2 * 32713 + 3 = 65429.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        // Renders as, for example, 640x480.
        return width + "x" + height;
    }
}

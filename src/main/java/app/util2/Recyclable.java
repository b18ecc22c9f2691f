/*
 * A single callback contract; the holder's owner decides when recycle is due.
 */
package app.util2;

/**
 * Something holding bitmaps or tiles that can give them back once it is no longer drawn.
 */
public interface Recyclable {
    void recycle();
}

/*
 * Callback that receives the exception raised when a page fails to draw.
 */
package com.evdarix.lib.pdfreader.ui;

/**
 * Told when a page cannot be drawn.
 */
public interface ErrorListener {
    void onPdfError(Exception exception);
}

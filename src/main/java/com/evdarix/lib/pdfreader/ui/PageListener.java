/*
 * Callback that receives the zero-based index of the page now shown.
 */
package com.evdarix.lib.pdfreader.ui;

/**
 * Told which page the reader shows.
 */
public interface PageListener {
    void onPageChanged(int pageIndex);
}

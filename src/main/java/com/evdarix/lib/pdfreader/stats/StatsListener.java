package com.evdarix.lib.pdfreader.stats;

/**
 * Receives the reader's reading statistics; the app registers none.
 */
public interface StatsListener {
}

package com.welrenia.android.app.common.model;

/**
 * Element type: article, advice, ...
 */
public interface StreamItem {

    /**
     * @return element type
     */
    public StreamItemType getType();
}

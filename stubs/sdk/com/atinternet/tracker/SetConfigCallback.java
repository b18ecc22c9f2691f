// Stand-in for the AT Internet configuration callback (not served by the registry).
package com.atinternet.tracker;

public interface SetConfigCallback {

    void setConfigEnd();
}

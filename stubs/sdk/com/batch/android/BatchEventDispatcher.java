// Stand-in for the Batch event dispatcher interface (not served by the registry).
package com.batch.android;

public interface BatchEventDispatcher {

    void dispatchEvent(Batch.EventDispatcher.Type type, Batch.EventDispatcher.Payload payload);
}

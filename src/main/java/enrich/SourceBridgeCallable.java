/*
 * Callable wrapping a Kotlin supplier; nothing runs until call(), which passes the supplier to
 * PropertyEnricher.SourceTimeoutMapper.runSourceBridge and returns its result.
 */
package enrich;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Callable;

//SourceBridgeCallable
public final class SourceBridgeCallable implements Callable {
    public final Function0 supplier;

    public SourceBridgeCallable(Function0 supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object call() {
        return PropertyEnricher.SourceTimeoutMapper.runSourceBridge(supplier);
    }
}

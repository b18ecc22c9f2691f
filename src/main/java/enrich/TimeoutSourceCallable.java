/*
 * Callable that captures a PropertyEnricher, a Kotlin function, a supplier and a string, and on
 * each call passes all four in that order to PropertyEnricher.createTimeoutSource, returning what
 * it builds. Nothing is created at construction; the work happens lazily, once per call()
 * invocation.
 */
package enrich;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.Callable;

//TimeoutSourceCallable
public final class TimeoutSourceCallable implements Callable {
    public final PropertyEnricher enricher;
    public final Function1 function;
    public final Function0 supplier;
    public final String str;

    public TimeoutSourceCallable(PropertyEnricher enrichmentService, Function1 function, Function0 supplier, String str) {
        this.enricher = enrichmentService;
        this.function = function;
        this.supplier = supplier;
        this.str = str;
    }

    @Override
    public final Object call() {
        return PropertyEnricher.createTimeoutSource(enricher, function, supplier, str);
    }
}

/*
 * An ObservableTransformer holding one engine; apply hands that engine and the upstream Observable
 * to StateSyncEngine.transformScriptStatesBridge and returns its source.
 */
package statesync;

public final class RxTransformerAdapter implements io.reactivex.ObservableTransformer {
    public final StateSyncEngine engine;

    public RxTransformerAdapter(StateSyncEngine engine) {
        this.engine = engine;
    }

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        return StateSyncEngine.transformScriptStatesBridge(engine, upstream);
    }
}

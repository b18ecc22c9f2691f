package statesync;

/**
 * Holds only the engine and hands each upstream it is given to the engine's static bridge.
 */
public final class RxTransformerAdapter implements io.reactivex.w_2 {
    public final StateSyncEngine engine;

    public RxTransformerAdapter(StateSyncEngine engine) {
        this.engine = engine;
    }

    @Override
    public final io.reactivex.v_2 a(io.reactivex.q_2 upstream) {
        return StateSyncEngine.transformScriptStatesBridge(engine, upstream);
    }
}

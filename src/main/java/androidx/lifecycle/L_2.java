package androidx.lifecycle;

@Deprecated
public class L_2 implements LifecycleEventObserver {
    public final Object a;
    public final ClassesInfoCache.CallbackInfo b;

    public L_2(Object obj) {
        this.a = obj;
        // b comes from ClassesInfoCache.sInstance for the wrapped object's class, so obj must not be null.
        this.b = ClassesInfoCache.sInstance.getInfo(obj.getClass());
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        this.b.invokeCallbacks(source, event, this.a);
    }
}

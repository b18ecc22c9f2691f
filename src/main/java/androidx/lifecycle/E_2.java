package androidx.lifecycle;

/**
 * Both overrides only delegate to C_2 with the same argument.
 */
public class E_2<T> extends C_2<T> {
    @Override
    public void k(T obj) {
        super.k(obj);
    }

    @Override
    public void n(T obj) {
        super.n(obj);
    }
}

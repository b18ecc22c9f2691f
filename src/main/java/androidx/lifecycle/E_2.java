package androidx.lifecycle;

/**
 * Both overrides only delegate to LiveData with the same argument.
 */
public class E_2<T> extends LiveData<T> {
    @Override
    public void postValue(T obj) {
        super.postValue(obj);
    }

    @Override
    public void setValue(T obj) {
        super.setValue(obj);
    }
}

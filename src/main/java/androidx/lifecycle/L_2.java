package androidx.lifecycle;

@Deprecated
public class L_2 implements r_2 {
    public final Object a;
    public final b_2.a_2 b;

    public L_2(Object obj) {
        this.a = obj;
        // b comes from b_2.c for the wrapped object's class, so obj must not be null.
        this.b = b_2.c.c(obj.getClass());
    }

    @Override
    public void a(v_2 source, l_2.a_2 event) {
        this.b.a(source, event, this.a);
    }
}

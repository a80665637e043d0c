// Stands for a kotlin.Lazy value (kotlin.SynchronizedLazyImpl); a() is getValue().
package h;

import kotlin.Lazy;

public final class h_2 implements d_2 {
    private final Lazy lazy;

    public h_2(Lazy lazy) {
        this.lazy = lazy;
    }

    public Object a() {
        return lazy.getValue();
    }
}

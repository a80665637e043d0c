// Stands for kotlin.jvm.internal.Lambda.
package h.q.d;

import kotlin.jvm.internal.Lambda;

public abstract class h_2 extends Lambda {
    public h_2(int arity) {
        super(arity);
    }
}

// Stands for kotlin.jvm.functions.Function1, with invoke spelled a.
package h.q.c;

import kotlin.jvm.functions.Function1;

public interface b_2 extends Function1 {
    Object a(Object value);

    @Override
    default Object invoke(Object value) {
        return a(value);
    }
}

// Stands for kotlin.jvm.functions.Function0.
package h.q.c;

import kotlin.jvm.functions.Function0;

public interface a extends Function0 {
}

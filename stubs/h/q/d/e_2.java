// Stands for kotlin.jvm.internal.DefaultConstructorMarker; callers pass null.
package h.q.d;

public final class e_2 {
}

// Stands for kotlin.jvm.internal.Intrinsics (the null checks and equality of compiled Kotlin).
package h.q.d;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    public static void a(String parameterName) {
        throw new NullPointerException("Parameter specified as non-null is null: " + parameterName);
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}

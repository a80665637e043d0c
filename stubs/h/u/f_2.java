// Stands for kotlin.text.StringsKt.
package h.u;

import kotlin.text.StringsKt;

public final class f_2 {
    public static CharSequence c(CharSequence text) {
        return StringsKt.trim(text);
    }
}

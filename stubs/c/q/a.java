// Stands for androidx.multidex.MultiDex; its nested a_2 stands for kotlin.LazyKt.
package c.q;

import android.content.Context;

import androidx.multidex.MultiDex;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class a {
    public static void b(Context context) {
        MultiDex.install(context);
    }

    public static final class a_2 {
        public static h.h_2 a(Function0 initializer) {
            return new h.h_2(LazyKt.lazy(initializer));
        }
    }
}

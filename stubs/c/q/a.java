// Stands for androidx.multidex.MultiDex.
package c.q;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class a {
    public static void b(Context context) {
        MultiDex.install(context);
    }
}

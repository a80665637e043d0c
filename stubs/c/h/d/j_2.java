// Stands for androidx.core.app.NotificationManagerCompat.
package c.h.d;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

public final class j_2 {
    public static Set<String> a(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context);
    }
}

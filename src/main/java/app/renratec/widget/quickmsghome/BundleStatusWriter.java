package app.renratec.widget.quickmsghome;

import android.os.Bundle;

import h.l;
import h.q.c.b_2;
import h.q.d.g_2;
import h.q.d.h_2;

/**
 * Adds the Apply status to an analytics bundle as the strings "true" or "false". Note that
 * has_apps is the inverse of noApps.
 */
public final class BundleStatusWriter extends h_2 implements b_2 {
    public final boolean hasPermissions;
    public final boolean noApps;

    @Override
    public Object a(Object value) {
        Bundle params = (Bundle) value;
        // A null bundle throws instead of being skipped.
        if (params == null) {
            g_2.a("$receiver");
            throw null;
        } else {
            params.putString("has_permissions", String.valueOf(this.hasPermissions));
            params.putString("has_apps", String.valueOf(!this.noApps));
            return l.a;
        }
    }

    public BundleStatusWriter(boolean hasPermissions, boolean noApps) {
        super(1);
        this.hasPermissions = hasPermissions;
        this.noApps = noApps;
    }

}

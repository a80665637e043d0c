/*
 * Fills an analytics parameter Bundle with two string flags fixed at construction, for the apply
 * button's event in MainActivity.
 */
package app.renratec.widget.quickmsghome;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BundleStatusWriter extends Lambda implements Function1 {
    public final boolean hasPermissions;
    public final boolean noApps;

    @Override
    public Object invoke(Object value) {
        Bundle params = (Bundle) value;
        Intrinsics.checkNotNullParameter(params, "$receiver");
        params.putString("has_permissions", String.valueOf(this.hasPermissions));
        // Written inverted: noApps true gives has_apps "false", so (true, true) writes
        // has_permissions "true" and has_apps "false".
        params.putString("has_apps", String.valueOf(!this.noApps));
        return Unit.INSTANCE;
    }

    public BundleStatusWriter(boolean hasPermissions, boolean noApps) {
        super(1);
        this.hasPermissions = hasPermissions;
        this.noApps = noApps;
    }

}

// Stands for androidx.appcompat.app.ActionBar.
package c.b.k;

import androidx.appcompat.app.ActionBar;

public final class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void c(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void d(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}

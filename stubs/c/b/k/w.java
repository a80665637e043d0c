// Stands for the app's shrunk helpers over Snackbar, Context.startActivity and ResourcesCompat.
package c.b.k;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

public final class w {
    public static Snackbar a(View view, int resId, int duration) {
        return Snackbar.make(view, resId, duration);
    }

    public static void a(Snackbar snackbar, boolean allCaps) {
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setAllCaps(allCaps);
    }

    /** Bit 2 of the mask resets options to null. False when no activity handles the intent. */
    public static boolean a(Context context, Intent intent, Bundle options, int mask) {
        if ((mask & 2) != 0) {
            options = null;
        }
        try {
            context.startActivity(intent, options);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static Drawable a(Resources resources, int id, int density, Resources.Theme theme) {
        return ResourcesCompat.getDrawableForDensity(resources, id, density, theme);
    }
}

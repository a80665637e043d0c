package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Helpers for the screens: the snackbar action's caps, and starting an activity that may be
 * missing.
 */
public final class UiUtils {
    public static void setActionAllCaps(Snackbar snackbar, boolean allCaps) {
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setAllCaps(allCaps);
    }

    /** Bit 2 of the mask resets options to null. False when no activity handles the intent. */
    public static boolean tryStartActivity(Context context, Intent intent, Bundle options, int mask) {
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
}

/*
 * Routes each launch: with no placed widgets it opens HowToActivity asking it to watch for a
 * widget, otherwise MainActivity, then logs which way it went and finishes itself.
 */
package app.renratec.widget.quickmsghome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analytics;
import app.prefs.AppWidgetManager2;
import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {

    public final Analytics analytics = Analytics.Companion.get(this);

    @Override
    public void onResume() {
        // The choice is made in onResume, so it reflects widgets placed since creation; finish()
        // below removes the splash once the target is started.
        super.onResume();
        Bundle event = new Bundle();
        Intent targetActivityIntent;

        if (!AppWidgetManager2.Companion.hasWidgets()) {
            event.putString("value", "how_to");
            targetActivityIntent = new Intent(this, HowToActivity.class).putExtra("check_widgets", true);
        }
        else {
            event.putString("value", "main");
            targetActivityIntent = new Intent(this, MainActivity.class);
        }

        Intrinsics.checkNotNullExpressionValue(targetActivityIntent, "if (!AppWidgetManager.ha\u2026ty::class.java)\n        }");
        targetActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        targetActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        UiUtils.tryStartActivity(this, targetActivityIntent, null, 2);
        // The event's value param is "how_to" or "main", matching the chosen target.
        Analytics.logEvent$default(analytics, "splash_jump", event, null, 4);
        this.finish();
    }
}

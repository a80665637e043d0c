/*
 * Supplies the FirebaseAnalytics instance for an Analytics object's lazy field, using that
 * object's stored context the first time it is invoked.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirebaseAnalyticsFactory extends Lambda implements Function0 {
    public final Analytics analytics;

    public FirebaseAnalyticsFactory(Analytics analytics) {
        super(0);
        this.analytics = analytics;
    }

    @Override
    public Object invoke() {
        return FirebaseAnalytics.getInstance(this.analytics.context);
    }
}

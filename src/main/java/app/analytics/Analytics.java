package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import h.h_2;
import h.q.d.g_2;
import h.q.d.j_2;
import h.q.d.l;
import h.s.f_2;

public final class Analytics {
    public final h.d_2 analytics$delegate;
    public final Context context;

    public static final f_2[] $$delegatedProperties;
    public static final Analytics.Companion Companion;

    static {
        f_2[] properties = new f_2[1];
        j_2 analyticsProperty = new j_2(l.a(Analytics.class), "analytics", "getAnalytics()Lcom/google/firebase/analytics/FirebaseAnalytics;");
        l.a.a(analyticsProperty);
        properties[0] = analyticsProperty;
        $$delegatedProperties = properties;
        Companion = new Analytics.Companion(null);
    }

    public Analytics(Context context, h.q.d.e_2 marker) {
        this.context = context;
        // Each instance builds its own delegate around a factory that fetches FirebaseAnalytics
        // for this instance's context.
        analytics$delegate = c.q.a.a_2.a(new FirebaseAnalyticsFactory(this));
    }

    // Bits 2 and 4 of the mask reset params and configure to their defaults.
    public static void logEvent$default(Analytics target, String event, Bundle params, kotlin.jvm.functions.Function1 configure, int mask) {
        Bundle copy = null;
        if ((mask & 2) != 0) {
            params = null;
        }
        if ((mask & 4) != 0) {
            configure = null;
        }
        // A null event name throws before any analytics instance is fetched or any event is
        // logged.
        if (event == null) {
            g_2.a("event");
            throw null;
        }
        h.d_2 delegate = target.analytics$delegate;
        f_2 property = $$delegatedProperties[0];
        FirebaseAnalytics analytics = (FirebaseAnalytics) ((h_2) delegate).a();
        String eventName = h.u.f_2.c(event).toString();
        if (params != null) {
            if (configure != null) {
                // When both params and configure are given, configure edits a copy, so the
                // caller's Bundle is left unchanged.
                copy = new Bundle(params);
                configure.invoke(copy);
                params = copy;
            }
        } else if (configure != null) {
            // Without params, a new Bundle is created only when configure is there to fill it;
            // otherwise the event is logged with null params.
            params = new Bundle();
            configure.invoke(params);
        } else {
            params = copy;
        }
        analytics.logEvent(eventName, params);
    }

    public static Analytics getAnalytics(Context context) {
        return Companion.get(context);
    }

    public static final class Companion {
        public final Analytics get(Context context) {
            if (context == null) {
                g_2.a("context");
                throw null;
            }
            return new Analytics(context, null);
        }

        public Companion(h.q.d.e_2 marker) {
        }
    }
}

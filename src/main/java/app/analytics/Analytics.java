/*
 * Wraps Firebase Analytics behind a lazily created instance. The constructor only stores the
 * context and hands FirebaseAnalyticsFactory to a Kotlin lazy, so FirebaseAnalytics.getInstance
 * runs on the first logEvent$default call. That call trims the event name, optionally lets a
 * callback fill the parameter Bundle, then logs. Companion.get builds a new Analytics on every
 * call, so each caller gets its own lazy holder.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class Analytics {
    public final Lazy analytics;
    public final Context context;

    public static final KProperty[] properties;
    public static final Analytics.Companion Companion;

    static {
        KProperty[] props = new KProperty[1];
        PropertyReference1Impl analyticsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Analytics.class), "analytics", "getAnalytics()Lcom/google/firebase/analytics/FirebaseAnalytics;");
        Reflection.property1(analyticsProperty);
        props[0] = analyticsProperty;
        properties = props;
        Companion = new Analytics.Companion(null);
    }

    public Analytics(Context context, DefaultConstructorMarker marker) {
        this.context = context;
        analytics = LazyKt.lazy(new FirebaseAnalyticsFactory(this));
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
        Intrinsics.checkNotNullParameter(event, "event");
        FirebaseAnalytics analytics = (FirebaseAnalytics) target.analytics.getValue();
        // Surrounding whitespace is dropped, so "  open_chat " is logged as "open_chat".
        String eventName = StringsKt.trim(event).toString();
        if (params != null) {
            // When both a Bundle and a callback are given, the callback edits a copy, so the
            // caller's Bundle keeps its original contents.
            if (configure != null) {
                copy = new Bundle(params);
                configure.invoke(copy);
                params = copy;
            }
        } else if (configure != null) {
            params = new Bundle();
            configure.invoke(params);
        } else {
            // With neither params nor callback, copy is still null here, so the event is logged
            // with no parameters.
            params = copy;
        }
        analytics.logEvent(eventName, params);
    }

    public static Analytics getAnalytics(Context context) {
        return Companion.get(context);
    }

    public static final class Companion {
        /**
         * Nothing is cached, so each call yields a distinct Analytics with its own lazily created
         * field.
         */
        public final Analytics get(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Analytics(context, null);
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

package app.analytics

import android.os.Bundle

/**
 * Logs an event from Kotlin, which cannot name the arguments of the Java method.
 */
fun Analytics.logEvent(event: String, bundle: Bundle? = null, params: ((Bundle) -> Unit)? = null) =
    Analytics.`logEvent$default`(this, event, bundle, params, 0)

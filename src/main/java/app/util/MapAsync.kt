package app.util

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Starts one coroutine per item; the results come back in the order of the items.
 */
fun <T, R> Iterable<T>.mapAsync(transform: suspend (T) -> R): List<Deferred<R>> =
    map { item -> GlobalScope.async { transform(item) } }

/*
 * Binds one argument to a suspend routine, giving a no-argument scoped block that calls
 * routine(arg) on the same receiver.
 */
package app.icon

import kotlinx.coroutines.CoroutineScope

fun <T> scopedBlockCoroutine(
    routine: suspend CoroutineScope.(T) -> Any?,
    arg: T,
): suspend CoroutineScope.() -> Any? =
    { routine(arg) }

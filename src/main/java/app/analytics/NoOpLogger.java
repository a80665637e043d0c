/*
 * Logger that discards everything; each method only rejects a null argument through the Kotlin
 * null check, then returns.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpLogger implements Logger {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public void log(Object... msgs) {
        Intrinsics.checkNotNullParameter(msgs, "msgs");
    }

    @Override
    public void logError(Throwable err) {
        Intrinsics.checkNotNullParameter(err, "err");
    }
}

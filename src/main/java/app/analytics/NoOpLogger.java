package app.analytics;

import h.q.d.g_2;

/**
 * Discards every message and error, but still throws on a null argument.
 */
public final class NoOpLogger implements Logger {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public void log(Object... msgs) {
        if (msgs == null) {
            g_2.a("msgs");
            throw null;
        }
    }

    @Override
    public void logError(Throwable err) {
        if (err == null) {
            g_2.a("err");
            throw null;
        }
    }
}

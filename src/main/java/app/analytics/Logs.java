/*
 * Exposes the process-wide logger; logger, logger() and getLogger() all resolve to the NoOpLogger
 * singleton, and init does nothing.
 */
package app.analytics;

import java.util.concurrent.ConcurrentHashMap;

public final class Logs {
    static {
        new ConcurrentHashMap<>();
    }

    public static final Logger logger = getLogger();

    public static final Logger logger() {
        return getLogger();
    }

    public static final void init() {
    }

    public static final Logger getLogger() {
        return NoOpLogger.INSTANCE;
    }
}

/*
 * Declares the logging contract: reporting a throwable, and logging any number of messages.
 */
package app.analytics;

public interface Logger {
    void logError(Throwable err);

    void log(Object... msgs);
}

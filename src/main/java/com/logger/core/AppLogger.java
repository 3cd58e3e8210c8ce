package com.logger.core;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The one logger of the app and its libraries: hands every line on to orhanobut {@link Logger}.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void addLogAdapter(final LogAdapter adapter) {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return adapter.isLoggable(priority, tag);
            }
        });
    }

    public static void log(String message) {
        Logger.d(message);
    }

    public static void debug(String message) {
        Logger.d(message);
    }

    public static void logDebug(String message) {
        Logger.d(message);
    }

    public static void logInfo(String message) {
        Logger.i(message);
    }

    public static void logError(String message) {
        Logger.e(message);
    }
}

// Stand-in for the Zendesk SDK logger (com.zendesk.logger): only the on/off switch the app calls.
package com.zendesk.logger;

public class Logger {
    private static boolean loggable;

    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }

    public static boolean isLoggable() {
        return loggable;
    }
}

// Stand-in for the Zendesk SDK logger (com.zendesk.logger): only the on/off switch the app calls; the stand-in
// writes no log.
package com.zendesk.logger;

public class Logger {

    public static void setLoggable(boolean loggable) {
    }
}

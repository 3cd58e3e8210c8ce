package com.logger.core;

/**
 * Decides whether a log line is written; App adds one that writes nothing.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);
}

package com.free.ads.event;

/**
 * Posted on the EventBus when a new ads config from the server has been saved and reloaded.
 */
public class AdConfigEvent {
}

package com.free.base.data;

/**
 * EventBus event: Posted when the app's state changed and the screens should refresh. Carries no data.
 */
public class StateEvent {
}

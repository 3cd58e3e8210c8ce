package com.free.base.data;

/**
 * EventBus event: Posted when the user's points changed (credits earned). Carries no data.
 */
public class PointsUpdatedEvent {
}

package com.free.base.data;

/**
 * EventBus event: Posted when a signup reply has been saved. Carries no data.
 */
public class SignupEvent {
}

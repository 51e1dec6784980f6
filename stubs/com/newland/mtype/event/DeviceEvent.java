package com.newland.mtype.event;

/** Stand-in for the card reader SDK's device event type (outside code, not served). */
public interface DeviceEvent {
}

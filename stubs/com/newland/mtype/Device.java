package com.newland.mtype;

/** Stand-in for the card reader SDK's connected device (outside code, not served): its modules. */
public interface Device {
    boolean isAlive();

    void destroy();

    Object getStandardModule(ModuleType type);
}

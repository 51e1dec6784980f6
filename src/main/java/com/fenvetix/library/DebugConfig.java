/*
 * Compile-time debug switch; false here, so Config.isDebug is false and LogUtil writes nothing.
 */
package com.fenvetix.library;

/**
 * 调试开关
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}

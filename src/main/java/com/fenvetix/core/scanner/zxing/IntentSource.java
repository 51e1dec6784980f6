/*
 * Two constants, with no fields or behaviour attached here.
 */
package com.fenvetix.core.scanner.zxing;

/**
 * 扫描界面的打开来源
 */
public enum IntentSource {
    NONE, ZXING_LINK
}

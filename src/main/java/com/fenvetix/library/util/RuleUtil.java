package com.fenvetix.library.util;

/**
 * 规则判断
 */
public class RuleUtil {
}

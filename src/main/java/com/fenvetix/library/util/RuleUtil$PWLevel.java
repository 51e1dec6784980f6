/*
 * Three levels (bad, general and good), each mapped to a fixed string code from "001" to "003"
 * that getValue returns.
 */
package com.fenvetix.library.util;

public enum RuleUtil$PWLevel {
    BAD("001"),
    GENERAL("002"),
    GOOD("003");
    
    private String value;
    
    private RuleUtil$PWLevel(String values) {
        this.value = values;
    }
    
    public String getValue() {
        return this.value;
    }
}

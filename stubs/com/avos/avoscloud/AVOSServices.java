package com.avos.avoscloud;

/** Stand-in for the cloud SDK's service names. */
public enum AVOSServices {
    STATISTICS_SERVICE
}

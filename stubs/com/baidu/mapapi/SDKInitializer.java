package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the map SDK's initialiser: the map SDK can't be had here, so there is nothing to set up. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}

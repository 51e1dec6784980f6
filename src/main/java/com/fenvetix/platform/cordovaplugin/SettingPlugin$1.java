package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.AppUpgradeController;

/**
 * Each run builds a fresh upgrade controller for the captured activity.
 */
class SettingPlugin$1 implements Runnable {
    final SettingPlugin plugin;
    final FragmentActivity activity;

    SettingPlugin$1(SettingPlugin plugin, FragmentActivity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void run() {
        new AppUpgradeController(activity).check(true);
    }
}

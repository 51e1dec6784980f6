/*
 * Debug screen built from preferences that lets the server address and a remote sencha address be
 * edited and stored in the default SharedPreferences. The constructor seeds both keys with
 * defaults when they are missing, so the EditTextPreference fields loaded in onCreate have a
 * stored value to show. Each field's summary starts as its stored text and is refreshed by a
 * change listener, and leaving through the home button or back finishes with RESULT_OK.
 */
package com.fenvetix.platform.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import com.fenvetix.side.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;

/**
 * Description :调试设置页面
 *              设置服务器地址
 *              设置sencha地址
 */
public class DebugSettingsActivity extends PreferenceActivity {

    //========================================分割线===================================================
    // CONSTRUCTOR
    //========================================分割线===================================================
    @SuppressWarnings("deprecation")
    public DebugSettingsActivity() {
        //====== 如果配置中没有服务器地址或sencha地址, 设置默认地址
        Context context = ApplicationEx.getInstance();
        // The constructor runs before the activity is attached to a context, so the application
        // instance from ApplicationEx supplies the preferences and the key strings.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyAddress = context.getString(R.string.debug_key_server_address);
        // Only a missing key is seeded; any stored value is kept, so the default from Config never
        // overwrites an earlier edit.
        if (prefs.getString(keyAddress, null) == null)
            prefs.edit().putString(keyAddress, Config.getServerAddress()).apply();

        String keySencha = context.getString(R.string.debug_key_remote_sencha);
        // The remote sencha key gets a fixed default in the same way.
        if (prefs.getString(keySencha, null) == null)
            prefs.edit().putString(keySencha, "http://203.0.113.1:8889/webapp/").apply();

    }

    //========================================分割线===================================================
    // LIFE-CYCLE
    //========================================分割线===================================================
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //====== 设定title栏
        try {
            // Any exception from action bar setup is logged with an empty tag and swallowed, so
            // the preference list still loads.
            setupActionBar();
        } catch (Exception ex) {
            Log.e("", ex.toString());
        }

        //====== 设定xml Preference
        addPreferencesFromResource(R.xml.debug_preference);

        //====== 设定服务器地址输入框
        final EditTextPreference serverEditTextPreference;
        // The key comes from the same string resource used in the constructor, so this field edits
        // the value seeded there; the cast assumes debug_preference declares it as an
        // EditTextPreference.
        serverEditTextPreference = (EditTextPreference)findPreference(getString(R.string.debug_key_server_address));
        serverEditTextPreference.setSummary(serverEditTextPreference.getText());
        serverEditTextPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The summary is updated to the new text, and returning true lets the preference
                // store newValue.
                serverEditTextPreference.setSummary((String)newValue);
                return true;
            }
        });

        //===== sencha 地址输入框设定
        final EditTextPreference senchaEditTextPreference;
        senchaEditTextPreference = (EditTextPreference)findPreference(getString(R.string.debug_key_remote_sencha));
        // Same setup as the server field: summary from stored text, refreshed on every accepted
        // change.
        senchaEditTextPreference.setSummary(senchaEditTextPreference.getText());
        senchaEditTextPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                senchaEditTextPreference.setSummary((String)newValue);
                return true;
            }
        });
    }

    /**
     * 设定title栏和按钮图片
     */
    @TargetApi(14)
    private void setupActionBar() {
        // The home button, shown with the back selector as its icon, is handled as an up control
        // in onOptionsItemSelected.
        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setIcon(R.drawable.plat_selector_btn_back);
    }

    //========================================分割线===================================================
    // Event
    //========================================分割线===================================================
    /**
     * title栏后退
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        // The home button finishes with RESULT_OK, and the item is still passed to the superclass
        // afterwards.
        if (itemid == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is overridden without calling super, so the caller receives RESULT_OK rather than
        // the default canceled result.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}

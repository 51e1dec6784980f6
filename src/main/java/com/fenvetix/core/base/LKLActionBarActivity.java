/*
 * Base activity that hands create, resume and destroy to the delegate returned by delegate(). The
 * delegate's record only stays consistent if that method returns the same object on every call.
 */
package com.fenvetix.core.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Activity 基类：生命周期交给 delegate() 记录
 */
public abstract class LKLActionBarActivity extends ActionBarActivity {

    protected abstract LKLActivityDelegate delegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate().onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate().onResume(this);
    }

    @Override
    protected void onDestroy() {
        delegate().onDestroy(this);
        super.onDestroy();
    }
}

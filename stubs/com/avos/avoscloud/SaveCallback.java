package com.avos.avoscloud;

/** Stand-in for the cloud SDK's save callback: done(null) on success. */
public abstract class SaveCallback {
    public abstract void done(AVException e);
}

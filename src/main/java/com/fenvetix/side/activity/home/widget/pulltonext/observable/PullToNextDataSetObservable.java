/*
 * Broadcasts onChanged to each observer registered with it.
 */
package com.fenvetix.side.activity.home.widget.pulltonext.observable;

import android.database.Observable;

public class PullToNextDataSetObservable extends
		Observable<PullToNextDataObserver> {

	/**
	 * 通知所有观察者数据已变化
	 */
	public void notifyChanged() {
		synchronized (mObservers) {
			// Walking backwards lets an observer unregister itself inside onChanged without
			// skipping the rest.
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				mObservers.get(i).onChanged();
			}
		}
	}
}

package com.fenvetix.side.activity.home.widget.pulltonext.observable;

import android.database.Observable;

/**
 * Android's Observable rejects a null observer and registering the same observer twice.
 */
public class PullToNextDataSetObservable extends
		Observable<PullToNextDataObserver> {
}

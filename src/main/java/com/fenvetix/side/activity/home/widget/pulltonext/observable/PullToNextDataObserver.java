/*
 * Observer type registered with PullToNextDataSetObservable; adds nothing to DataSetObserver.
 */
package com.fenvetix.side.activity.home.widget.pulltonext.observable;

import android.database.DataSetObserver;

public class PullToNextDataObserver extends DataSetObserver {

}

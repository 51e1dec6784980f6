/*
 * Callback that OrderToBeShipped invokes on pull-up, passing state 2 and true.
 */
package com.fenvetix.side.activity.business.order;

public interface OrderToBeShipped$MyOnRefreshListener{
	 public void onRefresh(int state,boolean pendingRefresh);
}

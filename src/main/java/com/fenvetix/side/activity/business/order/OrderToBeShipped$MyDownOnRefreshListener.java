/*
 * Callback that OrderToBeShipped invokes on pull-down, passing tab index 2 and true.
 */
package com.fenvetix.side.activity.business.order;

public interface OrderToBeShipped$MyDownOnRefreshListener{
	 public void onDownRefresh(int tabIndex,boolean pendingRefresh);
}

/*
 * Callback that OrderSearchList invokes when the list is pulled up, always passing 0.
 */
package com.fenvetix.side.activity.business.order;

public interface OrderSearchList$MyOnRefreshListener{
	 public void onRefresh(int pullUpType);
}

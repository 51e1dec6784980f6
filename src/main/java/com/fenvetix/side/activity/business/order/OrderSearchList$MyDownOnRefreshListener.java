/*
 * Callback that OrderSearchList invokes on a pull-down gesture, always passing 0.
 */
package com.fenvetix.side.activity.business.order;

public interface OrderSearchList$MyDownOnRefreshListener{
	 public void onDownRefresh(int pullDownType);
}

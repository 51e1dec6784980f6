/*
 * Callback that OrderStateAdapter fires so its host reloads orders after a receipt confirmation
 * succeeds.
 */
package com.fenvetix.side.activity.home.adapter;

public interface OrderStateAdapter$OnRefreshDataUI {

	public void onRefresh();

}

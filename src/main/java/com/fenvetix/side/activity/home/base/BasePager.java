/*
 * Base for a pager page. Both constructors store the context and the data lists, get a
 * LayoutInflater from the context, then call the subclass's initView once and keep the view it
 * returns. getRootView hands that view back.
 */
package com.fenvetix.side.activity.home.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public abstract class BasePager {
	protected ArrayList dataList;
	protected ArrayList extraDataList;
	protected View rootView;
	protected LayoutInflater inflater;
	public Context context;

	public BasePager(Context context, ArrayList<?> dataArray) {
		this.context = context;
		this.dataList = dataArray;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Runs after the inflater and the lists are set, so initView may use them. It runs inside
		// this constructor, before any subclass field initializers, so subclass fields still hold
		// default values at that point.
		this.rootView = initView();// 创建视图
	}

	public BasePager(Context context, ArrayList<?> datalist,
			ArrayList<?> extradatalist) {
		this.context = context;
		this.dataList = datalist;
		this.extraDataList=extradatalist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = initView();// 创建视图
	}
	
	// 主要用于初始化布局
	protected abstract View initView();

	public View getRootView() {
		return rootView;
	}
}

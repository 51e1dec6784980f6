/*
 * A page model for a PullToNextView that shows one goods item's brand, introduction, supplier and
 * detail-image list. bindItem looks up the page's views and caches them in fields. onPrepareItem
 * scrolls the page up and fills those views from detail and its goods. The other lifecycle
 * overrides only call super and log with the constructor's position.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.adapter.GoodsDetailInfosAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsDetail;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.pulltonext.PullToNextView;
import com.fenvetix.side.activity.home.widget.pulltonext.model.PullToNextModel;

public class ScrollViewModelBottom extends PullToNextModel {

	private GoodsDetail detail;
	private GoodsBean goods;
	private int position;
	private String logTag = "ScrollViewModel";
	private GoodsDetailInfosAdapter detailAdapter;

	private ListViewForScrollView listView;
	private ScrollView scrollView;
	private View brandLayout;
	private View introLayout;//商品介绍-布局
	private TextView brandNameView;
	private TextView introView;
	private TextView supplierNameView;
	private View brandDivider;
	private View supplierRow;//供应商-布局
	private LinearLayout supplierLayout;
	private ImageView imageView;


	/**
	 * detail must be non-null; its goods is read once here and used by every later bindGoodsInfo
	 * call.
	 */
	public ScrollViewModelBottom(int position, GoodsDetail detail) {
		this.position = position;
		this.detail = detail;
		this.goods = this.detail.goods;
	}

	@Override
	public void setContext(Context context) {
		super.setContext(context);
		Log.e(logTag, "onCreate   " + position);
	}

	/**
	 * Returns the page's layout resource id, not a number of items.
	 */
	@Override
	public int getItemCount() {
		return R.layout.pulltonext_content_goods_detail_bottom;
	}

	@Override
	public void bindItem(int position,
						 View item, PullToNextView owner) {
		Log.e(logTag, "onBindView   " + this.position);
		// The cached views are read by bindGoodsInfo without null checks, so this must run before
		// onPrepareItem fills the page.
		scrollView = (ScrollView) item.findViewById(R.id.sv_goods);
		listView = (ListViewForScrollView) item.findViewById(R.id.list_goods);
		brandLayout = item.findViewById(R.id.layout_brand);
		introLayout = item.findViewById(R.id.layout_intro);
		brandNameView = (TextView) item.findViewById(R.id.tv_brand);
		introView = (TextView) item.findViewById(R.id.tv_intro);
		supplierNameView = (TextView) item.findViewById(R.id.tv_supplier);
		brandDivider=item.findViewById(R.id.brand_divider);
		supplierRow = item.findViewById(R.id.supply_row);
		supplierLayout = (LinearLayout) item.findViewById(R.id.supplyLayout);
		imageView= (ImageView) item.findViewById(R.id.go_top);
	}

	@Override
	public void onPrepareItem(int position,
							  View item, PullToNextView owner) {
		super.onPrepareItem(position, item, owner);
		// scrollView is null until bindItem has run; pageScroll(FOCUS_UP) scrolls up by one page
		// height before the content is refilled.
		if (scrollView != null) {
			scrollView.pageScroll(ScrollView.FOCUS_UP);
		}
		Log.e(logTag, "onResumeView   " + this.position);
		bindGoodsInfo();
	}

	private void bindGoodsInfo() {
		//品牌详情
		if (StringUtil.isEmptyOrNull(goods.brandName)) {
			brandLayout.setVisibility(View.GONE);
			brandDivider.setVisibility(View.GONE);
		} else {
			brandNameView.setText(goods.brandName);
		}
		//商品介绍
		if (StringUtil.isEmptyOrNull(goods.goodintroduce)) {
			introLayout.setVisibility(View.GONE);
		} else {
			introView.setText(goods.goodintroduce);
		}
		//供应商信息
		if (goods.platOrSelf != 452) {
			supplierRow.setVisibility(View.VISIBLE);
			supplierLayout.setVisibility(View.VISIBLE);
			supplierNameView.setText(goods.supplierName);
		}
		//商品详情图片
		if (detail.imageList != null && detail.imageList.size() > 0) {
			detailAdapter = new GoodsDetailInfosAdapter(context, detail.imageList);
			listView.setAdapter(detailAdapter);
		}

	}

	@Override
	public void onUpdateItem(int position,
							 View item, PullToNextView owner) {
		super.onUpdateItem(position, item, owner);
		// Logs use this.position, the index given to the constructor, not the position parameter.
		Log.e(logTag, "onUnBindView   " + this.position);
	}

	@Override
	public void onRecycleItem(int position,
							  View item, PullToNextView owner) {
		super.onRecycleItem(position, item, owner);
		Log.e(logTag, "onPauseView   " + this.position);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Log.e(logTag, "userVisibleHint" + enabled + "   " + this.position);
	}
}

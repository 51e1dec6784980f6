/*
 * Binds the views of a GoodsDetailActivity to its fields through ButterKnife's Finder, and routes
 * clicks on two buttons to the activity's onClick. inject looks up each id in source and casts it
 * to the field's type, one id at a time. Most ids go through findOptionalView, so a view absent
 * from the layout leaves its field null. cartPop_ok, imageView17, net_error_message and
 * net_error_btn go through findRequiredView, which fails the whole injection when the id is
 * missing. reset nulls the same set of fields, so it should be paired with an earlier inject on
 * the same target.
 */
package com.fenvetix.side.activity.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvetix.side.R;

public class GoodsDetailActivity$$ViewInjector<T extends GoodsDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each id is found and then cast before the next lookup
    // overwrites it.
    View view;
    // The null fallback means a layout without this id yields a null field rather than an error,
    // matching the field's @Optional mark.
    view = finder.findOptionalView(source, R.id.tv_title, null);
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findOptionalView(source, R.id.iv_image_tupian, null);
    target.mIvImageTupian = finder.castView(view, R.id.iv_image_tupian, "field 'mIvImageTupian'");
    view = finder.findOptionalView(source, R.id.img_type, null);
    target.mImgType = finder.castView(view, R.id.img_type, "field 'mImgType'");
    view = finder.findOptionalView(source, R.id.rl_image, null);
    target.mRlImage = finder.castView(view, R.id.rl_image, "field 'mRlImage'");
    view = finder.findOptionalView(source, R.id.tv_goods_name, null);
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findOptionalView(source, R.id.tv_price, null);
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findOptionalView(source, R.id.home_pop_sku_group, null);
    target.mHomePopSkuGroup = finder.castView(view, R.id.home_pop_sku_group, "field 'mHomePopSkuGroup'");
    view = finder.findOptionalView(source, R.id.home_popup_list_item_addorsub, null);
    target.mHomePopupListItemAddorsub = finder.castView(view, R.id.home_popup_list_item_addorsub, "field 'mHomePopupListItemAddorsub'");
    view = finder.findOptionalView(source, R.id.img_replenishment, null);
    target.mImgReplenishment = finder.castView(view, R.id.img_replenishment, "field 'mImgReplenishment'");
    view = finder.findOptionalView(source, R.id.lv_shops, null);
    target.mLvShops = finder.castView(view, R.id.lv_shops, "field 'mLvShops'");
    view = finder.findOptionalView(source, R.id.view_shops, null);
    target.mViewShops = finder.castView(view, R.id.view_shops, "field 'mViewShops'");
    view = finder.findOptionalView(source, R.id.brand_name, null);
    target.mBrandName = finder.castView(view, R.id.brand_name, "field 'mBrandName'");
    view = finder.findOptionalView(source, R.id.supply_name, null);
    target.mSupplyName = finder.castView(view, R.id.supply_name, "field 'mSupplyName'");
    view = finder.findOptionalView(source, R.id.supply_view, null);
    target.mSupplyView = finder.castView(view, R.id.supply_view, "field 'mSupplyView'");
    view = finder.findOptionalView(source, R.id.supply_line, null);
    // The field is declared as a plain View, so the found view is stored directly with no cast.
    target.mSupplyLine = view;
    view = finder.findOptionalView(source, R.id.introduce, null);
    target.mIntroduce = finder.castView(view, R.id.introduce, "field 'mIntroduce'");
    view = finder.findOptionalView(source, R.id.list_skuInfos, null);
    target.mListSkuInfos = finder.castView(view, R.id.list_skuInfos, "field 'mListSkuInfos'");
    // Looked up as required because a click binding is attached to it; the description string
    // names the binding in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.cartPop_ok, "method 'onClick'");
    target.mCartPopOk = finder.castView(view, R.id.cartPop_ok, "field 'mCartPopOk'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.rl_content, null);
    target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    view = finder.findOptionalView(source, R.id.search_goods_nodata, null);
    target.mSearchGoodsNodata = finder.castView(view, R.id.search_goods_nodata, "field 'mSearchGoodsNodata'");
    // Required even though it has no click binding, matching the field's lack of @Optional.
    view = finder.findRequiredView(source, R.id.imageView17, "field 'mImageView17'");
    target.mImageView17 = finder.castView(view, R.id.imageView17, "field 'mImageView17'");
    view = finder.findRequiredView(source, R.id.net_error_message, "field 'mNetErrorMessage'");
    target.mNetErrorMessage = finder.castView(view, R.id.net_error_message, "field 'mNetErrorMessage'");
    // A missing id fails here, reporting both the field and the onClick binding that depend on it.
    view = finder.findRequiredView(source, R.id.net_error_btn, "field 'mNetErrorBtn' and method 'onClick'");
    target.mNetErrorBtn = finder.castView(view, R.id.net_error_btn, "field 'mNetErrorBtn'");
    // Both click bindings call the same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field injected above so the activity keeps no references to views.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mIvImageTupian = null;
    target.mImgType = null;
    target.mRlImage = null;
    target.mTvGoodsName = null;
    target.mTvPrice = null;
    target.mHomePopSkuGroup = null;
    target.mHomePopupListItemAddorsub = null;
    target.mImgReplenishment = null;
    target.mLvShops = null;
    target.mViewShops = null;
    target.mBrandName = null;
    target.mSupplyName = null;
    target.mSupplyView = null;
    target.mSupplyLine = null;
    target.mIntroduce = null;
    target.mListSkuInfos = null;
    target.mCartPopOk = null;
    target.mRlContent = null;
    target.mSearchGoodsNodata = null;
    target.mImageView17 = null;
    target.mNetErrorMessage = null;
    target.mNetErrorBtn = null;
  }
}

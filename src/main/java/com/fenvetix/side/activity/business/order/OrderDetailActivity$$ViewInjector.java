/*
 * Connects OrderDetailActivity's view fields to the views in its inflated layout, and disconnects
 * them again. ButterKnife.inject, called from the activity's onCreate after setContentView, finds
 * this injector and runs inject. inject looks up each of the 34 layout ids in source and stores
 * the view in the matching package-private field of the target. reset sets the same 34 fields back
 * to null. The ids here must stay in step with the @InjectView annotations in the activity, and
 * this class must stay in the activity's package so it can write those fields.
 */
package com.fenvetix.side.activity.business.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.fenvetix.side.R;

/**
 * Bound to T extends OrderDetailActivity, so one injector serves the activity and any subclass,
 * writing fields through the target reference.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements Injector<T> {
  /**
   * Every lookup is required. If the layout lacks any of these ids, injection stops with an
   * exception whose message carries the quoted field description, and the fields after the missing
   * one stay unassigned.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then casts it to the field's declared type, for example order_num
    // to the TextView mOrderNum. A view of the wrong class fails in castView, and the error names
    // the same field description.
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'mOrderState'");
    target.mOrderState = finder.castView(view, R.id.order_state, "field 'mOrderState'");
    view = finder.findRequiredView(source, R.id.list_order_logistics, "field 'mListOrderLogistics'");
    target.mListOrderLogistics = finder.castView(view, R.id.list_order_logistics, "field 'mListOrderLogistics'");
    view = finder.findRequiredView(source, R.id.txt_shop_name, "field 'mTxtShopName'");
    target.mTxtShopName = finder.castView(view, R.id.txt_shop_name, "field 'mTxtShopName'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'mTxtPhone'");
    target.mTxtPhone = finder.castView(view, R.id.txt_phone, "field 'mTxtPhone'");
    view = finder.findRequiredView(source, R.id.shop_item, "field 'mShopItem'");
    // mShopItem is declared as plain View, so the found view is stored without castView.
    // mFialView, mRlRemarks and mViewContent below are handled the same way.
    target.mShopItem = view;
    view = finder.findRequiredView(source, R.id.list_order_goods, "field 'mListOrderGoods'");
    target.mListOrderGoods = finder.castView(view, R.id.list_order_goods, "field 'mListOrderGoods'");
    view = finder.findRequiredView(source, R.id.list_order_infos, "field 'mListOrderInfos'");
    target.mListOrderInfos = finder.castView(view, R.id.list_order_infos, "field 'mListOrderInfos'");
    view = finder.findRequiredView(source, R.id.txt_delivery_method, "field 'mTxtDeliveryMethod'");
    target.mTxtDeliveryMethod = finder.castView(view, R.id.txt_delivery_method, "field 'mTxtDeliveryMethod'");
    view = finder.findRequiredView(source, R.id.txt_discount, "field 'mTxtDiscount'");
    target.mTxtDiscount = finder.castView(view, R.id.txt_discount, "field 'mTxtDiscount'");
    view = finder.findRequiredView(source, R.id.txt_freight, "field 'mTxtFreight'");
    target.mTxtFreight = finder.castView(view, R.id.txt_freight, "field 'mTxtFreight'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'mTxtTotal'");
    target.mTxtTotal = finder.castView(view, R.id.txt_total, "field 'mTxtTotal'");
    view = finder.findRequiredView(source, R.id.img_location_icon, "field 'mImgLocationIcon'");
    target.mImgLocationIcon = finder.castView(view, R.id.img_location_icon, "field 'mImgLocationIcon'");
    view = finder.findRequiredView(source, R.id.txt_full_addr, "field 'mTxtFullAddr'");
    target.mTxtFullAddr = finder.castView(view, R.id.txt_full_addr, "field 'mTxtFullAddr'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_user_phone, "field 'mTxtUserPhone'");
    target.mTxtUserPhone = finder.castView(view, R.id.txt_user_phone, "field 'mTxtUserPhone'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    // faillayout is the panel the activity shows when a detail request fails. Only its visibility
    // changes, so a plain View field is enough.
    view = finder.findRequiredView(source, R.id.faillayout, "field 'mFialView'");
    target.mFialView = view;
    view = finder.findRequiredView(source, R.id.errbtn, "field 'mBtnErr'");
    target.mBtnErr = finder.castView(view, R.id.errbtn, "field 'mBtnErr'");
    view = finder.findRequiredView(source, R.id.txt_delivery_name, "field 'mTxtDeliveryName'");
    target.mTxtDeliveryName = finder.castView(view, R.id.txt_delivery_name, "field 'mTxtDeliveryName'");
    view = finder.findRequiredView(source, R.id.txt_delivery_num, "field 'mTxtDeliveryNum'");
    target.mTxtDeliveryNum = finder.castView(view, R.id.txt_delivery_num, "field 'mTxtDeliveryNum'");
    view = finder.findRequiredView(source, R.id.rl_claim, "field 'mRlClaim'");
    target.mRlClaim = finder.castView(view, R.id.rl_claim, "field 'mRlClaim'");
    view = finder.findRequiredView(source, R.id.txt_addr, "field 'mTxtAddr'");
    target.mTxtAddr = finder.castView(view, R.id.txt_addr, "field 'mTxtAddr'");
    view = finder.findRequiredView(source, R.id.txt_pay_method, "field 'mTxtPayMethod'");
    target.mTxtPayMethod = finder.castView(view, R.id.txt_pay_method, "field 'mTxtPayMethod'");
    view = finder.findRequiredView(source, R.id.delivery_method, "field 'mDeliveryMethod'");
    target.mDeliveryMethod = finder.castView(view, R.id.delivery_method, "field 'mDeliveryMethod'");
    view = finder.findRequiredView(source, R.id.txt_logis_name, "field 'mTxtLogisName'");
    target.mTxtLogisName = finder.castView(view, R.id.txt_logis_name, "field 'mTxtLogisName'");
    view = finder.findRequiredView(source, R.id.addr_item, "field 'mAddrItem'");
    target.mAddrItem = finder.castView(view, R.id.addr_item, "field 'mAddrItem'");
    view = finder.findRequiredView(source, R.id.txt_person_name, "field 'mTxtPersonName'");
    target.mTxtPersonName = finder.castView(view, R.id.txt_person_name, "field 'mTxtPersonName'");
    view = finder.findRequiredView(source, R.id.txt_person_num, "field 'mTxtPersonNum'");
    target.mTxtPersonNum = finder.castView(view, R.id.txt_person_num, "field 'mTxtPersonNum'");
    view = finder.findRequiredView(source, R.id.rl_person, "field 'mRlPerson'");
    target.mRlPerson = finder.castView(view, R.id.rl_person, "field 'mRlPerson'");
    view = finder.findRequiredView(source, R.id.txt_remarks, "field 'mTxtRemarks'");
    target.mTxtRemarks = finder.castView(view, R.id.txt_remarks, "field 'mTxtRemarks'");
    view = finder.findRequiredView(source, R.id.rl_remarks, "field 'mRlRemarks'");
    target.mRlRemarks = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mViewContent'");
    // content is the container onCreate hides until an order response arrives, so it must be bound
    // before the activity first touches it.
    target.mViewContent = view;
  }

  /**
   * Clears every field that inject sets, in the same order, so the activity stops holding the
   * views. Any field added to inject needs a matching null here.
   */
  @Override public void reset(T target) {
    target.mOrderNum = null;
    target.mOrderState = null;
    target.mListOrderLogistics = null;
    target.mTxtShopName = null;
    target.mTxtPhone = null;
    target.mShopItem = null;
    target.mListOrderGoods = null;
    target.mListOrderInfos = null;
    target.mTxtDeliveryMethod = null;
    target.mTxtDiscount = null;
    target.mTxtFreight = null;
    target.mTxtTotal = null;
    target.mImgLocationIcon = null;
    target.mTxtFullAddr = null;
    target.mTxtName = null;
    target.mTxtUserPhone = null;
    target.mBtnOk = null;
    target.mBtnCancel = null;
    target.mFialView = null;
    target.mBtnErr = null;
    target.mTxtDeliveryName = null;
    target.mTxtDeliveryNum = null;
    target.mRlClaim = null;
    target.mTxtAddr = null;
    target.mTxtPayMethod = null;
    target.mDeliveryMethod = null;
    target.mTxtLogisName = null;
    target.mAddrItem = null;
    target.mTxtPersonName = null;
    target.mTxtPersonNum = null;
    target.mRlPerson = null;
    target.mTxtRemarks = null;
    target.mRlRemarks = null;
    target.mViewContent = null;
  }
}

package com.fenvetix.side.activity.home.page;

import android.text.TextUtils;
import android.view.View;

import com.fenvetix.side.activity.home.bean.GoodsBean;

class HomeGroupBenefitsPage$GroupBenefitsListAdapter$3 implements View.OnClickListener {
  final HomeGroupBenefitsPage$GroupBenefitsListAdapter adapter;
  final int position;

  HomeGroupBenefitsPage$GroupBenefitsListAdapter$3(HomeGroupBenefitsPage$GroupBenefitsListAdapter groupBenefitsListAdapter, int position) {
    this.adapter = groupBenefitsListAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    GoodsBean goodsBean = (GoodsBean)this.adapter.items.get(this.position);
    // An image tap opens the goods only with a positive end time, positive stock and a listener
    // set. The empty check keeps Integer.valueOf off an empty string.
    if ((goodsBean.endTime > 0L) && (!TextUtils.isEmpty(goodsBean.skuStock)) && (Integer.valueOf(goodsBean.skuStock).intValue() > 0) && (this.adapter.onPlusClickListener != null))
      this.adapter.onPlusClickListener.onPlusClick(goodsBean);
  }
}

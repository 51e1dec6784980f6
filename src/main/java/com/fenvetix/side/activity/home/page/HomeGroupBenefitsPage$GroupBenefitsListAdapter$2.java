package com.fenvetix.side.activity.home.page;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView$OnNumChangeListener;

/**
 * Quantity listener for one row. It finds its goods by the position captured at bind time, so
 * items must keep that order.
 */
class HomeGroupBenefitsPage$GroupBenefitsListAdapter$2 implements CicleAddAndSubView$OnNumChangeListener {
  final HomeGroupBenefitsPage$GroupBenefitsListAdapter adapter;
  final int position;

  HomeGroupBenefitsPage$GroupBenefitsListAdapter$2(HomeGroupBenefitsPage$GroupBenefitsListAdapter groupBenefitsListAdapter, int position) {
    this.adapter = groupBenefitsListAdapter;
    this.position = position;
  }

  @Override
  public void onNumChanged(View view, int btnAction, int number)
  {
    GoodsBean goodsBean = (GoodsBean)adapter.items.get(this.position);
    // action 1 is the plus button
    if (btnAction == 1)
    {
      // Plus is refused once the count reaches stock. For example, stock "3" and count 3 show the
      // toast. skuStock must parse as an integer.
      if (number >= Integer.valueOf(goodsBean.skuStock).intValue())
      {
        ToastUtil.show(adapter.context, "没有库存了！！！");
        return;
      }
      // With no SKU choice, a comma-separated psams list hands the choice to the listener. A
      // single psam is selected and added to the cart directly.
      if ((TextUtils.isEmpty(goodsBean.noneSku)) || (goodsBean.noneSku.equals("NONE")))
      {
        if (goodsBean.psams.contains(","))
        {
          if (adapter.onPlusClickListener != null)
          {
            adapter.onPlusClickListener.onPlusClick(goodsBean);
            return;
          }
        }
        else
        {
          goodsBean.selectPsam = goodsBean.psams;
          SideApplication.getInstance().addToCart(goodsBean);
          adapter.context.sendBroadcast(new Intent("cart"));
        }
      }
      else if (adapter.onPlusClickListener != null)
      {
        adapter.onPlusClickListener.onPlusClick(goodsBean);
      }
    }
    else
    {
      // Any other action updates the cart entry and broadcasts "cart" so the cart display
      // refreshes.
      SideApplication.getInstance().updateGoods(goodsBean);
      adapter.context.sendBroadcast(new Intent("cart"));
    }
  }
}

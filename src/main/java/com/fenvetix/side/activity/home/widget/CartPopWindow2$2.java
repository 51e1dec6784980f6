package com.fenvetix.side.activity.home.widget;

import android.view.View;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsDetail;

/**
 * Callbacks for the detail request. On success, the requested bean's goodsId, isInBusiness and
 * skuId replace the values the server returned.
 */
class CartPopWindow2$2 extends IHttpRequestEvents {
    final CartPopWindow2 window;
    final GoodsBean goodsBean;

    CartPopWindow2$2(CartPopWindow2 window, GoodsBean goodsBean)
    {
        super();
        this.window = window;
        this.goodsBean = goodsBean;
    }

    @Override
    public void onSuccess(HttpRequest httpRequest)
    {
        super.onSuccess(httpRequest);
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.window.contentLayout.setVisibility(View.VISIBLE);
        this.window.loadingView.setVisibility(View.GONE);
        String str = httpRequest.getResponse().getResult().toString();
        this.window.goodsDetail = new Gson().fromJson(str, GoodsDetail.class);
        this.window.goods = this.window.goodsDetail.goods;
        this.window.goods.goodsId = this.goodsBean.goodsId;
        this.window.goods.isInBusiness = this.goodsBean.isInBusiness;
        this.window.goods.skuId = this.goodsBean.skuId;
        // skuStock comes from store, e.g. store 12 gives "12", which addToCart parses back for the
        // stock check.
        this.window.goods.skuStock = String.valueOf(this.window.goods.store);
        this.window.kdbList = this.window.goodsDetail.kdbList;
        this.window.propertyList = this.window.goodsDetail.propertyList;
        this.window.propStrList = this.window.goodsDetail.propStrList;
        this.window.showGoodsDetail();
    }

    @Override
    public void onFailure(HttpRequest httpRequest, BaseException exception)
    {
        super.onFailure(httpRequest, exception);
        // 4 and 0 are View.INVISIBLE and View.VISIBLE. The loading view returns in place of the
        // content.
        this.window.contentLayout.setVisibility(View.INVISIBLE);
        this.window.loadingView.setVisibility(View.VISIBLE);
    }
}

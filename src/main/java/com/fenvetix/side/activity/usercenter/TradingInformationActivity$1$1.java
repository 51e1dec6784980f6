package com.fenvetix.side.activity.usercenter;

import com.google.gson.reflect.TypeToken;
import com.fenvetix.side.activity.home.bean.SaleDetailListBean;

import java.util.List;

/**
 * This anonymous subclass keeps the List<SaleDetailListBean> element type at runtime, so Gson
 * builds beans rather than generic maps.
 */
class TradingInformationActivity$1$1 extends TypeToken<List<SaleDetailListBean>> {

    final TradingInformationActivity$1 owner;

    TradingInformationActivity$1$1(TradingInformationActivity$1 owner) {
        super();
        this.owner = owner;
    }
}

/*
 * Builds POST requests for goods search and sorting, shop search, shop info, a shop's virtual
 * categories and the goods inside a shop. It also defines two holder types for list responses.
 * Each factory applies the session timeout and the shared progress message, fills the request's
 * parameters and returns the request unsent for the caller to execute. requestGoodsSearch is the
 * only factory that branches: it picks its endpoint and optional keys from its arguments. Each
 * holder wraps one list field that starts out empty.
 */
package com.fenvetix.side.activity.home.bll;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.Stores;

import java.util.ArrayList;
import java.util.List;

public class LKLSearchRequest {
    public LKLSearchRequest() {
    }

    /**
     * 请求搜索或排序后的商品列表
     *
     * @param goodName  商品名称
     * @param longitude 经度
     * @param latitude  纬度
     * @param page      页数
     * @param pageSize  每页条数
     * @param sortType  排序方式，非空时请求排序接口
     * @param typeId    类别Id，非空时才传
     */
    public static BusinessRequest requestGoodsSearch(Context context, String goodName, String longitude,
                                                     String latitude, String page, String pageSize, String sortType, String typeId) {
        // The endpoint is chosen by TextUtils.isEmpty, which treats both null and "" as empty. For
        // example, sortType "1" routes to goods/sortgoods, while a null or "" sortType routes to
        // goods/searchgoods.
        BusinessRequest mRequest = BusinessRequest.create(context, !TextUtils.isEmpty(sortType) ? "goods/sortgoods" : "goods/searchgoods",
                HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        // page and pageSize arrive as strings and are put unchanged, with no numeric check.
        requestParams.put("goodName", goodName);
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        requestParams.put("page", page);
        requestParams.put("pageSize", pageSize);
        // sortType is added only in the same case that chose goods/sortgoods, so the plain search
        // request never carries a sortType key.
        if (!TextUtils.isEmpty(sortType))
            requestParams.put("sortType", sortType);
        // typeId is independent of sortType. It is left out whenever it is null or "", on either
        // endpoint.
        if (!TextUtils.isEmpty(typeId))
            requestParams.put("typeId", typeId);
        return mRequest;
    }

    /**
     * 搜索店铺
     *
     * @param shopName    搜索店铺名称
     */
    public static BusinessRequest requestShopSearch(Context context, String shopName, String position_x, String position_y) {
        // Shop search, shop info and virtual categories all send the caller's position_x and
        // position_y exactly as given.
        BusinessRequest mRequest = BusinessRequest.create(context, "shop/findshop",
                HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("shopName", shopName);
        reqP.put("position_x", position_x);
        reqP.put("position_y", position_y);
        return mRequest;
    }

    /**
     * 请求店铺信息
     *
     * @param psam        所属商家psam
     */
    public static BusinessRequest requestShopInfo(Context context, String psam, String position_x, String position_y) {
        BusinessRequest mRequest = BusinessRequest.create(context, "shop/shopinfo",
                HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("psam", psam);
        reqP.put("position_x", position_x);
        reqP.put("position_y", position_y);
        return mRequest;
    }

    /**
     * 商家所有虚拟类别
     *
     * @param psam        所属商家psam
     */
    public static BusinessRequest requestVirtualCategories(Context context, String psam, String position_x, String position_y) {
        BusinessRequest mRequest = BusinessRequest.create(context, "shop/goodsvirtualcate",
                HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("psam", psam);
        reqP.put("position_x", position_x);
        reqP.put("position_y", position_y);
        return mRequest;
    }

    /**
     * 请求店铺里的商品
     *
     * @param psam              所属商家psam
     * @param page              页数
     * @param pageSize          每页大小
     * @param lastVirtualCatId  最后一级虚拟分类id
     * @param categoryId        类别Id
     */
    public static BusinessRequest requestShopGoodsInfo(Context context, String psam, String position_x, String position_y, String page,
                                                       String pageSize, String lastVirtualCatId, String categoryId) {
        // All paging and category arguments are strings and are put without any empty check. This
        // differs from requestGoodsSearch, which drops empty optional keys.
        BusinessRequest mRequest = BusinessRequest.create(context, "shop/shopgoodsinfo",
                HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("psam", psam);
        reqP.put("position_x", position_x);
        reqP.put("position_y", position_y);
        reqP.put("page", page);
        reqP.put("pageSize", pageSize);
        reqP.put("lastVirtualCatId", lastVirtualCatId);
        reqP.put("categoryId", categoryId);
        return mRequest;
    }

    /**
     * 商品搜索、排序的应答数据：{"goodsList":[...]}
     */
    public static class GoodsArray_List {
        /**
         * The field is initialized to an empty list, so the getter returns a non-null list unless
         * the field is replaced after construction.
         */
        private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();

        /**
         * This returns the field itself, not a copy. Changes the caller makes to the list show up
         * in this object.
         */
        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }
    }

    /**
     * 店铺搜索的应答数据：{"storesList":[...]}
     */
    public static class StoresArray_List {
        /**
         * Like GoodsArray_List, the field starts as an empty list rather than null.
         */
        private List<Stores> storesList = new ArrayList<Stores>();

        /**
         * This hands back the stored list itself, so edits the caller makes are shared with this
         * holder.
         */
        public List<Stores> getStoresList() {
            return storesList;
        }
    }
}

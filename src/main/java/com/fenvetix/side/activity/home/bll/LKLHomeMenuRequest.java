/*
 * Builds ready-to-send POST requests for the home page, goods lists, hot goods, cart calculation,
 * orders, shake coupons, addresses and coupons. Each static factory creates a BusinessRequest for
 * a relative endpoint path, applies the session timeout read from SideApplication, usually sets
 * the shared progress message, fills the request's own parameter map and returns the request
 * without sending it. The caller executes the request and handles the response. Some factories
 * take mobile and token as arguments, while others read them from ApplicationEx's session user, so
 * those need a logged-in session user when they are called. The class keeps no fields, so nothing
 * is shared between calls.
 */
package com.fenvetix.side.activity.home.bll;

import android.content.Context;
import android.view.KeyEvent;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.ui.dialog.ProgressDialog;

import org.json.JSONArray;

public class LKLHomeMenuRequest {

    /**
     * Every factory below is static and the class has no fields, so callers never need an
     * instance.
     */
    public LKLHomeMenuRequest() {
    }

    /**
     * 请求首页菜单
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static BusinessRequest requestHomeIndex(Context context, String longitude, String latitude) {
        // Each factory follows the same pattern: create the request for one endpoint, configure
        // the dialog and timeout, then add parameters. The path string and the parameter keys are
        // what the server sees, so renaming a Java argument is harmless but changing a key or a
        // path changes the call.
        BusinessRequest mRequest = BusinessRequest.create(context, "home/index", HttpRequest.RequestMethod.POST);
        // This is the same escaped progress text that almost every factory in this class passes.
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        // This factory and requestCartCalculate and requestPaySuccess mark their requests
        // non-cancelable. The other factories leave the BusinessRequest default.
        mRequest.setCancelable(false);
        // The listener body is empty, so every key code and event handed to it is ignored.
        mRequest.setOnDialogKeyListener(new ProgressDialog.OnDialogKeyListener() {
            @Override
            public void onDialogKey(int keyCode, KeyEvent event) {
            }
        });
        // The timeout is read once, while the request is being built. A later change to
        // sessionTimeoutMillis does not reach a request that has already been created.
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        // Parameters go into the map that belongs to this request. They must be added before the
        // caller sends the request.
        HttpRequestParams requestParams = mRequest.getRequestParams();
        // Coordinates are forwarded exactly as given. Nothing here checks them for null, empty or
        // out-of-range values.
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        return mRequest;
    }

    /**
     * 请求商品列表
     *
     * @param longitude  经度
     * @param latitude   纬度
     * @param categoryId 类别Id
     * @param childId    子类Id
     * @param page       页码
     * @param pageSize   每页条数
     */
    public static BusinessRequest requestGoodsList(Context context, String longitude, String latitude,
                                                   String categoryId, String childId, int page, int pageSize) {
        // page and pageSize are put as ints. requestOrderList instead turns the same values into
        // text before putting them.
        BusinessRequest mRequest = BusinessRequest.create(context, "home/goodslist", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        requestParams.put("categoryId", categoryId);
        requestParams.put("childId", childId);
        // The page number and page size are passed straight through with no bounds check. A zero
        // or negative value reaches the server unchanged.
        requestParams.put("page", page);
        requestParams.put("pageSize", pageSize);
        return mRequest;
    }

    /**
     * 请求店铺列表
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static BusinessRequest requestShopList(Context context, String longitude, String latitude) {
        BusinessRequest mRequest = BusinessRequest.create(context, "home/shoplist", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        return mRequest;
    }

    /**
     * 请求热卖商品
     *
     * @param longitude     经度
     * @param latitude      纬度
     * @param netChannelId  网点编号
     * @param goodsId       商品ID
     * @param o2oId         网点编号
     * @param goodsSkuId    商品Id
     * @param virtualCatId  店内分类ID
     * @param level         等级ID
     */
    public static BusinessRequest requestHotGoods(Context context, String longitude, String latitude, String netChannelId,
                                                  String goodsId, String o2oId, String psam, String myisfar,
                                                  String goodsSkuId, String goodsPoolId, String virtualCatId, String level, int platorself) {
        // Each of the thirteen arguments after context maps to a key of the same name. platorself
        // is the only int among them, and all the others are strings.
        BusinessRequest mRequest = BusinessRequest.create(context, "goods/productsHot", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        // Like requestHomeIndex, this attaches a key listener that does nothing for any key.
        // Unlike requestHomeIndex, it does not call setCancelable(false).
        mRequest.setOnDialogKeyListener(new ProgressDialog.OnDialogKeyListener() {
            @Override
            public void onDialogKey(int keyCode, KeyEvent event) {

            }
        });
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        requestParams.put("netChannelId", netChannelId);
        requestParams.put("goodsId", goodsId);
        requestParams.put("o2oId", o2oId);
        requestParams.put("psam", psam);
        requestParams.put("myisfar", myisfar);
        requestParams.put("goodsSkuId", goodsSkuId);
        requestParams.put("goodsPoolId", goodsPoolId);
        requestParams.put("virtualCatId", virtualCatId);
        requestParams.put("level", level);
        requestParams.put("platorself", platorself);
        return mRequest;
    }

    /**
     * 计算购物车
     *
     * @param context       上下文
     * @param jsonArray     购物车列表
     * @param couponSerial  优惠券券号
     * @param mobile        手机号
     */
    public static BusinessRequest requestCartCalculate(Context context, JSONArray jsonArray, String couponSerial, String mobile) {
        // Unlike the other goods and home factories, this one takes no coordinates as arguments.
        // It reads them from the application's current location at build time.
        BusinessRequest request = BusinessRequest.create(context, "cart/calculate", HttpRequest.RequestMethod.POST);
        request.setCancelable(false);
        request.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        request.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams params = request.getRequestParams();
        // The JSONArray object itself is put under cartList. How it is serialized into the body is
        // left to HttpRequestParams.
        params.put("cartList", jsonArray);
        params.put("couponSerial", couponSerial);
        params.put("mobile", mobile);
        // location must be non-null when this runs, or the call throws NullPointerException.
        // Concatenating with "" turns the numeric coordinate into text; for example, 121.5 becomes
        // "121.5".
        params.put("longitude", SideApplication.getInstance().location.getLongitude() + "");
        params.put("latitude", SideApplication.getInstance().location.getLatitude() + "");
        return request;
    }

    /***********************************订单部分接口******************************************/
    /**
     * 会员订单(除了待付款)列表
     *
     * @param page         页码
     * @param pageSize     每页条数
     * @param type         订单类型
     * @param isStopDialog 是否不显示进度框
     */
    public static BusinessRequest requestOrderList(Context context, int page, int pageSize, int type, boolean isStopDialog) {
        // The order-list factories read credentials from the session user, not from their
        // arguments.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getorderlist", HttpRequest.RequestMethod.POST);
        // When isStopDialog is true, the progress dialog is switched off; when it is false, it is
        // switched on explicitly. The progress message below is still set in both cases.
        if (isStopDialog)
            mRequest.setShowProgress(false);
        else
            mRequest.setShowProgress(true);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        // getSessionUser() is called once for the mobile and again for the token. A null session
        // user makes either call throw NullPointerException.
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        // The int arguments are sent as strings. For example, page 2, pageSize 20 and type 1
        // become "2", "20" and "1".
        requestParams.put("page", page + "");
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("type", type + "");
        return mRequest;
    }

    /**
     * 会员待付款订单列表
     *
     * @param page         页码
     * @param pageSize     每页条数
     * @param isStopDialog 是否不显示进度框
     */
    public static BusinessRequest requestUnpaidOrderList(Context context, int page, int pageSize, boolean isStopDialog) {
        // This covers only unpaid orders and takes no type argument. Paging values here stay ints.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getnopayorderlist", HttpRequest.RequestMethod.POST);
        if (isStopDialog)
            mRequest.setShowProgress(false);
        else
            mRequest.setShowProgress(true);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        requestParams.put("page", page);
        requestParams.put("pageSize", pageSize);
        return mRequest;
    }

    /**
     * 获取会员订单数量汇总
     *
     * @param isStopDialog 是否不显示进度框
     */
    public static BusinessRequest requestMemberOrderCounts(Context context, boolean isStopDialog) {
        // This sends only the session credentials. The server is expected to return counts rather
        // than a paged list, so there are no paging keys.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getmemberordernums", HttpRequest.RequestMethod.POST);
        if (isStopDialog)
            mRequest.setShowProgress(false);
        else
            mRequest.setShowProgress(true);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        return mRequest;
    }

    /**
     * 获取会员所有订单里面商品名称
     *
     * @param goodsname 购买商品名称
     */
    public static BusinessRequest requestGoodsNameSearch(Context context, String goodsname) {
        // The typed text is sent under the goodsname key together with the session credentials.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getgoodsnamebysearch", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("goodsname", goodsname);
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        return mRequest;
    }

    /**
     * 按商品名称搜索订单列表
     *
     * @param keywords 搜索商品
     * @param page     页码
     * @param pageSize 每页条数
     */
    public static BusinessRequest requestSearchOrderList(Context context, String keywords, int page, int pageSize) {
        // The search text is sent under the goodsname key, the same key requestGoodsNameSearch
        // uses. The Java argument name differs from the key.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getsearchorderlist", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("goodsname", keywords);
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        requestParams.put("page", page);
        requestParams.put("pageSize", pageSize);
        return mRequest;
    }

    /**
     * 获取今天摇币剩余次数
     *
     * @param memberNo 会员编号
     */
    public static BusinessRequest requestSharkTodayLeft(Context context, String memberNo) {
        // The member number goes under the all-lowercase key memberno. requestSharkCoupon uses the
        // same key.
        BusinessRequest mRequest = BusinessRequest.create(context, "client/getsharktodayleft", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("memberno", memberNo);
        return mRequest;
    }

    /**
     * 摇币获取优惠券
     *
     * @param memberNo 会员编号
     */
    public static BusinessRequest requestSharkCoupon(Context context, String memberNo) {
        // This builds the same shape of request as requestSharkTodayLeft, with only the endpoint
        // path changed.
        BusinessRequest mRequest = BusinessRequest.create(context, "client/getsharkcoupon", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("memberno", memberNo);
        return mRequest;
    }

    /**
     * 会员排序后的地址列表
     *
     * @param phone 手机号
     */
    public static BusinessRequest requestSortedAddresses(Context context, String phone, String position_x, String position_y) {
        // Position is sent under position_x and position_y exactly as the caller supplies it, not
        // as longitude and latitude keys.
        BusinessRequest mRequest = BusinessRequest.create(context, "address/findsortaddress",
                HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("phone", phone);
        reqP.put("position_x", position_x);
        reqP.put("position_y", position_y);
        return mRequest;
    }

    /**
     * 优惠券列表
     *
     * @param token       登录标识
     * @param mobile      会员手机号
     * @param status      优惠券状态
     * @param disabled    优惠券不可用类型
     * @param page        页码
     * @param pageSize    每页条数
     */
    public static BusinessRequest requestCouponList(Context context, String token, String mobile, String status,
                                                    int disabled, int page, int pageSize) {
        // Credentials come from the arguments rather than the session user, so the caller decides
        // which token and mobile are sent.
        BusinessRequest mRequest = BusinessRequest.create(context, "coupon/findcoupon", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("token", token);
        reqP.put("mobile", mobile);
        // status is text and disabled is an int. Both are forwarded unchanged to filter the coupon
        // list.
        reqP.put("status", status);
        reqP.put("disabled", disabled);
        reqP.put("page", page);
        reqP.put("pageSize", pageSize);
        return mRequest;
    }

    /**
     * 激活优惠券
     *
     * @param token      登录标识
     * @param mobile     手机号
     * @param couponCode 券号
     */
    public static BusinessRequest requestActivateCoupon(Context context, String token, String mobile, String couponCode) {
        BusinessRequest mRequest = BusinessRequest.create(context, "coupon/active", HttpRequest.RequestMethod.POST);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams reqP = mRequest.getRequestParams();
        reqP.put("token", token);
        reqP.put("mobile", mobile);
        reqP.put("couponCode", couponCode);
        return mRequest;
    }

    /**
     * 付款成功后生成订单
     *
     * @param context         上下文
     * @param billTitle       订单标题
     * @param billType        购物车方案类型
     * @param dataJson        方案列表
     * @param logisFee        方案商品运费
     * @param payChannel      支付方式
     * @param token           登录用户凭证
     * @param couponId        优惠券
     * @param longitude       经度
     * @param latitude        纬度
     */
    public static BusinessRequest requestPaySuccess(Context context, String billTitle, String billType, JSONArray dataJson, String logisFee,
                                                    String payChannel, String token, String couponId, String longitude, String latitude) {
        // Keys here are lowercase and do not match the Java argument names. For example,
        // payChannel goes out as paychanel and couponId as coupons, so the keys must be kept as
        // written for the server to read them.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/topaySuceed", HttpRequest.RequestMethod.POST);
        mRequest.setCancelable(false);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setProgressMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u7b49");
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("billtitle", billTitle);
        requestParams.put("billtype", billType);
        // As in requestCartCalculate, the JSONArray object is put directly and its encoding is
        // left to HttpRequestParams.
        requestParams.put("datajson", dataJson);
        requestParams.put("logisfee", logisFee);
        requestParams.put("paychanel", payChannel);
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        requestParams.put("coupons" , couponId);
        requestParams.put("token", token);
        return mRequest;
    }

    /**
     * 未付款订单请求详细信息
     *
     * @param tallOrderId  未付款订单号
     * @param mobile       手机号
     * @param token        登录标识
     */
    public static BusinessRequest requestUnpaidOrderDetail(Context context, String tallOrderId, String mobile, String token) {
        // No progress message is set here or in requestOrderDetail, unlike most factories above.
        // Otherwise the two detail requests send the same three keys.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getnopayorderdetail", HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("tallorderid", tallOrderId);
        requestParams.put("mobile", mobile);
        requestParams.put("token", token);
        return mRequest;
    }

    /**
     * 非未付款订单请求详细信息
     *
     * @param tallOrderId  订单号
     * @param mobile       手机号
     * @param token        登录标识
     */
    public static BusinessRequest requestOrderDetail(Context context, String tallOrderId, String mobile, String token) {
        BusinessRequest mRequest = BusinessRequest.create(context, "order/getorderdetail", HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("tallorderid", tallOrderId);
        requestParams.put("mobile", mobile);
        requestParams.put("token", token);
        return mRequest;
    }

    /**
     * 取消订单
     *
     * @param tallOrderId       订单号
     * @param type              取消类型
     */
    public static BusinessRequest requestCancelOrder(Context context, String tallOrderId,String type) {
        // The progress dialog is switched on explicitly, but no message text is set. The mobile
        // and token come from the session user, while the cancel type is a caller-supplied string.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/cancelorder", HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setShowProgress(true);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("tallorderid", tallOrderId);
        requestParams.put("type", type);
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        return mRequest;
    }

    /**
     * 用户删除订单
     *
     * @param tallOrderId       订单号
     * @param type              删除类型
     * @param mobile            手机号
     * @param token             登录标识
     */
    public static BusinessRequest requestDeleteOrder(Context context, String tallOrderId, String type,String mobile , String token) {
        // Unlike requestCancelOrder, this takes mobile and token as arguments instead of reading
        // the session user.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/deleteorder", HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setShowProgress(true);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("tallorderid", tallOrderId);
        requestParams.put("type", type);
        requestParams.put("mobile", mobile);
        requestParams.put("token", token);
        return mRequest;
    }

    /**
     * 用户确认收货
     *
     * @param tallOrderId    订单号
     */
    public static BusinessRequest requestConfirmOrder(Context context, String tallOrderId) {
        // Only the order id comes from the caller. The credentials are read from the session user
        // at build time.
        BusinessRequest mRequest = BusinessRequest.create(context, "order/confirmorder", HttpRequest.RequestMethod.POST);
        mRequest.setTimeout(SideApplication.getInstance().sessionTimeoutMillis);
        mRequest.setShowProgress(true);
        HttpRequestParams requestParams = mRequest.getRequestParams();
        requestParams.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
        requestParams.put("token", ApplicationEx.getInstance().getSessionUser().getAccessToken());
        requestParams.put("tallorderid", tallOrderId);
        return mRequest;
    }
}

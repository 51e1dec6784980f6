/*
 * Bottom pop-up that loads a goods item's details over HTTP and lets the user pick options and a
 * quantity before adding it to the cart. Construction sizes the window and immediately requests
 * the details with the caller's GoodsBean. GoodsDetailEvents then either fills goodsDetail, goods
 * and the lists and calls showGoodsDetail, or shows the error view, whose click retries.
 * showGoodsDetail builds the pull-to-next pages, and the top page reports back through
 * OkEnableListener to enable the confirm button. Confirm runs the caller's confirmClickListener if
 * one is set, otherwise addToCart, which checks the selection, the purchase limit and the stock
 * before passing the filled goods to SideApplication and dismissing.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.GoodsDetailShopAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsDetail;
import com.fenvetix.side.activity.home.bean.KdbJson;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.widget.pulltonext.PullToNextLayout;
import com.fenvetix.side.activity.home.widget.pulltonext.adapter.PullToNextModelAdapter;
import com.fenvetix.side.activity.home.widget.pulltonext.model.PullToNextModel;
import com.fenvetix.side.common.FontsManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CartPopWindow2 extends PopupWindow
{

    public CartPopWindow2$onAddCartFailureClickListener addCartFailureClickListener;

    TextView                                titleText;
    View                                    loadingView;
    TextView                                errorText;
    Button                                  confirmButton;
    /**
     * When set, the confirm button calls this instead of addToCart, so the caller takes over
     * validation and the cart update.
     */
    public CartPopWindow2$onConfirmClickListener confirmClickListener;

    /**
     * goodsDetail and the fields below it are filled by GoodsDetailEvents.onSuccess. They stay
     * null until a request succeeds, and showGoodsDetail, validateSelection and addToCart all read
     * them.
     */
    GoodsDetail                             goodsDetail;
    /**
     * The goods parsed from the response, which addToCart edits; it is a different object from
     * goodsBean, the caller's input.
     */
    GoodsBean                               goods;
    ArrayList<KdbJson>                      kdbList;
    ArrayList<GoodsDetail.PropertyJson>     propertyList;
    ArrayList<GoodsDetail.PropStrJson>      propStrList;

    public View                             contentView;

    /**
     * The goods passed to the constructor; its ids drive every detail request, including retries
     * from the error view.
     */
    private GoodsBean                       goodsBean;
    ImageView                               goodsImage;
    ImageView                               thumbImage;
    LinearLayout                            contentLayout;

    private List<PullToNextModel>           models;
    private ScrollViewModelTop              topModel;
    private ScrollViewModelBottom           bottomModel;
    private PullToNextLayout                pullToNextLayout;
    private PullToNextModelAdapter          pullToNextAdapter;
    /**
     * skipBottom comes from the caller and forces showBottom off; showBottom is recomputed on each
     * successful load.
     */
    private boolean                         skipBottom  = false;
    private boolean                         showBottom  = false;
    /**
     * Starting quantity handed to ScrollViewModelTop; the three-argument constructor passes 1.
     */
    private int                             initialCount= 1;
    AddAndSubView numberView;
    /**
     * Chosen shop, set by validateSelection and read by addToCart when platOrSelf is 452.
     */
    private KdbJson selectedKdb;
    private Context                         context;
    /**
     * Incremented for each model built and never reset, so models from a later load get higher
     * indexes than earlier ones.
     */
    private int                             modelIndex  = 0;

    public CartPopWindow2(Context context, GoodsBean goods, boolean skipBottom)
    {
        this(context, goods, skipBottom,1);
    }

    public CartPopWindow2(Context context, GoodsBean goods, boolean skipBottom,int initialCount)
    {
        super();
        this.context  = context;
        this.goodsBean = goods;
        this.skipBottom = skipBottom;
        this.initialCount = initialCount;
        // initView also starts the network request, so loading begins as soon as the window is
        // constructed, before it is shown.
        initView();
    }

    private void initView()
    {

        contentView = View.inflate(context, R.layout.popuwindow_cart2, null);
        if(SideApplication.useFonts){
            FontsManager.applyToView(contentView);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is three quarters of the screen, e.g. a 1920 px screen gives 1440 px. The
        // product is taken before the division because 3 / 4 alone would be 0 in int math.
        setHeight(DeviceInfoUtil.getScreenHeight(context) * 3 / 4);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.GoodsDetailAnimation);
        ColorDrawable dw = new ColorDrawable(android.R.color.transparent);
        setBackgroundDrawable(dw);
        goodsImage = (ImageView) contentView.findViewById(R.id.cart_goods_image);
        thumbImage = (ImageView) contentView.findViewById(R.id.cart_goods_thumb);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.cart_goods_info_layout);
        loadingView = contentView.findViewById(R.id.home_fail);
        titleText = (TextView)contentView.findViewById(R.id.cart_goods_title);
        confirmButton = (Button)contentView.findViewById(R.id.cart_confirm);

        // The error/loading view gets the same height as the popup, so it fills the window while
        // the content is hidden.
        loadingView.getLayoutParams().height = DeviceInfoUtil.getScreenHeight(context) * 3 / 4;
        errorText = (TextView) loadingView.findViewById(R.id.tv_errMsg);

        // The content stays hidden until GoodsDetailEvents.onSuccess makes it visible.
        contentLayout.setVisibility(View.INVISIBLE);

        // Binds onActionClick to the confirm button and the error view inside contentView.
        ButterKnife.inject(this, contentView);
        loadGoodsDetail(goodsBean);
    }

    /**
     * Builds the page list for the PullToNextLayout: the top model always at position 0, and a
     * bottom model at position 1 only when showBottom is set. It runs once per successful load, so
     * each reload installs a new adapter with fresh models.
     */
    private void setupModels(){
        pullToNextLayout = (PullToNextLayout)contentView.findViewById(R.id.pull_to_next_layout);
        models = new ArrayList<PullToNextModel>();
        topModel = new ScrollViewModelTop(modelIndex++, goodsDetail,skipBottom,initialCount);
        topModel.setLoaded(showBottom);
        // Lets the top model enable or disable confirmButton.
        topModel.setOkEnableListener(new OkEnableListener(this));
        models.add(0,topModel);
        if(showBottom){
            bottomModel = new ScrollViewModelBottom(modelIndex++, goodsDetail);
            models.add(1,bottomModel);
        }

        pullToNextAdapter = new PullToNextModelAdapter(context,models);
        pullToNextLayout.setAdapter(pullToNextAdapter);
    }


    /**
     * Sends the detail request for goods using the app's current longitude and latitude. The
     * result arrives in GoodsDetailEvents, which fills this window on success or shows the error
     * view on failure. SideApplication's location must already be set.
     */
    public void loadGoodsDetail(GoodsBean goods) {
        BusinessRequest request = LKLHomeMenuRequest.requestHotGoods(context, String.valueOf(SideApplication.getInstance().location.getLongitude()),
                String.valueOf(SideApplication.getInstance().location.getLatitude()),
                goods.channelId, goods.goodsId, goods.o2oId,
                goods.psams, goods.isFar,
                goods.skuId, goods.goodsPoolId, goods.virtualCatId, goods.level, goods.platOrSelf);
        request.setRequestEvents(new GoodsDetailEvents(this, goods));
        request.execute();
    }

    /**
     * Needs goods to be set from a response first, because it reads goods.goodbigpic and
     * goods.platOrSelf.
     */
    public void showGoodsDetail() {
        ImageLoader.getInstance().displayImage(goods.goodbigpic, goodsImage, ImageLoaderUtils.getDisplayOptions());

        // Example: platOrSelf 453 hides the bottom page even when skipBottom is false; any other
        // value shows it unless skipBottom is true.
        if(goods.platOrSelf == 453 || skipBottom)
            showBottom = false;
        else
            showBottom = true;

        setupModels();
    }

    @OnClick({R.id.cart_confirm, R.id.rl_content_error})
    public void onActionClick(View view){
        switch (view.getId()){
            // confirm button
            case R.id.cart_confirm:
            {
                // A caller-supplied listener fully replaces the built-in add-to-cart path,
                // including its validation.
                if(confirmClickListener != null)
                    confirmClickListener.onConfirm();
                else
                    addToCart();
                break ;
            }
            // error view: load the details again
            case R.id.rl_content_error:
            {
                // The content stays hidden while the retry runs. A successful retry shows it
                // through the success callback.
                contentLayout.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadGoodsDetail(goodsBean);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Checks the top model's choices before adding to the cart. Every property row must have a
     * checked option, and for platOrSelf 452 a shop must be picked and open. Each failure shows a
     * toast or dialog, except a missing shop adapter, which returns false silently. As a side
     * effect it stores the chosen shop in selectedKdb for addToCart.
     */
    private boolean validateSelection(){
        boolean hasSelected = false;
        List<View> propClickViews = topModel.getPropertyViews();
        selectedKdb = topModel.getSelectedKdb();
        GoodsDetailShopAdapter adapter = topModel.getShopAdapter();

        int[] btnIndex = new int[propClickViews.size()];
        String propstr = "";
        hasSelected = true;
        // With no property views the loop doesn't run, and hasSelected stays true.
        for (int i = 0; i < propClickViews.size(); i++) {
            SingleSelectCheckBoxs2 viewCheck = (SingleSelectCheckBoxs2)propClickViews.get(i).findViewById(R.id.select_radios);
            if (!viewCheck.hasCheckedBox())
                hasSelected = false;
            btnIndex[i] = viewCheck.getCheckedIndex();
            propstr += viewCheck.getCheckedIndex();
        }
        if (!hasSelected) {
            ToastUtil.showToast(context, "请选择商品属性");
            return false;
        }

        if(goods.platOrSelf == 452){
            // Falls back to the list adapter when the top model reports no shop; the adapter's
            // selected position indexes goodsDetail.kdbList.
            if(selectedKdb == null){
                if(adapter == null) //无数据
                    return false;
                if(adapter.getSelectedPosition() < 0){
                    ToastUtil.showToast(context, "请选择店铺");
                    return false;
                }
                else
                    selectedKdb = goodsDetail.kdbList.get(adapter.getSelectedPosition());
            }

            // isInBusiness 0 blocks the add with a dialog; any other value passes.
            if(selectedKdb != null && selectedKdb.isInBusiness == 0){
                DialogUtil.showMessageDialog(context, "该店铺已打烊，请选择其他店铺~", context.getString(R.string.dialog_known), (DialogUtil$DialogItemClickListener) null);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs after validateSelection passes. It checks the purchase limit and the stock, copies the
     * selection into goods, passes goods to SideApplication, broadcasts and closes the window.
     * Each failed check shows a dialog and returns without dismissing.
     */
    public void addToCart()
    {
        if(validateSelection()){
            // The chosen count comes from the top model's AddAndSubView.
            numberView = topModel.getAddAndSubView();
            //计算商品总数
            for(int i=0;i<propStrList.size();i++){
                GoodsDetail.PropStrJson jsonPropSelect = propStrList.get(i);
                // Only an entry whose psam matches goods.selectPsam and whose skuid matches
                // goods.skuId, with a positive limitCount, triggers the limit check. selectPsam is
                // only replaced further down.
                if (jsonPropSelect.psam.equalsIgnoreCase(goods.selectPsam) && jsonPropSelect.skuid.equals(goods.skuId) && jsonPropSelect.limitCount > 0){
                    //选中的购买对象商店、Sku是有限购属性的
                    goods.limitCount = jsonPropSelect.limitCount;
                    int buyNumTotal = 0;
                    // Sums what updateGoodsSkuId returns for the psam of each entry that has a
                    // positive limitCount.
                    for(int j=0; j<propStrList.size(); j++){
                        GoodsDetail.PropStrJson jsonPropAll = propStrList.get(j);
                        if(jsonPropAll.limitCount > 0){//为限购属性
                            buyNumTotal += SideApplication.getInstance().updateGoodsSkuId(goods, jsonPropAll.psam);
                        }
                    }

                    // Example: limit 5, summed total 3 and chosen 3 give 6 > 5, so the dialog
                    // shows and nothing is added; choosing 2 gives 5 and passes.
                    if((buyNumTotal + numberView.getNum()) > jsonPropSelect.limitCount){//购买总数+期望购买数大于限购
                        String toastMsg = "";
                        if (!TextUtils.isEmpty(goods.limitMsg)){
                            toastMsg = goods.limitMsg;
                        }
                        else{
                            // Without a limitMsg from the response, the formatted string shows the
                            // limit number.
                            toastMsg = String.format(context.getString(R.string.goods_overnum_toast), goods.limitCount);
                        }
                        DialogUtil.showMessageDialog(context, toastMsg, context.getString(R.string.dialog_known), (DialogUtil$DialogItemClickListener) null);
                        return;
                    }
                }
            }

            // skuStock was set from goods.store in onSuccess. Example: stock 10, minus 8 already
            // counted by getItemQuantity, leaves a maximum of 2.
            int maxNum = Integer.valueOf(goods.skuStock) - SideApplication.getInstance().getItemQuantity(goods);

            if(numberView.getNum() > maxNum)
            {
                DialogUtil.showMessageDialog(context, context.getString(R.string.goods_stock_short), context.getString(R.string.dialog_known), (DialogUtil$DialogItemClickListener) null);
                return;
            }

            goods.goodsName = goods.goodname;
            goods.goodsImgUrl = goods.goodbigpic;

            goods.goodsSalePrice = goods.promotionPrice;
            goods.chooseCount = numberView.getNum();
            // For 452, selectedKdb is non-null here, because validateSelection either found a shop
            // or returned false.
            if(goods.platOrSelf == 452){
                goods.selectPsam = selectedKdb.kdbPsam;
                goods.kdbName = selectedKdb.kdbName;
                goods.kdbAddress = selectedKdb.kdbAddress;
                goods.kdbPsam = selectedKdb.kdbPsam;
                goods.distance = selectedKdb.distance;
                goods.supportDelivery = selectedKdb.isexpresstohome;
                goods.isHomePay = selectedKdb.isHomePay;
                goods.contactName = selectedKdb.contactName;
                goods.contactPhone = selectedKdb.contactPhone;
            }
            else
                goods.selectPsam = goodsDetail.selectPsam;
            SideApplication.getInstance().removeFromCart(goods);
            // Notifies receivers registered for the "cart" action.
            context.sendBroadcast(new Intent("cart"));
            ToastUtil.showToast(context, "添加购物车成功");
            CartPopWindow2.this.dismiss();

        }
    }

    /**
     * Passes the top model's enable callback on to confirmButton.setEnabled.
     */
    static class OkEnableListener implements ScrollViewModelTop.okEnableLisntener {
        final CartPopWindow2 window;

        OkEnableListener(CartPopWindow2 window)
        {
            this.window = window;
        }

        @Override
        public void onOkEnableChanged(boolean enable)
        {
            window.confirmButton.setEnabled(enable);
        }
    }

    /**
     * Handles the detail response for one request and keeps the GoodsBean that was requested, so
     * the caller's ids survive parsing.
     */
    static class GoodsDetailEvents extends IHttpRequestEvents {
        final CartPopWindow2 window;
        final GoodsBean goodsBean;

        GoodsDetailEvents(CartPopWindow2 window, GoodsBean goodsBean)
        {
            super();
            this.window = window;
            this.goodsBean = goodsBean;
        }

        @Override
        public void onSuccess(HttpRequest httpRequest)
        {
            super.onSuccess(httpRequest);
            this.window.contentLayout.setVisibility(View.VISIBLE);
            this.window.loadingView.setVisibility(View.GONE);
            // Parses the result with Gson into GoodsDetail. goods has to be assigned before
            // showGoodsDetail runs, because that method reads it.
            String str = httpRequest.getResponse().getResult().toString();
            this.window.goodsDetail = new Gson().fromJson(str, GoodsDetail.class);
            this.window.goods = this.window.goodsDetail.goods;
            // Copies goodsId, isInBusiness and skuId from the requested bean onto the parsed
            // goods, overwriting the response's values.
            this.window.goods.goodsId = this.goodsBean.goodsId;
            this.window.goods.isInBusiness = this.goodsBean.isInBusiness;
            this.window.goods.skuId = this.goodsBean.skuId;
            // addToCart parses skuStock as an integer, so it is derived here from store.
            this.window.goods.skuStock = String.valueOf(this.window.goods.store);
            this.window.kdbList = this.window.goodsDetail.kdbList;
            this.window.propertyList = this.window.goodsDetail.propertyList;
            this.window.propStrList = this.window.goodsDetail.propStrList;
            // Must come last, since it reads goods and builds the models from goodsDetail.
            this.window.showGoodsDetail();
        }

        @Override
        public void onFailure(HttpRequest httpRequest, BaseException exception)
        {
            super.onFailure(httpRequest, exception);
            // Shows the error view, whose click runs loadGoodsDetail again through onActionClick.
            this.window.contentLayout.setVisibility(View.INVISIBLE);
            this.window.loadingView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows one product's details and lets the user pick a quantity before confirming. onCreate reads
 * a GoodsBean and flags from the intent, then loadGoodsDetail sends a request built from the
 * device location and the bean's identifiers. On success the response is parsed with Gson, the
 * views are filled and the quantity widget gets addNumListener. On failure an empty state replaces
 * the content, and its retry button reloads with the same bean. onAdd reads the goods and
 * propStrList set by the success callback and caps the quantity by any purchase limit and by the
 * stock left after what is already in the cart.
 */
package com.fenvetix.side.activity.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsDetail;
import com.fenvetix.side.activity.home.bean.KdbJson;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.AddAndSubView;
import com.fenvetix.side.activity.home.widget.GridViewForScrollView;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.activity.home.widget.SingleSelectCheckBoxs2;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends AppBaseActivity {

    @InjectView(R.id.tv_title)
    @Optional
    TextView mTvTitle;
    @InjectView(R.id.iv_image_tupian)
    @Optional
    ImageView mIvImageTupian;
    @InjectView(R.id.img_type)
    @Optional
    ImageView mImgType;
    @InjectView(R.id.rl_image)
    @Optional
    RelativeLayout mRlImage;
    @InjectView(R.id.tv_goods_name)
    @Optional
    TextView mTvGoodsName;
    @InjectView(R.id.tv_price)
    @Optional
    TextView mTvPrice;
    @InjectView(R.id.home_pop_sku_group)
    @Optional
    LinearLayout mHomePopSkuGroup;
    @InjectView(R.id.home_popup_list_item_addorsub)
    @Optional
    AddAndSubView mHomePopupListItemAddorsub;
    @InjectView(R.id.img_replenishment)
    @Optional
    ImageView mImgReplenishment;
    @InjectView(R.id.lv_shops)
    @Optional
    GridViewForScrollView mLvShops;
    @InjectView(R.id.view_shops)
    @Optional
    LinearLayout mViewShops;
    @InjectView(R.id.brand_name)
    @Optional
    TextView mBrandName;
    @InjectView(R.id.supply_name)
    @Optional
    TextView mSupplyName;
    @InjectView(R.id.supply_view)
    @Optional
    LinearLayout mSupplyView;
    @InjectView(R.id.supply_line)
    @Optional
    View mSupplyLine;
    @InjectView(R.id.introduce)
    @Optional
    TextView mIntroduce;
    @InjectView(R.id.list_skuInfos)
    @Optional
    ListViewForScrollView mListSkuInfos;
    @InjectView(R.id.cartPop_ok)
    @Optional
    Button mCartPopOk;
    @InjectView(R.id.rl_content)
    @Optional
    LinearLayout mRlContent;
    @InjectView(R.id.search_goods_nodata)
    @Optional
    LinearLayout mSearchGoodsNodata;
    @InjectView(R.id.imageView17)
    ImageView mImageView17;
    @InjectView(R.id.net_error_message)
    TextView mNetErrorMessage;
    @InjectView(R.id.net_error_btn)
    Button mNetErrorBtn;

    private ArrayList<SingleSelectCheckBoxs2> checkBoxs;
    private List<View> views = null;
    private GoodsBean goodsBean;
    /**
     * Defaults to 1 when the intent carries no such extra.
     */
    private int shopInBusiness = 1;
    private boolean isShop = false;
    private List<View> viewList = new ArrayList<View>();
    /**
     * Stays null until the first successful response; onClick checks it before confirming.
     */
    GoodsDetail goodsDetail;
    /**
     * The parsed goods, with its ids overwritten by the caller's bean.
     */
    GoodsBean goods;
    ArrayList<KdbJson> kdbList;
    ArrayList<GoodsDetail.PropertyJson> propertyList;
    /**
     * Per-psam and per-sku purchase limits that onAdd searches.
     */
    ArrayList<GoodsDetail.PropStrJson> propStrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow setContentView, or the lookups would find no views.
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.inject(this);
        navigationBar.setTitle("商品详情");
        Intent intent = getIntent();
        // Without an intent nothing is loaded and the lists stay null.
        if (intent != null) {
            goodsBean = (GoodsBean) intent.getSerializableExtra("goods_bean");
            isShop = intent.getBooleanExtra("is_shop", false);
            shopInBusiness = intent.getIntExtra("shop_isinbusiness", 1);
            checkBoxs = new ArrayList<SingleSelectCheckBoxs2>();
            views = new ArrayList<View>();
            loadGoodsDetail(goodsBean);
            if (SideApplication.useFonts)
                FontsManager.applyToActivity(this);
        }
    }

    public void loadGoodsDetail(final GoodsBean bean) {
        // The location is passed as strings, and the bean's identifiers follow in the order the
        // request builder expects.
        BusinessRequest request = LKLHomeMenuRequest.requestHotGoods(this,
                String.valueOf(SideApplication.getInstance().location.getLongitude()),
                String.valueOf(SideApplication.getInstance().location.getLatitude()),
                bean.channelId, bean.goodsId, bean.o2oId,
                bean.psams, bean.isFar, bean.skuId,
                bean.goodsPoolId, bean.virtualCatId, bean.level, bean.platOrSelf);
        request.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);
                // Shows the content and hides the empty state, undoing a previous failure so a
                // retry that succeeds restores the screen.
                mRlContent.setVisibility(View.VISIBLE);
                mSearchGoodsNodata.setVisibility(View.GONE);
                String json = request.getResponse().getResultData().toString();
                goodsDetail = new Gson().fromJson(json, GoodsDetail.class);
                goods = goodsDetail.goods;
                // Copies the caller's ids onto the parsed goods, so the cart lookup and the sku
                // match in onAdd use the same sku the user opened.
                goods.goodsId = bean.goodsId;
                goods.isInBusiness = bean.isInBusiness;
                goods.skuId = bean.skuId;
                // Kept as a string; onAdd parses it back with Integer.valueOf.
                goods.skuStock = String.valueOf(goods.store);
                kdbList = goodsDetail.kdbList;
                propertyList = goodsDetail.propertyList;
                propStrList = goodsDetail.propStrList;
                mTvGoodsName.setText(goods.goodname);
                // The formatted amount is placed into the R.string.price template.
                mTvPrice.setText(String.format(getString(R.string.price), StringUtil.formatAmount(goods.promotionPrice)));
                ImageLoader.getInstance().displayImage(goods.goodbigpic, mIvImageTupian, ImageLoaderUtils.getDisplayOptions());
                mBrandName.setText(goods.brandName);
                mIntroduce.setText(goods.goodintroduce);
                // Attached only after goods and propStrList are set, since onAdd reads both.
                mHomePopupListItemAddorsub.addNumListener = addNumListener;
            }

            @Override
            public void onFailure(HttpRequest request, BaseException e) {
                super.onFailure(request, e);
                // INVISIBLE keeps the content's layout space while the empty state is shown.
                mRlContent.setVisibility(View.INVISIBLE);
                mSearchGoodsNodata.setVisibility(View.VISIBLE);
            }
        });
        request.execute();
    }

    @Override
    @OnClick({R.id.cartPop_ok, R.id.net_error_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cartPop_ok:
                // Shows a toast when no detail has loaded yet; the confirm call below still runs.
                if (goodsDetail == null) {
                    ToastUtil.show(this, R.string.goods_list_unavailable);
                }
                // The listener is null unless some other code assigns the public field.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.net_error_btn:
                // Retries with the same bean the screen was opened with.
                loadGoodsDetail(goodsBean);
                break;
        }
    }

    /**
     * 加减号控件监听
     */
    private AddAndSubView.onAddNumListener addNumListener = new AddAndSubView.onAddNumListener() {

        // addedCount is the quantity already in the cart. The loop uses only the first entry whose
        // psam (ignoring case) and sku match the selection. For example, with limitCount 3,
        // addedCount 1 and the widget at 2, 2 + 1 >= 3 shows limitMsg and stops.
        @Override
        public void onAdd() {
            int addedCount = SideApplication.getInstance().getItemQuantity(goods);
            for (int i = 0; i < propStrList.size(); i++) {
                GoodsDetail.PropStrJson json = propStrList.get(i);
                if (json.psam.equalsIgnoreCase(goods.selectPsam) && json.skuid.equals(goods.skuId)) {
                    // The limit applies only when isDownSale is 1 and limitCount is positive.
                    if (json.isDownSale == 1 && json.limitCount > 0) {
                        if (mHomePopupListItemAddorsub.getNum() + addedCount >= json.limitCount) {
                            ToastUtil.show(GoodsDetailActivity.this, json.limitMsg);
                            return;
                        }
                    }
                    break;
                }
            }
            // Stock left after the cart. For example, skuStock "10" and addedCount 4 give 6: the
            // widget at 6 shows the no-more toast, and the widget at 5 goes to 6.
            int remainingStock = Integer.valueOf(goods.skuStock) - addedCount;
            if ((mHomePopupListItemAddorsub.getNum()) >= remainingStock) {
                // 超过库存提示
                ToastUtil.show(GoodsDetailActivity.this, getString(R.string.no_more_goods));
            } else {
                mHomePopupListItemAddorsub.setNum(mHomePopupListItemAddorsub.getNum() + 1);
            }
        }
    };

    /**
     * Called when cartPop_ok is pressed, if set.
     */
    public GoodsDetailActivity$onConfirmClickListener confirmListener;
}

/*
 * Shows goods details in a popup three quarters of the screen tall, where the user picks a shop,
 * spec values and a quantity, then adds the item to the cart. The constructor builds the views and
 * calls loadGoods. On success, loadGoods fills goodsDetail, goods, kdbList, propertyList and
 * skuList, and bindGoodsDetail then draws them. Spec rows and the shop grid send choices through
 * buildSkuKey, collectRelatedSkus, collectSkuIds, updateEnableStates and updateSelectedSku. Those
 * methods rewrite goods.skuidstr, price and stock in place and toggle the quantity, out-of-stock
 * and confirm views. Confirm either calls confirmListener or runs addToCart, which checks
 * selection, purchase limit and stock before adding goods to the application cart and broadcasting
 * "cart".
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.GoodsDetailInfosAdapter;
import com.fenvetix.side.activity.home.adapter.GoodsDetailShopAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsDetail;
import com.fenvetix.side.activity.home.bean.GoodsDetail.PropStrJson;
import com.fenvetix.side.activity.home.bean.KdbJson;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartPopWindow extends PopupWindow {
    /**
     * Root of the inflated popup layout; the two pager pages and the spec rows are inflated
     * separately and reached through their own fields.
     */
    public View contentView;
    ImageView goodsImage;
    ImageView closeImage;
    TextView countView;
    TextView priceView;
    TextView nameView;
    GridView shopGrid;
    AddAndSubView numberView;
    LinearLayout propertyContainer;
    LinearLayout contentLayout;
    View loadingView;
    /**
     * 规格属性
     */
  ArrayList<SingleSelectCheckBoxs2> propertyCheckBoxes;
    /**
     * Created only when the shop grid is shown; validateSelection and collectRelatedSkus check it
     * for null.
     */
    GoodsDetailShopAdapter shopAdapter;
    GoodsDetailInfosAdapter infosAdapter;

    /**
     * Parsed response of the last successful load, null until then, which onClick checks before
     * confirming.
     */
    GoodsDetail goodsDetail;

    /**
     * Goods object from goodsDetail, patched with the caller's ids and then rewritten as the shop
     * or spec choice changes; addToCart fills and adds this object.
     */
    GoodsBean goods;
    /**
     * 店铺信息
     */
    KdbJson selectedKdb;
    /**
     * Shops offering the goods; the first one is the default choice in bindGoodsDetail.
     */
    ArrayList<KdbJson> kdbList;
    ArrayList<GoodsDetail.PropertyJson> propertyList;
    /**
     * Sku rows, each tying a shop psam and a comma-joined skuIdStr of key:value pairs to ids,
     * price, stock and purchase limit.
     */
    ArrayList<PropStrJson> skuList;

    TextView brandView;
    TextView supplierView;
    LinearLayout supplierLayout;
    View supplierDivider;
    TextView introView;

    ImageView shopImage;
    /**
     * Cart entry matching goods, looked up at the start of bindGoodsDetail.
     */
    private GoodsBean latestGoods;
    private Button confirmButton;
    private View shopLayout;
    private ImageView outOfStockImage;
    private ImageView notInBusinessImage;
    private VerticalViewPager pagerView;


    /**
     * Delegates with initialState 1, which updateStockState treats as open in shop mode.
     */
    public CartPopWindow(Context context, GoodsBean bean, boolean shopMode) {
        this(context, bean, shopMode, 1);
    }

    /**
     * Fields are assigned before initView and loadGoods because both read context, and the request
     * starts immediately from the constructor.
     */
    public CartPopWindow(Context context, GoodsBean bean, boolean shopMode,
                         int bussiness) {
        this.context = context;
        this.originalGoods = bean;
        this.shopMode = shopMode;
        this.initialState = bussiness;
        initView();
        loadGoods(bean);
    }

    private void initView() {
        // The content stays invisible and the loading view stays shown until a load succeeds.
        contentView = View.inflate(context, R.layout.popuwindow_cart, null);
        if (SideApplication.useCustomFont) {
            FontsManager.applyFont(contentView);
        }

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer math: a 1920 px screen gives 1920 * 3 / 4 = 1440 px; the loading view below gets
        // the same height so it fills the popup.
        setHeight(DeviceInfoUtil.getScreenHeight(context) * 3 / 4);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.GoodsDetailAnimation);
        setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));

        // Both lists are created here, before initPages fills pages and before bindGoodsDetail
        // fills propertyCheckBoxes.
        propertyCheckBoxes = new ArrayList<>();
        pages = new ArrayList<>();
        goodsImage = (ImageView) contentView.findViewById(R.id.cart_goods_image);

        closeImage = (ImageView) contentView.findViewById(R.id.cart_close);

        contentLayout = (LinearLayout) contentView.findViewById(R.id.cart_goods_info_layout);
        loadingView = contentView.findViewById(R.id.progress_layout);
        countView = (TextView) contentView.findViewById(R.id.cart_goods_count);

        confirmButton = (Button) contentView.findViewById(R.id.cart_confirm);

        loadingView.getLayoutParams().height = DeviceInfoUtil.getScreenHeight(context) * 3 / 4;

        initPages();
        // Injection attaches the debounced click handlers for cart_confirm and
        // detail_refresh_button, so onClick receives both.
        ButterKnife.inject(this, contentView);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The two pager pages. Index 0 holds price, shop, spec and quantity views; index 1 holds
     * brand, intro, supplier and the image list.
     */
    List<View> pages = null;

    /**
     * Inflates both pages, finds their child views into the fields used by bindGoodsDetail, and
     * gives the vertical pager an adapter that reuses these two views.
     */
    private void initPages() {

        // The cast requires the layout's root to be a ScrollView, otherwise ClassCastException.
        View childPage1 = (ScrollView) View.inflate(context,R.layout.goods_detail_item_child, null);
        View childPage2 = View.inflate(context, R.layout.goods_detail_item_child_2, null);
        pages.add(childPage1);
        pages.add(childPage2);


        if (SideApplication.useCustomFont) {
            FontsManager.applyFont(childPage1);
            FontsManager.applyFont(childPage2);

        }
        this.pagerView = (VerticalViewPager) contentView.findViewById(R.id.vertcial_pager);

        //第一页
        priceView = (TextView) childPage1.findViewById(R.id.cart_price);
        shopLayout = childPage1.findViewById(R.id.cart_shop_layout);
        nameView = (TextView) childPage1.findViewById(R.id.cart_title);
        shopGrid = (GridView) childPage1.findViewById(R.id.cart_shop_grid);
        numberView = (AddAndSubView) childPage1.findViewById(R.id.cart_number_view);
        outOfStockImage = (ImageView) childPage1.findViewById(R.id.cart_stock_state);
        notInBusinessImage = (ImageView) childPage1.findViewById(R.id.cart_noshop_image);
        propertyContainer = (LinearLayout) childPage1.findViewById(R.id.cart_property_layout);

        //第二页
        infoList = (ListViewForScrollView) childPage2.findViewById(R.id.detail_info_list);
        brandView = (TextView) childPage2.findViewById(R.id.detail_brand);
        introView = (TextView) childPage2.findViewById(R.id.detail_introduce);
        supplierView = (TextView) childPage2.findViewById(R.id.detail_supplier_name);
        supplierDivider = childPage2.findViewById(R.id.detail_supplier_divider);
        supplierLayout = (LinearLayout) childPage2.findViewById(R.id.detail_supplier_layout);
        shopImage = (ImageView) childPage2.findViewById(R.id.shop_image);

        // getCount is 2, so position % pages.size() equals position here. The pager attaches and
        // detaches the same two views rather than building new ones.
        pagerView.setAdapter(new VeticalPagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);

                // Removing the view on destroy pairs with addView in instantiateItem, so a page is
                // never attached to the container twice.
                container.removeView(pages.get(position % pages.size()));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // The returned key is the page view itself, which isViewFromObject compares by
                // identity.
                container.addView(pages.get(position % pages.size()));

                return pages.get(position % pages.size());

            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });


    }

    /**
     * Image list on the second page, filled from goodsDetail.imageList when that list is
     * non-empty.
     */
    ListViewForScrollView infoList;

    /**
     * When true, stock checks use initialState instead of the selected shop's isInBusiness, and
     * the shop row is hidden for platOrSelf 452.
     */
    private boolean shopMode = false;
    //商品基本信息
    private GoodsBean originalGoods;

    /**
     * Requests the detail using the application's current longitude and latitude plus the ids
     * carried by bean. The refresh button calls it again with originalGoods.
     */
    public void loadGoods(final GoodsBean bean) {

        BusinessRequest request = LKLHomeMenuRequest.goodsDetailRequest(context, String.valueOf(SideApplication.getInstance().location.getLongitude()),
                String.valueOf(SideApplication.getInstance().location.getLatitude()), bean.channelId, bean.goodsId, bean.o2oId,
                bean.psams, bean.isFar, bean.skuId, bean.goodsPoolId, bean.virtualCatId, bean.level, bean.platOrSelf);
        request.setResponseHandler(new IHttpRequestEvents() {

            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);
                contentLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);

                // The data's string form is parsed with Gson into GoodsDetail; malformed JSON
                // throws here, inside the success handler.
                String response = request.getResponse().getData().toString();

                goodsDetail = new Gson().fromJson(response, GoodsDetail.class);
                goods = goodsDetail.goods;
                // The caller's goodsId, isInBusiness and skuId override the response. skuStock
                // starts as the total store, for example store 5 gives "5", until a matching sku
                // row replaces it.
                goods.goodsId = bean.goodsId;
                goods.isInBusiness = bean.isInBusiness;
                goods.skuId = bean.skuId;
                goods.skuStock = String.valueOf(goods.store);
                kdbList = goodsDetail.kdbList;
                propertyList = goodsDetail.propertyList;
                skuList = goodsDetail.propStrList;
                // Runs only after all four list and detail fields are set, since binding reads
                // them.
                bindGoodsDetail();
            }

            @Override
            public void onFailure(HttpRequest request, BaseException error) {
                super.onFailure(request, error);
                // On failure the content is hidden again and the loading view shown, leaving the
                // previous fields untouched.
                contentLayout.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }

        });
        request.execute();
    }

    /**
     * Business flag from the constructor. In shop mode, 1 means open in updateStockState, and any
     * other value shows the closed image.
     */
    private int initialState = 1;


    /**
     * Draws goodsDetail into the views. It preselects the first shop and its sku, builds spec rows
     * preset from skuidstr, places the quantity view, wires the shop grid and fills the second
     * page.
     */
    public void bindGoodsDetail() {


        latestGoods = SideApplication.getInstance().getCartGoods(goods);

        if (kdbList != null && kdbList.size() > 0) {
            // The first shop is the default. Only a sku row with that shop's psam (ignoring case)
            // and exactly the caller's skuId copies its ids, price, stock and skuidstr into goods.
            selectedKdb = kdbList.get(0);
            // 默认选择一个店铺
            goods.selectPsam = selectedKdb.kdbPsam;

            if (skuList != null && skuList.size() > 0) {

                for (int i = 0; i < skuList.size(); i++) {

                    PropStrJson skuItem = skuList.get(i);

                    if (skuItem.psam.equalsIgnoreCase(goods.selectPsam) && skuItem.skuid.equals(goods.skuId)) {

                        goods.goodsId = skuItem.goodsId;
                        goods.goodsPoolId = skuItem.goodsPoolId;
                        goods.o2oId = skuItem.o2oId;
                        goods.skuId = skuItem.skuid;
                        goods.promotionPrice = skuItem.price;
                        goods.skuStock = String.valueOf(skuItem.skuStock);
                        goods.skuidstr = skuItem.skuIdStr;
                        goods.isDownSale = skuItem.isDownSale;
                        priceView.setText(String.format(context.getResources().getString(R.string.rmb_str), StringUtil.formatPrice(skuItem.price)));





                        updateStockState();
                    }

                }
            }
        }



        ImageLoader.getInstance().displayImage(goods.goodbigpic, goodsImage,
                ImageLoaderUtils.getDisplayOptions());


        nameView.setText(goods.goodname);

        // When a row matched, goods.promotionPrice already holds its price, so this repeats that
        // value; otherwise it shows the detail's own price.
        priceView.setText(String.format(context.getResources().getString(R.string.rmb_str), StringUtil.formatPrice(goods.promotionPrice)));
        FrameLayout.LayoutParams llp = null;


        String[] ids = null;

        String value = "";

        String[] selects = null;
        if (propertyList != null && propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {
                GoodsDetail.PropertyJson item = propertyList.get(i);
                value = "";

                // skuidstr is comma-joined key:value pairs. For "10:3,11:7" and propertyKeyId
                // "11", the pair "11:7" matches and "7" is preselected. contains is a substring
                // test, so the first pair whose text includes the key wins.
                ids = goods.skuidstr == null ? new String[0] : goods.skuidstr.split(",");

                for (int j = 0; j < ids.length; j++) {

                    if (ids[j].contains(item.propertyKeyId)) {
                        selects = ids[j].split(":");
                        value = selects[1];

                        break;
                    }
                }
                // Properties with an empty name get no row, only a null slot in propertyCheckBoxes.
                if (!TextUtils.isEmpty(item.propertyName)) {
                    addPropertyView(i, item, value);
                } else {
                    propertyCheckBoxes.add(null);
                }
            }
        }


        // Without a spec string (empty or "NONE") or without properties, the quantity view is
        // centred; otherwise it sits left.
        llp = (FrameLayout.LayoutParams) numberView.getLayoutParams();

        if (TextUtils.isEmpty(goods.skuidstr) || goods.skuidstr.equals("NONE") || propertyList == null || propertyList.size() == 0) {
            llp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;


        } else {
            llp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }


        numberView.setLayoutParams(llp);
        // The same params object is shared with both status images, so they occupy the quantity
        // view's spot.
        outOfStockImage.setLayoutParams(llp);
        notInBusinessImage.setLayoutParams(llp);
        // For platOrSelf 452, the shop grid is shown only outside shop mode and with at least one
        // shop. Any other value hides it, and the supplier row on page two is shown instead.
        if (goods.platOrSelf == 452) {
            if (shopMode) {


                // In shop mode a single shop becomes selectedKdb; otherwise selectedKdb keeps what
                // the default step above set, which is null when kdbList is empty.
                if (goodsDetail.kdbList == null || goodsDetail.kdbList.size() != 1) {



                } else {
                    selectedKdb = goodsDetail.kdbList.get(0);
                }
                shopLayout.setVisibility(View.INVISIBLE);

            } else {
                if (goodsDetail.kdbList == null || goodsDetail.kdbList.size() <= 0) {
                    shopLayout.setVisibility(View.INVISIBLE);
                } else {
                    shopAdapter = new GoodsDetailShopAdapter(context, goodsDetail.kdbList);
                    // Grid position 0 matches the default selectedKdb chosen above.
                    shopAdapter.setSelectPosition(0);

                    // Limits spec values to keys found in this shop's sku rows; collectSkuIds
                    // pushes them into the rows itself through updateEnableStates.
                    ArrayList<String> enableList = collectSkuIds(-1, goods.selectPsam);

                    shopGrid.setAdapter(shopAdapter);
                    shopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            final KdbJson item = (KdbJson) shopAdapter.getItem(position);

                            // 状态为1的店铺不可选
                            if (item.state == 1) {
                                return;
                            }

                            // Tapping the selected shop again clears the choice, and
                            // validateSelection will then ask for a shop.
                            if (shopAdapter.getSelectPosition() == position) {

                                shopAdapter.setSelectPosition(-1);
                                selectedKdb = null;
                            } else {
                                shopAdapter.setSelectPosition(position);
                                selectedKdb = goodsDetail.kdbList.get(shopAdapter.getSelectPosition());

                                // Switching shop moves selectPsam, narrows the spec values, and
                                // looks up the sku for the new psam with the current skuidstr to
                                // refresh price and stock.
                                goods.selectPsam = item.kdbPsam;

                                ArrayList<String> enableList = collectSkuIds(-1, item.kdbPsam);

                                updateSelectedSku(item.kdbPsam, goods.skuidstr);


                            }
                        }
                    });


                }
            }

        } else {

            shopLayout.setVisibility(View.INVISIBLE);

        }

        brandView.setText(goods.brandName);
        introView.setText(goods.goodintroduce);
        // Same 452 test as above: any other value reveals the supplier divider and row.
        if (goods.platOrSelf != 452) {
            supplierDivider.setVisibility(View.VISIBLE);
            supplierLayout.setVisibility(View.VISIBLE);
            supplierView.setText(goods.supplierName);
        }
        if (goodsDetail.imageList != null && goodsDetail.imageList.size() > 0) {
            infosAdapter = new GoodsDetailInfosAdapter(context, goodsDetail.imageList);

            infoList.setAdapter(infosAdapter);
        }
        // The quantity restarts at 1, and each increment goes through numListener's closed-shop,
        // limit and stock checks.
        numberView.setNum(1);
        numberView.addNumListener = numListener;


        contentLayout.setVisibility(View.VISIBLE);
    }

    //更新库存状态
    private void updateStockState() {
        // Outside shop mode a missing selectedKdb counts as open. skuStock is parsed with
        // Integer.valueOf, so a non-numeric value throws NumberFormatException.
        int isInBussiness = 0;
        if (shopMode) {
            isInBussiness = initialState;
        } else {
            isInBussiness = selectedKdb != null ? selectedKdb.isInBusiness : 1;
        }
        // Example: open with skuStock "3" shows the quantity view and enables confirm. skuStock
        // "0" shows the out-of-stock image. A closed shop shows the closed image whatever the
        // stock.
        if (isInBussiness == 1) {


            // 判断库存
            if (Integer.valueOf(goods.skuStock) > 0) {

                outOfStockImage.setVisibility(View.INVISIBLE);
                notInBusinessImage.setVisibility(View.INVISIBLE);
                numberView.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);

            } else {

                // 缺货
                outOfStockImage.setVisibility(View.VISIBLE);
                notInBusinessImage.setVisibility(View.INVISIBLE);
                numberView.setVisibility(View.INVISIBLE);
                confirmButton.setEnabled(false);

            }


        } else {

            outOfStockImage.setVisibility(View.INVISIBLE);
            numberView.setVisibility(View.INVISIBLE);
            notInBusinessImage.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);

        }
    }

    //选择好规格属性之后，查找选中skuid，获取相应商品库存
    private void updateSelectedSku(String psam, String skuIds) {
        // Needs psam equal ignoring case and the full skuIdStr equal, so pair order must match the
        // row's. With no match, goods, price and stock stay unchanged.
        for (int i = 0; i < skuList.size(); i++) {

            PropStrJson skuItem = skuList.get(i);

            if (skuItem.psam.equalsIgnoreCase(psam) && skuItem.skuIdStr.equals(skuIds)) {

                goods.goodsId = skuItem.goodsId;
                goods.goodsPoolId = skuItem.goodsPoolId;
                goods.o2oId = skuItem.o2oId;
                goods.skuId = skuItem.skuid;
                goods.promotionPrice = skuItem.price;
                goods.skuStock = String.valueOf(skuItem.skuStock);
                goods.skuidstr = skuItem.skuIdStr;
                goods.isDownSale = skuItem.isDownSale;
                priceView.setText(String.format(context.getResources().getString(R.string.rmb_str), StringUtil.formatPrice(skuItem.price)));

                updateStockState();
            }

        }
    }


    /**
     * Spec row views in the order added; validateSelection reads each row's selector from here.
     */
    private List<View> propertyViews = new ArrayList<>();


    /**
     * 属性
     */
    private void addPropertyView(final int index, final GoodsDetail.PropertyJson item, String defaultValue) {

        // Builds one spec row. index is the property's position in propertyList; it becomes the
        // selector's data index and its slot in propertyCheckBoxes.
        View contentView = View.inflate(context, R.layout.property_item_cart, null);

        TextView nameView = (TextView) contentView.findViewById(R.id.name);
        SingleSelectCheckBoxs2 checkBoxs = (SingleSelectCheckBoxs2) contentView.findViewById(R.id.select_radios);

        // Looked up by the same id in the same row, so this is the same selector as checkBoxs.
        SingleSelectCheckBoxs2 defaults = (SingleSelectCheckBoxs2) contentView.findViewById(R.id.select_radios);
        if (SideApplication.useCustomFont) {
            FontsManager.applyFont(contentView);
        }
        nameView.setText(item.propertyName.trim());

        checkBoxs.setData(index, item.propertyValues);

        if (!TextUtils.isEmpty(defaultValue)) {

            defaults.setDefaultSelectId(defaultValue);
        }


        //选择属性规格
        checkBoxs.setOnSelectListener(new SingleSelectCheckBoxs2.OnSelectListener() {

            @Override
            public void onSelect(int valueId) {

                // A negative valueId means the selection was cleared, so every other non-null row
                // gets its values re-enabled.
                if (valueId < 0) {

                    for (int i = 0; i < propertyCheckBoxes.size(); i++) {

                        if (i != index && propertyCheckBoxes.get(i) != null) {

                            propertyCheckBoxes.get(i).resetEnable();
                        }
                    }

                } else {

                    // key has the form "propertyKeyId:propertyValueId". The other rows are limited
                    // to values that appear with it in some sku.
                    String key = buildSkuKey(item, valueId);

                    //根据keyid 查找选择规格库存
                    ArrayList<String> skuIds = collectRelatedSkus(index, key);

                    // The display string is "x"-joined values. Given "RedxL", choosing Blue at
                    // index 0 swaps the first segment and gives "BluexL".
                    if (!TextUtils.isEmpty(goods.skufrontdisnamestr)) {
                        Log.e("---skunamestr = ", goods.skufrontdisnamestr);
                        goods.skufrontdisnamestr = replaceSegment(goods.skufrontdisnamestr, "x", index, item.propertyValues.get(valueId).propertyValue);
                        Log.e("---skunamestr 1= ", goods.skufrontdisnamestr);
                    } else {
                        StringBuilder builer = new StringBuilder();
                        // With no display string yet, a default is built from each property's
                        // first value; the trailing "x" is cut below.
                        for (int j = 0; j < propertyList.size(); j++) {

                            builer.append(propertyList.get(j).propertyValues.get(0).propertyValue).append("x");
                        }

                        goods.skufrontdisnamestr = builer.substring(0, builer.length() - 1).toString();
                    }

                    // This row's pair is swapped for the new key: "10:3,11:7" with index 1 and key
                    // "11:8" becomes "10:3,11:8". Then the sku for that combination under the
                    // current shop is looked up.
                    if (!TextUtils.isEmpty(goods.skuidstr)) {
                        Log.e("---skuidstr = ", "" + goods.skuidstr);
                        goods.skuidstr = replaceSegment(goods.skuidstr, ",", index, key);
                        Log.e("---skuidstr 1 = ", goods.skuidstr);
                    }

                    updateSelectedSku(goods.selectPsam, goods.skuidstr);

                }

            }
        });


        //如果只有一种规格属性
        if (propertyList.size() == 1) {

            // With one property, each value maps to one skuIdStr. A value is disabled up front
            // when any sku row with that key, whatever its psam, has stock at or below zero.
            GoodsDetail.PropertyJson masterItem = propertyList.get(0);
            ArrayList<GoodsDetail.PropertyValuesJson> propertyValues = masterItem.propertyValues;

            for (int i = 0; i < propertyValues.size(); i++) {

                String keyId = buildSkuKey(masterItem, i);


                for (PropStrJson skuItem : skuList) {
                    if (keyId.equals(skuItem.skuIdStr)) {
                        if (Integer.valueOf(skuItem.skuStock) <= 0) {
                            checkBoxs.setUnEnable(i);

                        }
                    }
                }

            }
        }

        propertyViews.add(contentView);
        propertyContainer.addView(contentView);

        // index equals the list size here because bindGoodsDetail fills slots in property order,
        // so the insert lands at the row's property position.
        propertyCheckBoxes.add(index, checkBoxs);
    }

    /**
     * Splits text on sub, which is a regex but literal for "x" and ",", and replaces every
     * occurrence of segment index with id. ("RedxL", "x", 1, "M") gives "RedxM"; an index past the
     * last segment throws ArrayIndexOutOfBoundsException.
     */
    public String replaceSegment(String text, String sub, int index, String id) {
        String[] keys = text.split(sub);
        String target = keys[index];

        return text.replace(target, id);
    }

    /**
     * 查找对应psam、是否有货的可用skuIds
     */
    public ArrayList<String> collectSkuIds(int index, String psam) {

        // Collects every pair from the sku rows of the given psam, without checking stock;
        // updateEnableStates then checks stock. index -1 excludes no row.
        ArrayList<String> enableIdList = new ArrayList<>();
        for (int i = 0; i < skuList.size(); i++) {

            PropStrJson item = skuList.get(i);
            if (item.psam.equalsIgnoreCase(psam)) {

                String[] values = item.skuIdStr.split(",");
                for (String v : values) {

                    enableIdList.add(v);
                }
            }
        }
        updateEnableStates(index, enableIdList);

        return enableIdList;
    }

    /**
     * 根据规格属性id 关联查询相关属性选项是否可用
     */
    public ArrayList<String> collectRelatedSkus(int index, String keyId) {


        // For each sku row whose skuIdStr contains keyId, the other pairs and the row's psam are
        // kept. keyId "10:3" with rows "10:3,11:7" and "10:4,11:8" gives ["11:7"]. Duplicates are
        // kept.
        ArrayList<String> enableValues = new ArrayList<>();
        ArrayList<String> psams = new ArrayList<>();
        for (int i = 0; i < skuList.size(); i++) {

            PropStrJson item = skuList.get(i);
            String currentKeyId = item.skuIdStr;

            if (currentKeyId.contains(keyId)) {

                String[] values = currentKeyId.split(",");
                for (String value : values) {

                    // 排除当前
                    if (!keyId.equals(value)) {
                        enableValues.add(value);
                    }

                }
                psams.add(item.psam);
            }
        }
        updateEnableStates(index, enableValues);

        // The shop grid is narrowed to shops having a sku with this value; this happens only when
        // the grid exists.
        if (shopAdapter != null) {
            shopAdapter.setEnablePsams(psams);
        }
        return enableValues;

    }


    /**
     * For each property except index, a value is enabled only when its key is in enableSkuIds and
     * some sku row whose skuIdStr contains that key as a segment has stock above zero.
     */
    public void updateEnableStates(int index, ArrayList<String> enableSkuIds) {

        // Each row except index is rebuilt from scratch; index -1 rebuilds every non-null row.
        for (int i = 0; i < propertyList.size(); i++) {

            // 排除同类
            if (i != index && propertyCheckBoxes.get(i) != null) {

                GoodsDetail.PropertyJson property = propertyList.get(i);
                SingleSelectCheckBoxs2 checkboxs = propertyCheckBoxes.get(i);

                ArrayList<Integer> enableIds = new ArrayList<>();
                for (int j = 0; j < property.propertyValues.size(); j++) {
                    GoodsDetail.PropertyValuesJson value = property.propertyValues.get(j);
                    String keyId = buildSkuKey(property, j);
                    for (int k = 0; k < enableSkuIds.size(); k++) {

                        String enableValue = enableSkuIds.get(k);

                        if (keyId.equals(enableValue)) {

                            Log.e("---notifySku", "" + i + "-" + keyId);

                            // Each enabled key is checked against every sku row that holds it as a
                            // whole segment. The value is added once per in-stock row, so
                            // enableIds can repeat an index.
                            for (int m = 0; m < skuList.size(); m++) {
                                PropStrJson item = skuList.get(m);
                                if (Arrays.asList(item.skuIdStr.split(",")).contains(keyId)) {
                                    // Only the selected sku row sets goods.skuStock and the
                                    // quantity, out-of-stock and confirm states.
                                    boolean selectedRow = item.psam.equalsIgnoreCase(goods.selectPsam) && item.skuIdStr.equals(goods.skuidstr);
                                    if (selectedRow) {
                                        goods.skuStock = String.valueOf(item.skuStock);
                                    }

                                    if (Integer.valueOf(item.skuStock) > 0) {

                                        enableIds.add(j);

                                        if (selectedRow) {
                                            numberView.setVisibility(View.VISIBLE);
                                            outOfStockImage.setVisibility(View.INVISIBLE);
                                            confirmButton.setEnabled(true);
                                        }


                                    } else if (selectedRow) {
                                        // 缺货
                                        numberView.setVisibility(View.INVISIBLE);
                                        outOfStockImage.setVisibility(View.VISIBLE);
                                        confirmButton.setEnabled(false);

                                    }
                                }
                            }
                        }
                    }
                }
                // Values whose index is absent from enableIds are the ones left disabled by the
                // selector.
                checkboxs.setEnableList(enableIds);
            }
        }
    }

    /**
     * 选择传入的property(规格属性)的第valueId 个值（选项）
     */
    public String buildSkuKey(GoodsDetail.PropertyJson item, int valueId) {

        // propertyKeyId "10" with a chosen value id "3" gives "10:3", the pair format of skuIdStr;
        // valueId must be a valid index into propertyValues.
        StringBuilder builder = new StringBuilder();
        builder.append(item.propertyKeyId).append(":").append(item.propertyValues.get(valueId).propertyValueId);

        return builder.toString();

    }

    /**
     * When set, confirm calls this instead of addToCart.
     */
    public interface onConfirmClickListener {

        public void onConfirm();
    }

    public interface onAddCartFailureClickListener {
    }


    public onConfirmClickListener confirmListener;

    public onAddCartFailureClickListener addCartFailureListener;

    /**
     * Checks each increment in order: a closed shop first, then the matched sku's purchase limit,
     * then remaining stock. With skuStock 5 and 3 in the cart, count is 2, so the quantity can
     * rise from 1 to 2 but not to 3.
     */
    private AddAndSubView.onAddNumListener numListener = new AddAndSubView.onAddNumListener() {

        @Override
        public void onAddNum() {
            // 判断购买数量
            if (selectedKdb != null && selectedKdb.isInBusiness == 0) {

                ToastUtil.showToast(context, "该店铺已打烊，请选择其他店铺~");
            } else {

                int orderCount = SideApplication.getInstance().getCartCount(goods);

                PropStrJson skuItem = null;

                for (int i = 0; i < skuList.size(); i++) {
                    skuItem = skuList.get(i);
                    if (skuItem.psam.equalsIgnoreCase(goods.selectPsam) && skuItem.skuid.equals(goods.skuId)) {

                        if (skuItem.isDownSale == 1 && skuItem.limitCount > 0) {

                            // 超过上限
                            if (numberView.getNum() + orderCount >= skuItem.limitCount) {
                                String info = String.format(context.getString(R.string.goods_overnum_toast), skuItem.limitCount);
                                ToastUtil.showToast(context, info);
                                return;
                            }
                        }
                        break;
                    }
                }

                // skuStock is parsed with Integer.valueOf, so a non-numeric value throws
                // NumberFormatException.
                int count = Integer.valueOf(goods.skuStock) - orderCount;

                if (numberView.getNum() >= count) {
                    ToastUtil.showToast(context, context.getString(R.string.goods_number_short));

                } else {
                    numberView.setNum(numberView.getNum() + 1);

                }
            }


        }
    };

    /**
     * Validates the selection, then enforces limit and stock with > because the quantity is final
     * here. Limit 3 with 2 in the cart allows quantity 1 (1 + 2 > 3 is false) but not 2.
     */
    public void addToCart() {


        if (validateSelection()) {
            int orderCount = SideApplication.getInstance().getCartCount(goods);

            PropStrJson skuItem = null;
            for (int i = 0; i < skuList.size(); i++) {
                skuItem = skuList.get(i);
                if (skuItem.psam.equalsIgnoreCase(goods.selectPsam) && skuItem.skuid.equals(goods.skuId)) {

                    if (skuItem.isDownSale == 1 && skuItem.limitCount > 0) {

                        // 超过上限
                        if (numberView.getNum() + orderCount > skuItem.limitCount) {
                            String info = String.format(context.getString(R.string.goods_overnum_toast), skuItem.limitCount);
                            ToastUtil.showToast(context, info);
                            return;
                        }
                    }
                    break;
                }
            }

            int count = Integer.valueOf(goods.skuStock) - SideApplication.getInstance().getCartCount(goods);

            if (numberView.getNum() > count) {
                ToastUtil.showToast(context, R.string.goods_number_short);

                return;

            }
            // Copies display fields and quantity into goods. For platOrSelf 452, validateSelection
            // returning true guarantees selectedKdb is set, so its shop details can be read.
            goods.goodsName = goods.goodname;
            goods.goodsImgUrl = goods.goodbigpic;
            goods.goodsSalePrice = goods.promotionPrice;
            goods.chooseCount = numberView.getNum();
            if (goods.platOrSelf == 452) {

                goods.selectPsam = selectedKdb.kdbPsam;
                goods.kdbName = selectedKdb.kdbName;
                goods.kdbAddress = selectedKdb.kdbAddress;
                goods.kdbPsam = selectedKdb.kdbPsam;
                goods.distance = selectedKdb.distance;
                goods.supportDelivery = selectedKdb.isexpresstohome;
                goods.isHomePay = selectedKdb.isHomePay;
                goods.contactName = selectedKdb.contactName;
                goods.contactPhone = selectedKdb.contactPhone;

            } else {
                goods.selectPsam = goodsDetail.selectPsam;
            }

            SideApplication.getInstance().addCartGoods(goods);
            // The "cart" broadcast goes out after the goods are added, then the popup closes.
            context.sendBroadcast(new Intent("cart"));
            ToastUtil.showToast(context, "添加购物车成功");
            dismiss();

        }

    }

    /**
     * 验证选择规格，或者店铺
     */
    private boolean validateSelection() {

        // Fails with a toast when any spec row lacks a selection, or, for platOrSelf 452, when no
        // open shop is chosen. With no shop grid and no selectedKdb it fails without a toast.
        boolean flag = true;

        int[] ids = new int[propertyViews.size()];

        String key = "";
        boolean selected = true;
        for (int i = 0; i < propertyViews.size(); i++) {
            View v = propertyViews.get(i);
            SingleSelectCheckBoxs2 checkbox = (SingleSelectCheckBoxs2) v.findViewById(R.id.select_radios);

            if (!checkbox.hasSelected()) {
                selected = false;
            }

            ids[i] = checkbox.getSelectedIndex();

            key += checkbox.getSelectedIndex();
        }

        if (!selected) {
            ToastUtil.showToast(context, "请选择商品属性");
            flag = false;
        } else {
            if (goods.platOrSelf == 452) {
                if (selectedKdb == null) {
                    if (shopAdapter == null) {
                        flag = false;
                    } else {

                        if (shopAdapter.getSelectPosition() < 0) {
                            ToastUtil.showToast(context, "请选择店铺");
                            flag = false;
                        } else {
                            // A missing selectedKdb is filled from the grid's current position
                            // before its open state is checked.
                            selectedKdb = goodsDetail.kdbList.get(shopAdapter.getSelectPosition());
                            if (selectedKdb.isInBusiness == 0) {
                                ToastUtil.showToast(context, "该店铺已打烊，请选择其他店铺~");
                                flag = false;
                            }

                        }
                    }

                } else if (selectedKdb.isInBusiness == 0) {
                    ToastUtil.showToast(context, "该店铺已打烊，请选择其他店铺~");
                    flag = false;
                }

            }
        }

        return flag;

    }

    Context context;

    /**
     * Confirm only shows a toast until a detail has loaded. Refresh reloads using the bean passed
     * to the constructor.
     */
    @OnClick({R.id.cart_confirm, R.id.detail_refresh_button})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cart_confirm:

                if (goodsDetail == null) {
                    ToastUtil.showToast(context, R.string.error_goods_detail_null);
                    break;
                }


                if (this.confirmListener != null) {
                    this.confirmListener.onConfirm();

                } else {
                    addToCart();
                }
                break;
            case R.id.detail_refresh_button:

                loadGoods(originalGoods);

                break;

        }
    }
}

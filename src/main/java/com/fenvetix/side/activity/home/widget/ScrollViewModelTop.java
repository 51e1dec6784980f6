/*
 * Shows one goods detail page inside a pull-to-next pager. bindItem caches the views, and
 * onPrepareItem scrolls back to the top and calls bindGoodsData. That method fills in the name and
 * price, picks the first shop and matches the current sku, then builds one single-select row per
 * property and wires up the shop grid and the quantity control. The goods bean is shared, mutable
 * state: shop clicks, property choices and selectSku rewrite its sku id, sku string, price, stock
 * and limits. updateStockState and updateEnableState turn stock and business state into the
 * visibility of the quantity control and the two icons, and into okEnableListener calls.
 */
package com.fenvetix.side.activity.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.avos.avoscloud.LogUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.GoodsDetailInfosAdapter;
import com.fenvetix.side.activity.home.adapter.GoodsDetailShopAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsDetail;
import com.fenvetix.side.activity.home.bean.GoodsDetail.PropStrJson;
import com.fenvetix.side.activity.home.bean.GoodsDetail.PropertyJson;
import com.fenvetix.side.activity.home.bean.GoodsDetail.PropertyValuesJson;
import com.fenvetix.side.activity.home.bean.KdbJson;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.pulltonext.PullToNextView;
import com.fenvetix.side.activity.home.widget.pulltonext.model.PullToNextModel;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses the inherited context for strings, dialogs and inflation, so the context has to be set
 * before bindGoodsData runs.
 */
public class ScrollViewModelTop extends PullToNextModel {

    private String logTag = "ScrollViewModel";

    private ScrollView scrollView;
    private TextView priceText;
    private TextView nameText;
    private LinearLayout propertyContainer;
    /**
     * Each inflated property row, in creation order; handed out through getPropertyViews.
     */
    private List<View> propertyViews = new ArrayList<View>();
    AddAndSubView addAndSubView;
    private ImageView outOfStockIcon;
    private ImageView notInBusinessIcon;
    private View shopLayout;
    private GridView shopGrid;
    private View detailLayout;
    private View bottomView;
    private ListViewForScrollView infoList;
    private ImageView infoIcon;
    private GoodsDetailInfosAdapter infoAdapter;
    GoodsDetailShopAdapter shopAdapter;
    /**
     * Page position, used only in the bindItem log line.
     */
    private int position;

    GoodsDetail detail;
    GoodsBean goods;
    /**
     * Shop entries; each has a kdbPsam, a state and an isInBusiness flag read by the click
     * handler, onAdd and updateStockState.
     */
    private ArrayList<KdbJson> kdbList;
    /**
     * Sale properties, each with a key id and a list of values; index i here matches index i in
     * propertyChecks.
     */
    ArrayList<PropertyJson> propertyList;
    /**
     * Sku entries; each pairs a psam (compared without case) with a sku id and sku string, and
     * carries its price, stock and purchase limits.
     */
    ArrayList<PropStrJson> propStrList;

    private View brandContainer;
    private View brandTitleView;
    private TextView brandText;
    private View introTitleView;
    private TextView introText;
    private View supplierTitleView;
    private TextView supplierText;
    private LinearLayout supplierContainer;

    /**
     * Only setLoaded changes it; while false, bindGoodsData hides the bottom view and fills the
     * detail section.
     */
    private boolean loaded;  //是否已经加载过商品数据,默认false

    private GoodsBean currentGoods;

    /**
     * The chosen shop; it becomes null when the user taps the selected shop again, and
     * updateStockState treats null as open.
     */
    KdbJson selectedKdb;

    /**
     * When true the shop grid is hidden and updateStockState reads cartIndex in place of the
     * shop's business flag.
     */
    private boolean fromCart;
    private int cartIndex;

    /**
     * The bean fields hold the same objects as detail, so the edits bindGoodsData and selectSku
     * make to goods are also seen through detail.goods; detail must not be null.
     */
    public ScrollViewModelTop(int position, GoodsDetail detail, boolean fromCart, int cartIndex) {
        this.position = position;
        this.detail = detail;
        this.goods = this.detail.goods;
        this.kdbList = this.detail.kdbList;
        this.propertyList = this.detail.propertyList;
        this.propStrList = this.detail.propStrList;
        this.fromCart = fromCart;
        this.cartIndex = cartIndex;
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
    }

    /**
     * Returns the layout resource used to inflate the page view.
     */
    @Override
    public int getItemCount() {
        return R.layout.item_goodsdetail_layout;
    }

    /**
     * Only looks up and stores views; no data is bound until bindGoodsData, which depends on these
     * fields being set.
     */
    @Override
    public void bindItem(int index, View view, PullToNextView pullView) {
        Log.e(logTag, "onBindView   " + position);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        priceText = (TextView) view.findViewById(R.id.goodsdetail_price);
        shopLayout = view.findViewById(R.id.shoplayout);
        nameText = (TextView) view.findViewById(R.id.goodsdetail_name);
        shopGrid = (GridView) view.findViewById(R.id.goodsdetail_shop);
        addAndSubView = (AddAndSubView) view.findViewById(R.id.addAndSub);
        outOfStockIcon = (ImageView) view.findViewById(R.id.outofstock_icon);
        notInBusinessIcon = (ImageView) view.findViewById(R.id.outofbusiness_icon);
        propertyContainer = (LinearLayout) view.findViewById(R.id.property_container);
        bottomView = view.findViewById(R.id.bottom_title_layout);
        detailLayout = view.findViewById(R.id.detail_layout);
        infoList = (ListViewForScrollView) view.findViewById(R.id.goodsinfo_list);
        brandTitleView = view.findViewById(R.id.goodsinfo_intro_title);
        introTitleView = view.findViewById(R.id.goodsinfo_desc_title);
        brandText = (TextView) view.findViewById(R.id.goodsinfo_intro_text);
        introText = (TextView) view.findViewById(R.id.goodsinfo_desc_text);
        supplierText = (TextView) view.findViewById(R.id.supplierName_text);
        brandContainer = view.findViewById(R.id.goodsinfo_intro_content);
        supplierTitleView = view.findViewById(R.id.goodsinfo_name_title);
        supplierContainer = (LinearLayout) view.findViewById(R.id.goodsinfo_name_content);
        infoIcon = (ImageView) view.findViewById(R.id.right_arrow);
    }

    /**
     * 绑定商品数据
     */
    public void bindGoodsData() {
        // Starts with the goods' own promotion price; the text is overwritten below if a matching
        // sku entry is found.
        nameText.setText(goods.goodname);
        priceText.setText(String.format(context.getResources().getString(
                R.string.price), StringUtil.formatAmount(goods.promotionPrice)));

        currentGoods = SideApplication.getInstance().findGoods(goods);

        // The first shop is the default and its psam becomes goods.selectPsam. With no shops,
        // selectPsam keeps its old value and no stock state is computed here.
        if (kdbList != null && kdbList.size() > 0) {
            selectedKdb = kdbList.get(0);
            goods.selectPsam = selectedKdb.kdbPsam;//店铺信息
            if (propStrList != null && propStrList.size() > 0) {
                // Copies the entry whose psam and sku id match the current goods; the loop has no
                // break, so if several match, the last one wins.
                for (int i = 0; i < propStrList.size(); i++) {//销售属性
                    PropStrJson json = propStrList.get(i);
                    if (json.psam.equalsIgnoreCase(goods.selectPsam)
                            && json.skuid.equals(goods.skuId)) {
                        goods.goodsId = json.goodsId;
                        goods.goodsPoolId = json.goodsPoolId;
                        goods.o2oId = json.o2oId;
                        goods.skuId = json.skuid;
                        goods.promotionPrice = json.price;
                        goods.skuStock = String.valueOf(json.skuStock);
                        goods.skuidstr = json.skuIdStr;
                        goods.isDownSale = json.isDownSale;
                        goods.isDownSale = json.isDownSale;
                        goods.limitCount = json.limitCount;
                        goods.limitMsg = json.limitMsg;
                        priceText.setText(String.format(context.getResources().getString(
                                R.string.price), StringUtil.formatAmount(json.price)));
                        // selectedKdb has just been set, so the business check inside uses the
                        // first shop's flag.
                        updateStockState();
                    }
                }
            }
        }

        // Collects the display name of each property's selected value, each followed by "x". For
        // example, "Red" and "L" give "RedxLx", and the trailing x is cut after the loop to leave
        // "RedxL".
        StringBuilder builder = new StringBuilder();
        if (propertyList != null && propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {
                PropertyJson property = propertyList.get(i);
                // skuidstr holds comma-separated "key:value" segments. The value id is taken from
                // the first segment containing the property key as a substring, so "10:101,20:205"
                // with key "20" gives "205". skuidstr must not be null here.
                String[] properties = goods.skuidstr.split(",");
                String propertySelectId = "";
                for (String p : properties) {
                    if (p.contains(property.propertyKeyId)) {
                        propertySelectId = p.split(":")[1];
                        break;
                    }
                }
                // Unnamed properties get no row but a null placeholder at index i, keeping
                // propertyChecks aligned with propertyList; updateEnableState and the row listener
                // skip nulls.
                if (!TextUtils.isEmpty(property.propertyName)) {
                    addPropertyView(i, property, propertySelectId);
                } else {
                    propertyChecks.add(i, null);
                }
                // Cleared on every pass, so the emptiness check below always passes and the
                // display name comes only from builder after the loop.
                goods.skufrontdisnamestr = "";
                if (TextUtils.isEmpty(goods.skufrontdisnamestr)) {
                    for (int j = 0; j < property.propertyValues.size(); j++) {
                        PropertyValuesJson value = property.propertyValues.get(j);
                        // A property whose selected id matches none of its values adds nothing, so
                        // the name then has fewer segments than there are properties.
                        if (propertySelectId.equals(value.propertyValueId)) {
                            builder.append(value.propertyValue).append("x");
                            break;
                        }
                    }
                }
            }
            if (builder.length() > 0) {
                goods.skufrontdisnamestr = builder.substring(0, builder.length() - 1).toString();
            }
        }
        // The quantity control is centred when there is no sku string, the string is "NONE" or
        // there are no properties, and is left-aligned otherwise. The same params object is set on
        // all three views, so the control and both icons share one position.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) addAndSubView
                .getLayoutParams();
        if (TextUtils.isEmpty(goods.skuidstr) || goods.skuidstr.equals("NONE")
                || propertyList == null || propertyList.size() == 0) {
            params.gravity = Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        addAndSubView.setLayoutParams(params);
        outOfStockIcon.setLayoutParams(params);
        notInBusinessIcon.setLayoutParams(params);

        // Only goods whose platOrSelf is 452 offer a shop choice; for all others the grid is
        // hidden and showDetails shows the supplier instead.
        if (goods.platOrSelf == 452) {
            if (fromCart) {
                // In cart mode, selectedKdb is set here only when there is exactly one shop;
                // otherwise it keeps the first shop chosen above.
                if (detail.kdbList != null && detail.kdbList.size() == 1) {
                    selectedKdb = detail.kdbList.get(0);
                }
                shopLayout.setVisibility(View.GONE);
            } else {
                if (detail.kdbList != null && detail.kdbList.size() > 0) {
                    shopAdapter = new GoodsDetailShopAdapter(context,
                            detail.kdbList);
                    // Preselects the first shop, matching selectedKdb. Index -1 equals no property
                    // index, so collectSkuIds enables values in every row from that shop's sku
                    // segments.
                    shopAdapter.setSelectedPosition(0);
                    collectSkuIds(-1, goods.selectPsam);
                    shopGrid.setAdapter(shopAdapter);
                    shopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Here position is the tapped grid cell, not the page field. Tapping
                            // the selected shop again clears the selection.
                            KdbJson item = (KdbJson) shopAdapter.getItem(position);
                            // shops in state 1 cannot be selected
                            if (item.state != 1) {
                                if (shopAdapter.getSelectedPosition() == position) {
                                    shopAdapter.setSelectedPosition(-1);
                                    selectedKdb = null;
                                } else {
                                    // On a new shop, the values allowed for that shop are
                                    // recomputed, and selectSku looks for an entry with the same
                                    // sku string there. If one is found, price and stock switch to
                                    // it; if not, goods keeps its previous sku fields.
                                    shopAdapter.setSelectedPosition(position);
                                    selectedKdb = detail.kdbList
                                            .get(shopAdapter.getSelectedPosition());
                                    goods.selectPsam = item.kdbPsam;
                                    collectSkuIds(-1, item.kdbPsam);
                                    selectSku(item.kdbPsam, goods.skuidstr);
                                }
                            }
                        }
                    });
                } else {
                    shopLayout.setVisibility(View.GONE);
                }
            }
        } else {
            shopLayout.setVisibility(View.GONE);
        }


        // The quantity resets to 1 on every bind, and the limit and stock checks run through the
        // listener.
        addAndSubView.setNum(1);
        addAndSubView.addNumListener = addNumListener;

        if (!loaded) {
            bottomView.setVisibility(View.GONE);
            showDetails();
        }

    }

    /**
     * onAdd refuses when the chosen shop is closed (isInBusiness 0). For a limited sku of the
     * current shop, it sums the counts SideApplication.updateGoodsSkuId returns for every limited
     * entry and refuses when the quantity plus that sum reaches the limit: limit 3, sum 1,
     * quantity 2 gives 3 >= 3, refused. Then it checks stock.
     */
    private AddAndSubView.onAddNumListener addNumListener = new AddAndSubView.onAddNumListener() {

        @Override
        public void onAdd() {
            if (selectedKdb != null && selectedKdb.isInBusiness == 0) {
                DialogUtil.showMessageDialog(context, "该店铺已打烊，请选择其他店铺~", context.getString(R.string.ok), null);
            } else {
                for (int i = 0; i < propStrList.size(); i++) {
                    if (propStrList.get(i).psam.equalsIgnoreCase(goods.selectPsam) && propStrList.get(i).skuid.equals(goods.skuId) && propStrList.get(i).limitCount > 0) {
                        // 限购商品个数
                        goods.limitCount = propStrList.get(i).limitCount;
                        int itemCount = 0;
                        for (int j = 0; j < propStrList.size(); j++) {
                            PropStrJson propStr = propStrList.get(j);
                            if (propStr.limitCount > 0) {
                                itemCount += SideApplication.getInstance().updateGoodsSkuId(goods, propStr.psam);
                                LogUtil.log.d("bus cart", propStr.psam + "-" + itemCount);
                            }
                        }
                        // 判断限购商品是否已在购物车个数
                        if ((addAndSubView.getNum() + itemCount) >= propStrList.get(i).limitCount) {
                            // The server's limitMsg is preferred; the formatted limit_hint with
                            // limitCount is used only when it is empty.
                            String msg = TextUtils.isEmpty(goods.limitMsg) ? String.format(context.getString(R.string.limit_hint), goods.limitCount) : goods.limitMsg;
                            DialogUtil.showMessageDialog(context, msg, context.getString(R.string.ok), null);
                            return;
                        }
                    }
                }
                // Remaining stock is skuStock minus what getItemPosition returns for the goods.
                // With skuStock "5", a result of 2 and quantity 3, 3 >= 3 blocks the increment. A
                // non-numeric skuStock makes Integer.valueOf throw NumberFormatException.
                int num = Integer.valueOf(goods.skuStock) - SideApplication.getInstance().getItemPosition(goods);
                if (addAndSubView.getNum() >= num) {
                    DialogUtil.showMessageDialog(context, context.getString(R.string.stock_hint), context.getString(R.string.ok), null);
                } else {
                    addAndSubView.setNum(addAndSubView.getNum() + 1);
                }
            }
        }
    };

    /**
     * With no brand, both the brand title and container are hidden; with no introduction, only its
     * title is hidden. The supplier is shown only for goods whose platOrSelf is not 452, and the
     * image list gets an adapter only when there are images.
     */
    private void showDetails() {
        detailLayout.setVisibility(View.VISIBLE);

        if (StringUtil.isEmptyOrNull(goods.brandName)) {
            brandTitleView.setVisibility(View.GONE);
            brandContainer.setVisibility(View.GONE);
        } else {
            brandText.setText(goods.brandName);
        }

        if (StringUtil.isEmptyOrNull(goods.goodintroduce)) {
            introTitleView.setVisibility(View.GONE);
        } else {
            introText.setText(goods.goodintroduce);
        }

        if (goods.platOrSelf != 452) {
            supplierTitleView.setVisibility(View.VISIBLE);
            supplierContainer.setVisibility(View.VISIBLE);
            // 供应商名称
            supplierText.setText(goods.supplierName);
        }

        if (detail.imageList != null && detail.imageList.size() > 0) {
            infoAdapter = new GoodsDetailInfosAdapter(context, detail.imageList);
            infoList.setAdapter(infoAdapter);
        }
    }

    @Override
    public void onPrepareItem(int index, View view, PullToNextView pullView) {
        super.onPrepareItem(index, view, pullView);
        // The scroll view is null until bindItem has run, so the reset to the top is skipped then.
        // bindGoodsData still needs the other cached views.
        if (scrollView != null) {
            scrollView.pageScroll(ScrollView.FOCUS_UP);
        }
        bindGoodsData();
    }

    @Override
    public void onUpdateItem(int index, View view, PullToNextView pullView) {
        super.onUpdateItem(index, view, pullView);
    }

    @Override
    public void onRecycleItem(int index, View view, PullToNextView pullView) {
        super.onRecycleItem(index, view, pullView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Shows exactly one of three states: the quantity control (open and in stock), the
     * out-of-stock icon (open, stock 0 or less) or the closed icon (flag other than 1). It then
     * reports whether adding is allowed.
     */
    private void updateStockState() {
        boolean enabled = true;
        // In cart mode, cartIndex stands in for the business flag. Otherwise the selected shop's
        // flag is used, and no selected shop counts as open. A value of 1 counts as open.
        int instock = fromCart ? cartIndex : (selectedKdb != null ? selectedKdb.isInBusiness : 1);
        if (instock == 1) {
            if (Integer.valueOf(goods.skuStock) > 0) {
                outOfStockIcon.setVisibility(View.INVISIBLE);
                notInBusinessIcon.setVisibility(View.INVISIBLE);
                addAndSubView.setVisibility(View.VISIBLE);
                enabled = true;
            } else {
                outOfStockIcon.setVisibility(View.VISIBLE);
                notInBusinessIcon.setVisibility(View.INVISIBLE);
                addAndSubView.setVisibility(View.INVISIBLE);
                enabled = false;
            }
        } else {
            outOfStockIcon.setVisibility(View.INVISIBLE);
            addAndSubView.setVisibility(View.INVISIBLE);
            notInBusinessIcon.setVisibility(View.VISIBLE);
            enabled = false;
        }
        // The listener is optional; without it, only visibility changes.
        if (this.okEnableListener != null) {
            okEnableListener.onOkEnableChanged(enabled);
        }
    }

    /**
     * Matches the shop by psam without case and the sku string exactly. On a match, goods takes
     * that entry's ids, price, stock and limits, and the price and stock state are refreshed. With
     * no match nothing changes, and with several the last wins.
     */
    private void selectSku(String selectPsam, String skuidstr) {
        for (int i = 0; i < propStrList.size(); i++) {
            PropStrJson json = propStrList.get(i);
            if (json.psam.equalsIgnoreCase(selectPsam)
                    && json.skuIdStr.equals(skuidstr)) {
                goods.goodsId = json.goodsId;
                goods.goodsPoolId = json.goodsPoolId;
                goods.o2oId = json.o2oId;
                goods.skuId = json.skuid;
                goods.promotionPrice = json.price;
                goods.skuStock = String.valueOf(json.skuStock);
                goods.skuidstr = json.skuIdStr;
                goods.isDownSale = json.isDownSale;
                goods.limitCount = json.limitCount;
                goods.limitMsg = json.limitMsg;
                priceText.setText(String.format(context.getResources().getString(
                        R.string.price), StringUtil.formatAmount(json.price)));
                updateStockState();
            }
        }
    }

    /**
     * Indexed like propertyList: a row's selector sits at the property's index, or null for an
     * unnamed property.
     */
    List<SingleSelectCheckBoxs2> propertyChecks = new ArrayList<SingleSelectCheckBoxs2>();

    private void addPropertyView(final int index, final PropertyJson property,
                                 String propertySelectId) {
        View view = View.inflate(context, R.layout.goodsdetail_property_layout,
                null);
        TextView propertyName = (TextView) view
                .findViewById(R.id.property_name);
        // defaultCheck and selectCheck come from the same view id, so both refer to one selector.
        SingleSelectCheckBoxs2 defaultCheck = (SingleSelectCheckBoxs2) view
                .findViewById(R.id.select_radios);
        final SingleSelectCheckBoxs2 selectCheck = (SingleSelectCheckBoxs2) view
                .findViewById(R.id.select_radios);
        if (SideApplication.useFonts) {
            FontsManager.applyToView(view);
        }
        propertyName.setText(property.propertyName.trim());
        // Values are bound before the default selection is set, so that propertySelectId can be
        // found among them.
        selectCheck.bindData(index, property.propertyValues);
        if (!TextUtils.isEmpty(propertySelectId)) {
            defaultCheck.setDefaultSelectId(propertySelectId);
        }
        selectCheck
                .setOnSelectListener(new SingleSelectCheckBoxs2.OnSelectListener() {

                    @Override
                    public void onSelected(final int valueIndex) {
                        // A negative index means the row was deselected; the other rows only
                        // refresh their check states, and goods is left as it is.
                        if (valueIndex < 0) {
                            for (int i = 0; i < propertyChecks.size(); i++) {
                                if (i != index && propertyChecks.get(i) != null) {
                                    propertyChecks.get(i).refreshCheckStates();
                                }
                            }
                        } else {
                            // selectstr is this row's "key:value" segment, for example "20:205".
                            // collectRelatedSkuIds enables, in the other rows, the values that
                            // appear alongside it in some sku, and marks the shops that carry it.
                            String selectstr = buildPropertyKey(property,
                                    valueIndex);
                            ArrayList<String> skuids = collectRelatedSkuIds(
                                    index, selectstr);
                            boolean hasSkuName = !TextUtils.isEmpty(goods.skufrontdisnamestr);
                            if (hasSkuName) {
                                Log.e("---skunamestr = ", goods.skufrontdisnamestr);
                                // Assumes the display name segments follow propertyList order:
                                // "RedxM" with index 1 and value "L" becomes "RedxL".
                                goods.skufrontdisnamestr = replaceSegment(goods.skufrontdisnamestr, "x", index, property.propertyValues.get(valueIndex).propertyValue);
                                Log.e("---skunamestr 1= ", goods.skufrontdisnamestr);
                            } else {
                                // With no display name yet, one is built from the first value of
                                // every property, not from the value just chosen.
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < propertyList.size(); i++) {
                                    builder.append(propertyList.get(i).propertyValues.get(0).propertyValue).append("x");
                                }
                                goods.skufrontdisnamestr = builder.substring(0, builder.length() - 1).toString();
                            }
                            if (!TextUtils.isEmpty(goods.skuidstr)) {
                                Log.e("---skuidstr = ", "" + goods.skuidstr);
                                // Replaces this property's segment of the sku string, assuming its
                                // segments are in propertyList order, and selectSku then loads the
                                // sku that matches the new combination in the current shop.
                                goods.skuidstr = replaceSegment(goods.skuidstr, ",", index, selectstr);
                                Log.e("---skuidstr 1 = ", goods.skuidstr);
                            }
                            selectSku(goods.selectPsam, goods.skuidstr);
                        }
                    }
                });
        // With a single property, each value whose sku entry in any shop has stock 0 or less is
        // disabled as soon as the row is created.
        if (propertyList.size() == 1) {
            PropertyJson propertyJson = propertyList.get(0);
            ArrayList<PropertyValuesJson> propertyValues = propertyJson.propertyValues;
            for (int i = 0; i < propertyValues.size(); i++) {
                String skuIdStr = buildPropertyKey(propertyJson, i);
                for (PropStrJson json : propStrList) {
                    if (skuIdStr.equals(json.skuIdStr)) {
                        if (Integer.valueOf(json.skuStock) <= 0) {
                            selectCheck.setUnEnable(i);
                        }
                    }
                }
            }
        }
        propertyViews.add(view);
        propertyContainer.addView(view);
        // Inserted at the property's index so that propertyChecks.get(i) in updateEnableState and
        // the row listener finds this row's selector.
        propertyChecks.add(index, selectCheck);
    }

    /**
     * propertyId is used as the split regex and as the join separator. An index beyond the segment
     * count throws ArrayIndexOutOfBoundsException.
     */
    public String replaceSegment(String origin, String propertyId, int index, String replace) {
        String[] array = origin.split(propertyId);
        // Only the segment at the given index is replaced, and the segments are joined again. For
        // example, "1:2,3:4" with index 1 and replacement "3:5" gives "1:2,3:5".
        array[index] = replace;
        origin = TextUtils.join(propertyId, array);
        return origin;
    }

    /**
     * Gathers every segment of every sku sold by the given shop, with duplicates kept, and passes
     * them to updateEnableState. For example, a shop with "10:101,20:205" and "10:102,20:205"
     * yields four entries.
     */
    public ArrayList<String> collectSkuIds(int index, String psam) {
        ArrayList<String> skuids = new ArrayList<String>();
        for (int i = 0; i < propStrList.size(); i++) {
            PropStrJson json = propStrList.get(i);
            if (json.psam.equalsIgnoreCase(psam)) {
                String skuidstr = json.skuIdStr;
                String[] skuidlist = skuidstr.split(",");
                for (String skuid : skuidlist) {
                    skuids.add(skuid);
                }
            }
        }
        updateEnableState(index, skuids);
        return skuids;
    }

    /**
     * Uses a substring test on each sku string, then gathers that sku's other segments and its
     * psam. For example, "20:205" matching "10:101,20:205" in shop A adds "10:101" and A. Shops
     * are marked only when the grid adapter exists.
     */
    public ArrayList<String> collectRelatedSkuIds(int index, String selectstr) {
        ArrayList<String> skuids = new ArrayList<String>();
        ArrayList<String> kdbPsam = new ArrayList<String>();
        for (int i = 0; i < propStrList.size(); i++) {
            PropStrJson json = propStrList.get(i);
            String skuidstr = json.skuIdStr;
            if (skuidstr.contains(selectstr)) {
                String[] skuidlist = skuidstr.split(",");
                for (String skuid : skuidlist) {
                    if (!selectstr.equals(skuid))
                        skuids.add(skuid);
                }
                kdbPsam.add(json.psam);
            }
        }
        updateEnableState(index, skuids);
        if (shopAdapter != null) {
            shopAdapter.markSelectedPsams(kdbPsam);
        }
        return skuids;
    }

    /**
     * Enables, for every property except the selected one, the values that
     * occur in the given sku ids and are in stock.
     */
    public void updateEnableState(int selectedIndex, ArrayList<String> list) {
        // Compares each value's "key:value" with the given segments. For each hit, the skus
        // containing that exact segment (split, not substring) decide stock. Duplicate segments in
        // the list repeat the scan and can add the same index more than once.
        for (int i = 0; i < propertyList.size(); i++) {
            if (i == selectedIndex) {
                continue;
            }
            PropertyJson property = propertyList.get(i);
            SingleSelectCheckBoxs2 selectCheck = propertyChecks.get(i);
            if (selectCheck == null) {
                continue;
            }
            ArrayList<Integer> enableList = new ArrayList<Integer>();
            for (int j = 0; j < property.propertyValues.size(); j++) {
                PropertyValuesJson json = property.propertyValues.get(j);
                String skuIdStr = buildPropertyKey(property, j);
                for (int k = 0; k < list.size(); k++) {
                    String needstr = list.get(k);
                    if (skuIdStr.equals(needstr)) {
                        Log.e("---notifySku", i + "-" + skuIdStr);
                        for (int l = 0; l < propStrList.size(); l++) {
                            PropStrJson propStr = propStrList.get(l);
                            if (Arrays.asList(propStr.skuIdStr.split(",")).contains(skuIdStr)) {
                                // Every sku holding this value as one of its segments matches.
                                // goods.skuStock, the add/sub visibility and the listener are
                                // updated on every matching entry, so the last matching entry
                                // decides the final state.
                                goods.skuStock = String.valueOf(propStr.skuStock);
                                if (Integer.valueOf(propStr.skuStock) > 0) {
                                    enableList.add(j);
                                    addAndSubView.setVisibility(View.VISIBLE);
                                    outOfStockIcon.setVisibility(View.INVISIBLE);
                                    if (okEnableListener != null) {
                                        okEnableListener.onOkEnableChanged(true);
                                    }
                                } else {
                                    addAndSubView.setVisibility(View.INVISIBLE);
                                    outOfStockIcon.setVisibility(View.VISIBLE);
                                    if (okEnableListener != null) {
                                        okEnableListener.onOkEnableChanged(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each row gets a fresh list, so a value that did not match in this pass is absent
            // from it.
            selectCheck.setEnableList(enableList);
        }
    }

    /**
     * Told whether the add action should be enabled after stock or sku changes; it may be null.
     */
    private okEnableLisntener okEnableListener;

    public void setOkEnableListener(okEnableLisntener okEnableListener) {
        this.okEnableListener = okEnableListener;
    }

    /**
     * Builds a "key:value" segment in the same form as the parts of skuidstr, for example key "20"
     * and value id "205" give "20:205". j must be a valid value index.
     */
    public String buildPropertyKey(final PropertyJson property, int j) {
        StringBuilder builder = new StringBuilder();
        return builder.append(property.propertyKeyId).append(":").append(property.propertyValues.get(j).propertyValueId).toString();
    }

    /**
     * Implemented by the host to enable or disable its confirm action when the stock or business
     * state of the chosen sku changes.
     */
    public interface okEnableLisntener {
        public void onOkEnableChanged(boolean enable);
    }

    public GoodsDetailShopAdapter getShopAdapter() {
        return shopAdapter;
    }

    public List<View> getPropertyViews() {
        return propertyViews;
    }

    public KdbJson getSelectedKdb() {
        return selectedKdb;
    }

    public AddAndSubView getAddAndSubView() {
        return addAndSubView;
    }

    /**
     * Setting true before the next bind leaves the detail section and bottom view as they are.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

}

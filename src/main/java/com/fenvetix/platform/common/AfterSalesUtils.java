/*
 * Builds and drives a dialog in which the user picks between a refund-with-return and an exchange
 * for an order, then reports the choice through AfterSalesCallback as a JSONObject. The
 * constructor inflates the layout and wires all listeners, so the view fields are set before any
 * other call. bindData then parses a nested JSONArray describing the order, fills the product
 * text, price and per-product return-address list, and fires requestPolicy, which loads policy
 * HTML from the server into the WebView asynchronously. show displays the dialog, and the send and
 * cancel buttons each pass a result to the callback, if one is set, and then dismiss it. isRefund
 * follows the radio group and is read only when the result is sent.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.ui.dialog.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSalesUtils {

    ActionDialog dialog;//售后弹出窗
    private Context context;
    private RadioGroup radioGroup;
    private TextView productName;
    private TextView productAddress;
    private TextView productPrice;
    TextView presentRefund;//本次售后需退款...
    private TextView productPriceDetails;
    private ImageView showAllProductIcon;//显示包含的其他商品
    ListView addressListView;//包含所有商品的地址以及联系方式
    WebView changingPolicyWeb;//换货政策
    private Button sendButton;
    private Button cancelButton;
    private RelativeLayout addressDetailsLayout;
    LinearLayout productMoneyLayout;
    private RadioButton returnedRadio;
    private RadioButton changingRadio;

    boolean isRefund=true;//true为退货退款，false为换货
    boolean isSend=false;//true为发起售后，false为取消
    AfterSalesCallback callback;// 回调函数，返回售后选择结果

    /**
     * Inflation happens here, so the Context must be able to inflate views and host the dialog;
     * every view field is assigned by the time the constructor returns.
     */
    public AfterSalesUtils(Context context) {
        this.context=context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_aftersale, null);
        dialog = new ActionDialog(context, view);
        radioGroup = (RadioGroup) view.findViewById(R.id.group_changing_or_refunding);
        // Choosing exchange hides the amount layout and the refund-amount text, and choosing
        // refund shows them again; those fields are looked up further down, after this listener is
        // registered, but the listener only reads them when it fires.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_changing) {
                    isRefund=false;
                    if(productMoneyLayout!=null){
                        productMoneyLayout.setVisibility(View.GONE);
                    }
                    if(presentRefund!=null){
                        presentRefund.setVisibility(View.GONE);
                    }


                } else if (checkedId == R.id.btn_returned) {
                    isRefund=true;
                    if(productMoneyLayout!=null){
                        productMoneyLayout.setVisibility(View.VISIBLE);
                    }
                    if(presentRefund!=null){
                        presentRefund.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
        changingRadio = (RadioButton) view.findViewById(R.id.btn_changing);
        returnedRadio = (RadioButton) view.findViewById(R.id.btn_returned);
        productName = (TextView) view.findViewById(R.id.product_name);
        productAddress = (TextView) view.findViewById(R.id.product_address);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        productMoneyLayout= (LinearLayout) view.findViewById(R.id.product_money_lay);
        productPriceDetails = (TextView) view.findViewById(R.id.product_price_details);
        presentRefund= (TextView) view.findViewById(R.id.present_refund);//本次退款商品金额
        changingPolicyWeb = (WebView) view.findViewById(R.id.changing_policy_web);
        showAllProductIcon = (ImageView) view.findViewById(R.id.show_all_product);
        // JavaScript is enabled so that any script inside the policy HTML loaded by requestPolicy
        // can run.
        changingPolicyWeb.getSettings().setJavaScriptEnabled(true);

        addressDetailsLayout = (RelativeLayout) view.findViewById(R.id.lay_address_details);
        addressListView = (ListView) view.findViewById(R.id.listview_address_details);//地址及联系方式商品列表
        // Disabled so the rows only display details and do not react to touches; the whole list is
        // shown or hidden by tapping the address-details layout instead.
        addressListView.setEnabled(false);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSend=true;
                if(callback!=null){
                    // Both values are stored as the strings "true" or "false", not as JSON
                    // booleans, so a receiver must compare text, e.g. choosing exchange sends
                    // isRefund as "false".
                    JSONObject jb=new JSONObject();
                    try {
                        jb.put("isRefund",""+isRefund);
                        jb.put("isSend",""+isSend);
                        callback.onResult(jb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog is dismissed even when no callback is set or the JSON put fails.
                dialog.dismiss();
            }
        });
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSend=false;
                if(callback!=null){
                    // Unlike the send path, only isSend is put here, and as a JSON boolean rather
                    // than a string, so a cancel result carries no isRefund key.
                    JSONObject jb=new JSONObject();
                    try {
                        jb.put("isSend",isSend);
                        callback.onResult(jb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Each AddressDetails entry gets one row through ListViewAdapter. The list's layout height is
     * multiplied by the entry count so every row fits without scrolling, e.g. a height of 120 px
     * and 3 entries gives 360 px; an empty list gives a height of 0.
     */
    public void fillAddressList(List<AddressDetails> addressDetailsList){
        ListViewAdapter adapter=new ListViewAdapter(context, addressDetailsList);
        if(addressListView!=null){
            addressListView.getLayoutParams().height=addressListView.getLayoutParams().height*addressDetailsList.size();
            addressListView.setAdapter(adapter);
        }
    }
    //填充数据
    public void bindData(JSONArray Jarray){
        Log.d("777777", "" + Jarray);
        List<AddressDetails> detailsList=new ArrayList<>();
        // A null array leaves all views untouched and sends no policy request.
        if (Jarray != null) {

            try {
                 // The first element is read as the array describing one order; more than two
                 // entries in it marks an order with several products. In that case its element 0
                 // is an array of product objects, element 1 a status value and element 2 the
                 // amounts array; otherwise element 0 is a single product object.
                 if (Jarray.getJSONArray(0).length() > 2) {//一条订单有多个商品

                    if(showAllProductIcon!=null){
                        showAllProductIcon.setVisibility(View.VISIBLE);
                    }
                     // Starts at index 1 because index 0 is the product shown in the header, so an
                     // order array holding one object yields an empty list. goodscount must be an
                     // integer string, or parseInt throws NumberFormatException, which this method
                     // does not catch.
                     for(int k=1;k<Jarray.getJSONArray(0).getJSONArray(0).length();k++){
                         JSONObject addressJson = Jarray.getJSONArray(0).getJSONArray(0).getJSONObject(k);//地址及联系方式
                         AddressDetails details=new AddressDetails();
                         details.setName(addressJson.getString("goodsname"));
                         details.setSupplier(addressJson.getString("providerName"));
                         details.setTel(addressJson.getString("clientServiceTel"));
                         details.setAddress(addressJson.getString("returnaddress"));
                         details.setCount(Integer.parseInt(addressJson.getString("goodscount")));
                         detailsList.add(details);
                     }
                    JSONObject productJson = Jarray.getJSONArray(0).getJSONArray(0).getJSONObject(0);//商品全称
                    // Indices 0, 1 and 2 feed countPrice, mallPriste and couponPrice below, each
                    // parsed as a double and formatted with the MSG01003 pattern; a non-numeric
                    // entry throws NumberFormatException.
                    JSONArray productSum = Jarray.getJSONArray(0).getJSONArray(2);//最终金额，商品金额以及优惠券金额
                    // Each bindData call sends a fresh policy request, and its reply arrives after
                    // this method has returned.
                    requestPolicy();
                    showProductInfo(
                            productJson.getString("goodsname"),
                            productJson.getString("providerName"),
                            productJson.getString("clientServiceTel"),
                            productJson.getString("returnaddress"),
                            String.format(context.getResources().getString(R.string.MSG01003), Double.valueOf(Double.parseDouble(productSum.get(0).toString()))),
                            String.format(context.getResources().getString(R.string.MSG01003), Double.valueOf(Double.parseDouble(productSum.get(1).toString()))),
                            String.format(context.getResources().getString(R.string.MSG01003), Double.valueOf(Double.parseDouble(productSum.get(2).toString()))),
                            Jarray.getJSONArray(0).get(1).toString()
                    );
                    // The listener is attached again on every multi-product bind; each tap toggles
                    // the row list between visible and gone.
                    if(addressDetailsLayout!=null){
                        addressDetailsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//点击展开中间预览退货商品列表
                                    if(addressListView!=null){
                                        if(addressListView.getVisibility()==View.VISIBLE){
                                            addressListView.setVisibility(View.GONE);
                                        }else {
                                            addressListView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                        fillAddressList(detailsList);
                }else{//一条订单一个商品
                     // With one product there is no extra list, so the expand icon and the list
                     // are hidden.
                     if(showAllProductIcon!=null){
                         showAllProductIcon.setVisibility(View.GONE);
                     }
                     if(addressListView!=null){
                         addressListView.setVisibility(View.GONE);
                     }
                    JSONObject productJson = Jarray.getJSONArray(0).getJSONObject(0);//商品全称
                    requestPolicy();
                    // The total is computed locally as unit final price times count, e.g.
                    // goodsfinalprice 12.5 and goodscount 3 give 37.5 before formatting; the two
                    // null amounts make showProductInfo hide the price-details line.
                    showProductInfo(
                            productJson.getString("goodsname"),
                            productJson.getString("providerName"),
                            productJson.getString("clientServiceTel"),
                            productJson.getString("returnaddress"),
                            String.format(context.getResources().getString(R.string.MSG01003), Double.valueOf(Double.parseDouble(productJson.getString("goodsfinalprice"))*Integer.parseInt(productJson.getString("goodscount")))),
                            null,
                            null,
                            Jarray.getJSONArray(0).get(1).toString()
                    );

                    }
                } catch (JSONException e) {
                    // A missing key or wrong type stops parsing at that point, so views filled
                    // before the failure keep their new values while later ones keep their old
                    // ones.
                    e.printStackTrace();
                }
            }
        }

    /**
     * Posts to the message/detail endpoint with a fixed id and empty mobile and token parameters,
     * then loads the reply's content field as HTML into the policy WebView; on failure a toast
     * appears and the WebView is hidden.
     */
    private void requestPolicy(){
        BusinessRequest request = new BusinessRequest(context) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The result object's string form is parsed again as JSON, so it must render as
                // JSON object text; otherwise JSONException is caught and the WebView keeps its
                // previous visibility.
                String json = getResponse().getResult().toString();
                try{
                    JSONObject jsonGet = new JSONObject(json);
                    if (changingPolicyWeb != null && jsonGet != null) {
                        changingPolicyWeb.setVisibility(View.VISIBLE);
                        // The HTML is rendered directly from the string as text/html in UTF-8
                        // rather than fetched from a URL.
                        changingPolicyWeb.loadDataWithBaseURL("", jsonGet.getString("content"),
                                "text/html", "UTF-8", "");
                    } else {
                        changingPolicyWeb.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                ToastUtil.show(context, "获取数据失败");
                changingPolicyWeb.setVisibility(View.GONE);
            }
        };

        request.setUrl(Config.getBaseUrl() + "message/detail");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        HttpRequestParams requestParams = request.getRequestParams();
        requestParams.put("id", "62");
        requestParams.put("mobile", "");
        requestParams.put("token", "");
        request.execute();
    }

    //显示商品信息
    public void showProductInfo(String title,String Supplier,String tel,String address,String countPrice,String mallPriste,String couponPrice,String isstatus) {
        if (productName != null) {
            productName.setText(title+","+Supplier+","+tel);
        }
        if (productAddress != null) {
            productAddress.setText(address);
        }
        if (productPrice != null) {
            productPrice.setText("￥" + countPrice);
        }
        if (productPriceDetails != null) {
            if(couponPrice==null) {
                productPriceDetails.setVisibility(View.GONE);
            }else{
                productPriceDetails.setVisibility(View.VISIBLE);
                productPriceDetails.setText("(商品金额￥" + mallPriste + "-优惠券￥" + couponPrice+")");
            }
        }

    }

    /**
     * Supplies one row per AddressDetails, showing its name, phone, address and supplier.
     */
    class ListViewAdapter extends BaseAdapter {
        private List<AddressDetails> addressDetailsList;
        private Context context;

        /**
         * The list is kept by reference, not copied.
         */
        public ListViewAdapter(Context context, List addressDetailsList ){
            this.context = context;
            this.addressDetailsList = addressDetailsList;
        }

        @Override
        public int getCount() {
            return addressDetailsList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressDetailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressDetails addressDetails = addressDetailsList.get(position);
            ViewHolder viewHolder = null;
            // A new item view is inflated only when the ListView has none to recycle; its child
            // views are cached in a ViewHolder stored as the tag, so recycled views skip
            // findViewById and only get their texts reset.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.aftersales_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id. list_proName);
                viewHolder.telView = (TextView) convertView.findViewById(R.id. list_phoneNumber);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id. listItem_addressDetails);
                viewHolder.supplierView = (TextView) convertView.findViewById(R.id. list_supplierName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(addressDetails.getName());
            viewHolder.telView.setText(addressDetails.getTel());
            viewHolder.addressView.setText(addressDetails.getAddress());
            viewHolder.supplierView.setText(addressDetails.getSupplier());
            return convertView;
        }

        class ViewHolder {
            TextView nameView;//商品名称
            TextView telView;//商品售后联系电话
            TextView addressView;//退货地地址
            TextView supplierView;//商家
        }
    }
    /**
     * The dialog is created in the constructor; if bindData has not run first, it shows the
     * layout's default texts.
     */
    public void show(){
        if(dialog!=null){
            dialog.show();
        }
    }
    /**
     * Can be set before or after show, because the buttons read the field only when clicked; with
     * none set, the buttons just dismiss the dialog.
     */
    public void setCallback(AfterSalesCallback callback) {
        this.callback = callback;
    }
    //回调函数的接口
    public interface AfterSalesCallback {
        public void onResult(JSONObject index);
    }
    /**
     * Holds one row's data for the address list; as an inner class, each instance keeps a
     * reference to its enclosing AfterSalesUtils.
     */
    public  class AddressDetails {

        private String name;//商品名称
        private String supplier;//商家
        private String tel;//商品售后联系电话
        private String address;//退货地地址
        private int count;//该地址商品的数量

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {

            this.name = name;
        }

        public String getName() {
            return name;
        }


        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel() {
            return tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getSupplier() {
            return supplier;
        }


    }

}

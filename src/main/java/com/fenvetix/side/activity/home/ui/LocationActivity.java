/*
 * Lets the user choose the location the app works with, from four sources: a device fix that is
 * reverse-geocoded to an address, a keyword place search with paged loading, locally stored
 * history, and up to three shipping addresses cached in preferences and refreshed from the server.
 * Each choice goes to SideApplication.setLocation and sets fontsRequested, and the activity then
 * finishes, except when a location fix fails. searchResults is shared by search, the paging
 * callback and the list adapter. Location and search answers arrive later through callbacks that
 * update the views and fields.
 */
package com.fenvetix.side.activity.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.HistoricalLocationAdapter;
import com.fenvetix.side.activity.home.adapter.LocationAdapter;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.db.HomeLocationDB;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.AutoListView;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.BaiduLocationRetrieveUtils;
import com.fenvetix.ui.common.BaiduLocationUtils;
import com.fenvetix.ui.component.ClearEditText;
import com.fenvetix.ui.dialog.CustomDialog;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页的定位页面
 */
public class LocationActivity extends AppBaseActivity implements AutoListView.OnLoadListener{


    /**
     * Filled by the generated injector from the layout ids and cleared again by its reset.
     */
    @InjectView(R.id.location_layout)
    LinearLayout locationlayout;
    @InjectView(R.id.keyword_et)
    ClearEditText searchBox;
    @InjectView(R.id.history_list)
    ListView historyList;
    @InjectView(R.id.address_list)
    AutoListView addressList;
    @InjectView(R.id.history_layout)
    LinearLayout historyView;
    @InjectView(R.id.clear_history_btn)
    Button clearHistoryBtn;
    @InjectView(R.id.input_address)
    LinearLayout addressLayout;
    @InjectView(R.id.address_city)
    TextView addressCity;
    @InjectView(R.id.location_lay)
    LinearLayout locationLay;
    @InjectView(R.id.net_error_lay)
    LinearLayout netErrorLay;
    @InjectView(R.id.net_error_btn)
    Button netErrorBtn;
    @InjectView(R.id.back_btn)
    ImageView backButton;
    @InjectView(R.id.shipping_addr_lay)
    LinearLayout shippingAddrLay;
    @InjectView(R.id.shipping_addr_list)
    ListView shippingAddrListView;
    @InjectView(R.id.foot_mes)
    TextView netErrorMes;

    private SideApplication app;
    LklPreferences preferences;

    /**
     * startLocate creates and shows the progress dialog only while this is 0.
     */
    private int retryCount = 0;

    /**
     * Replaced on every parse of address data and holds at most three entries.
     */
    private List<MyLocation> shippingAddresses;
    /**
     * Created in startLocate and dismissed when the location fix fails.
     */
    ProgressDialog locationDialog;
    ProgressDialog searchDialog;

    HomeLocationDB locationDb;
    MyLocation currentLocation;
    List<MyLocation> historyLocations;

    LocationAdapter adapter;
    HistoricalLocationAdapter historicalAdapter;

    LocationActivity.ShippingAddrAdapter shippingAdapter;


    /**
     * Set from the intent action in initData; after a successful fix they choose which screen to
     * launch before finishing.
     */
    boolean fromHomeSearch = false;
    boolean fromUserCenter = false;

    //百度地图服务的地理编码信息接口
    GeoCoder geoCoder = null;

    /**
     * Written by the reverse geocode listener before its callback runs; null when the lookup
     * failed.
     */
    String resolvedAddress = null;

    /** 定位及检索工具 */
    private BaiduLocationUtils locationUtils;
    private BaiduLocationRetrieveUtils retrieveUtils;

    /**
     * False when neither GPS nor a network is available; onLocateFailed then skips its dialog,
     * because the user already saw the location service prompt.
     */
    boolean locationServiceEnabled = true;
    /**
     * Null until the first search. search replaces it with a new list, each page of results is
     * appended to it, and the location adapter is given this same list.
     */
    List<MyLocation> searchResults = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData and setListeners run after the layout and the shared singletons are in place,
        // because both use the view fields and preferences.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        hideNavigationBar();
        app = SideApplication.getInstance();
        preferences = LklPreferences.getInstance();

        initData();
        setListeners();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (app == null) { return; }
    }




    /**
     * A fresh search passes dismissOnFinish true, so the progress dialog is shown and later
     * closed. Paging passes false, so the dialog is created but never shown or dismissed. The city
     * argument is passed through to the retrieval helper unchanged.
     */
    private void searchAddress(String city, String name, final int pageNum, int pageSize, final boolean dismissOnFinish)
    {
        // Each call creates a new dialog and replaces the field, so the callbacks below refer to
        // the latest one.
        searchDialog = DialogUtil.createProgressDialog(getSupportFragmentManager(), "搜索中...");
        if (searchDialog != null && dismissOnFinish) {
            searchDialog.showDialog();
        }
        retrieveUtils = BaiduLocationRetrieveUtils.getInstance();
        retrieveUtils.searchPage(city, name, pageNum, pageSize, new BaiduLocationRetrieveUtils.LocationRetrieveCallBack() {
            @Override
            public void onPoiFound(PoiInfo poiInfo) {
                // A single place only closes the dialog; nothing is added to the results.
                if (searchDialog != null && searchDialog.getShowsDialog() && dismissOnFinish)
                {
                    searchDialog.dismiss();
                }
            }

            @Override
            public void onPoiListFound(List<PoiInfo> poiInfos) {
                if (searchDialog != null && searchDialog.getShowsDialog()&& dismissOnFinish)
                {
                    searchDialog.dismiss();
                }
                // Each result becomes a MyLocation built from latitude, longitude, address and
                // name, and is appended, so a page adds to any pages already loaded.
                for (int i = 0; i < poiInfos.size(); i++){

                    double lat = poiInfos.get(i).location.latitude;
                    double lon = poiInfos.get(i).location.longitude;
                    MyLocation tempLocation = new MyLocation(poiInfos.get(i).location.latitude,poiInfos.get(i).location.longitude, poiInfos.get(i).address, poiInfos.get(i).name);
                    searchResults.add(tempLocation);
                }
                // The adapter is created on the first page and afterwards only gets the list
                // again.
                if(adapter == null) {
                    adapter = new LocationAdapter(LocationActivity.this, searchResults);
                    addressList.setAdapter(adapter);
                }
                else {
                    adapter.setLocations(searchResults);
                }
                // finishLoad ends the list's loading state, and the page's result count is handed
                // to the list.
                addressList.finishLoad();
                addressList.setResultSize(poiInfos.size());

            }

            @Override
            public void onFailed() {
                Log.e("888888", "--失败---");
                if (searchDialog != null && searchDialog.getShowsDialog()&& dismissOnFinish)
                {
                    searchDialog.dismiss();
                }
                // A failed search shows the error panel with the "more precise address" message
                // and no retry button.
                showNetError(true, true);
            }
        });

    }

    /**
     * Starts an asynchronous reverse geocode. When the answer arrives, resolvedAddress holds the
     * address, or null if the lookup failed, and then runs.
     */
    private void reverseGeocode(double lat, double lon, final Runnable then){
        // Each call creates a new GeoCoder and overwrites the field; onDestroy destroys the one
        // held last.
        geoCoder = GeoCoder.newInstance();

        LatLng point = new LatLng(lat, lon);

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Reset first so a failed lookup can't leave the previous call's address in place.
                resolvedAddress = null;
                if (result != null) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                        resolvedAddress = result.getAddress().toString();
                        Log.e("反地理编码地址为----",resolvedAddress);
                    }
                }
                // then runs on success and on failure alike, so the caller always goes on.
                then.run();
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }


    private void setListeners()
    {
        // A shipping address is applied directly, without being saved to history.
        shippingAddrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyLocation loc = shippingAdapter.getLocation(i);
                SideApplication.getInstance().setLocation(loc);
                SideApplication.getInstance().fontsRequested = true;
                finish();
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyLocation loc = historicalAdapter.getLocationAt(i);
                SideApplication.getInstance().setLocation(loc);
                SideApplication.getInstance().fontsRequested = true;
                finish();
            }
        });

        // A search result is applied, saved to the history database and the history list reloaded.
        // The search views are then reset before the activity finishes.
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks before any search, or at a position past the adapter's items, are
                // ignored.
                if (adapter == null || adapter.getCount() <= i) return;
                MyLocation loc = adapter.getLocationAt(i);
                SideApplication.getInstance().setLocation(loc);
                SideApplication.getInstance().fontsRequested = true;
                locationDb.save(loc); //保存到历史记录
                if (locationDb.hasRecords()) {
                    historyLocations = locationDb.getLocations();
                    historicalAdapter.setLocations(historyLocations);
                }
                searchBox.setText(loc.getName());
                searchResults.clear();
                addressList.setVisibility(View.GONE);
                historyView.setVisibility(View.VISIBLE);
                finish();
            }
        });


        // Only the keyboard's search action is handled and consumed; any other action returns
        // false so default handling goes on.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(LocationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //隐藏软键盘

                    if(checkNetworkConnected()) {
                        showNetError(false, false);
                        final String key = searchBox.getText().toString();
                        search(key);
                        historyView.setVisibility(View.GONE);
                        addressList.setVisibility(View.VISIBLE);
                    }else {
                        showNetError(true,false);
                    }

                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * A new list is made before searching, so the first page of a new keyword doesn't mix with
     * results from the previous one. An empty or blank key shows a toast and starts no search.
     */
    private void search( String key){
        searchResults = new ArrayList<MyLocation>();
        if(!key.toString().trim().equals("")){
            //假定页码为 1，单页容量为20
            searchAddress("", key,1, 20, true);

        }else {
            ToastUtil.show(LocationActivity.this, "请输入搜索地址");
        }
    }



    //初始化一些数据
    private void initData()
    {
        addressList.setOnLoadListener(LocationActivity.this);
        if(getIntent().getAction()!=null){
            if(getIntent().getAction().equals("home_search_into")){
                fromHomeSearch = true;
            }else if(getIntent().getAction().equals("home_usercenter_into")){
                fromUserCenter = true;
            }
        }
        checkLocationService();
        ApplicationEx sd = ApplicationEx.getInstance();
        String phone = sd.getSessionUser().getMobile();
        // When the session allows it, cached address data is shown at once. A server refresh
        // follows only when the user has a mobile number; otherwise the shipping panel is hidden.
        if(!sd.isLoginRequired() || sd.getSession().isValid()){
            String addressData = preferences.getString("addressData"); //从本地缓存中取出地址数据
            if(addressData != null && !addressData.trim().equals("")) {
                parseShippingAddresses(addressData);
            }
            if(phone!=null){
                shippingAddrLay.setVisibility(View.VISIBLE);
                requestShippingAddresses(this, phone);
            }
        }else{
            shippingAddrLay.setVisibility(View.GONE);
        }

        locationDb = new HomeLocationDB(this);
        // An empty list and adapter are attached first, so the history list has an adapter even
        // when the database has no records.
        historyLocations = new ArrayList<MyLocation>();
        historicalAdapter = new HistoricalLocationAdapter(this, historyLocations);
        historyList.setAdapter(historicalAdapter);

        if (locationDb.hasRecords()) {
            historyLocations = locationDb.getLocations();
            historicalAdapter.setLocations(historyLocations);
        }

        // The history panel and clear button are made visible only when there are entries;
        // otherwise they keep the layout's visibility.
        if (historyLocations.size() > 0) {
            clearHistoryBtn.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.VISIBLE);
        }
    }

    public void checkLocationService(){
        // The prompt appears only when GPS is off and there is also no network; either one is
        // enough to count the service as enabled.
        if (!DeviceInfoUtil.isGpsEnabled(this) && !DeviceInfoUtil.isNetworkConnected(this)) {
            final CustomDialog customDialog = CustomDialog.create(this,
                    "您还没有打开定位服务",
                    "请进入系统的 \"设置\" 内开启 \"定位服务\" .",
                    "知道了", null,null ,
                    true,null);
            customDialog.show();
            locationServiceEnabled = false;
        } else {
            locationServiceEnabled = true;
        }
    }
    /**
     * isError true swaps the location panel for the error panel. preciseAddress then picks the
     * search-failure text with no retry button, or the network-error text with the retry button
     * shown. isError false restores the location panel.
     */
    private void showNetError(boolean isError, boolean preciseAddress) {
        if (isError) {
            locationLay.setVisibility(View.GONE);
            netErrorLay.setVisibility(View.VISIBLE);
            if (preciseAddress)
            {
                netErrorBtn.setVisibility(View.GONE);
                netErrorMes.setText("请输入更精确的地址");

            }
            else
            {
                netErrorBtn.setVisibility(View.VISIBLE);
                netErrorMes.setText(getResources().getString(R.string.net_error));
            }

        } else {
            locationLay.setVisibility(View.VISIBLE);
            netErrorLay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog and returns false when there is no network connection.
     */
    public boolean checkNetworkConnected() {
        if (!DeviceInfoUtil.isNetworkConnected(this)) {
            final CustomDialog customDialog = CustomDialog.create(this,
                    "搜索不成功",
                    "无法获取到当前位置,请使用其他连网方式。",
                    "知道了", null,null ,
                    true,null);
            customDialog.show();
            return false;
        } else {
            return true;
        }
    }



    @OnClick({R.id.clear_history_btn,R.id.keyword_et,R.id.back_btn,R.id.location_layout,R.id.input_address,R.id.net_error_btn})
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Clears history in the database, in memory and in the adapter, then hides the history
            // panel.
            case R.id.clear_history_btn:
                locationDb.clear();
                historyLocations.clear();
                historicalAdapter.setLocations(historyLocations);
                clearHistoryBtn.setVisibility(View.GONE);
                historyView.setVisibility(View.GONE);
                break;
            case R.id.keyword_et:
                searchBox.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.location_layout:
                // The service check runs first so locationServiceEnabled is current; the location
                // request is made either way.
                checkLocationService();
                startLocate();
                break;
            // Retry repeats the same flow as the keyboard search action, using the current search
            // text.
            case R.id.net_error_btn://网络连接失败 重新连接
                if(checkNetworkConnected()) {

                    showNetError(false, false);
                    final String key = searchBox.getText().toString();
                    search(key);
                    historyView.setVisibility(View.GONE);
                    addressList.setVisibility(View.VISIBLE);
                }else {
                    showNetError(true,false);
                }
                break;
            default:
                break;
        }
    }
    private void startLocate()
    {
        if (retryCount == 0) {
            locationDialog = DialogUtil.createProgressDialog(getSupportFragmentManager(), "定位中...");
            locationDialog.showDialog();
        }
        // The location row stays unclickable until a callback answers, so another request can't
        // start meanwhile; both callbacks make it clickable again.
        locationlayout.setClickable(false);
        /** 初始化百度定位工具 */
        locationUtils = BaiduLocationUtils.getInstance();
        locationUtils.requestLocation(this, new BaiduLocationUtils.LKLLocationCallBack() {
            @Override
            public void onLocated(final JSONObject jsonLocation) {
                locationlayout.setClickable(true);

                // org.json's optDouble yields NaN for a missing key, and optString yields an empty
                // string.
                final double lat = jsonLocation.optDouble("lat");
                final double lon = jsonLocation.optDouble("lon");
                final String addressBD = jsonLocation.optString("address");
                // The location is built only after the reverse geocode answers, from the fix's own
                // address and the geocoded one, which may be null.
                reverseGeocode(lat, lon, new Runnable() {
                    @Override
                    public void run() {
                        currentLocation = new MyLocation(lat, lon, addressBD, resolvedAddress);
                        String addr = jsonLocation.optString("street");
                        String addrDetail = jsonLocation.optString("streetNum");
                        // Street and number are joined with no separator, so "Main St" and "12"
                        // give "Main St12".
                        currentLocation.setStreetNum(addr+addrDetail);

                        SideApplication.getInstance().setLocation(currentLocation);
                        // Choosing a new location by fix empties the cart, and the "cart"
                        // broadcast tells receivers to refresh.
                        SideApplication.getInstance().clearCart();
                        sendBroadcast(new Intent("cart"));
                        SideApplication.getInstance().fontsRequested = true;
                        locationDb.save(currentLocation);


                        if (locationDb.hasRecords()) {
                            historyLocations = locationDb.getLocations();
                            historicalAdapter.setLocations(historyLocations);
                        }
                        if(fromHomeSearch) {
                            BusinessLauncher.getInstance().launchActivity(".activity.home.ui.HomeSearch");
                            finish();
                        }
                        if(fromUserCenter) {
                            BusinessLauncher.getInstance().launchBusiness("usercenter");
                            finish();
                        }
                        // The activity finishes after every successful fix, whichever screen was
                        // launched.
                        finish();
                    }
                });
            }

            @Override
            public void onLocateFailed() {

                locationlayout.setClickable(true);
                //百度定位SDK定位到经纬度异常处理
                locationDialog.dismissAllowingStateLoss();
                // A failed fix clears the app's location.
                SideApplication.getInstance().setLocation(null);
                if(locationServiceEnabled)
                  CustomDialog.create(LocationActivity.this,
                          "定位不成功",
                          "无法获取到当前位置,请使用其他连网方式。",
                          "知道了", null, null,
                          true, null).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the location client, the place search helper and the last geocoder.
        super.onDestroy();
        if (locationUtils != null) {
            locationUtils.stop();
        }
        if(retrieveUtils != null)
        {
            retrieveUtils.release();
        }
        if(geoCoder!=null) {
            geoCoder.destroy();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret;
        // On a touch down outside the focused text field, the soft keyboard is hidden before
        // normal dispatch. Other events go to the window and then to onTouchEvent, like the
        // default dispatch, without the user interaction hook that only touch down receives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(event);
        } else {
            Window window = this.getWindow();
            if (window.superDispatchTouchEvent(event)) {
                ret = true;
            } else {
                ret = onTouchEvent(event);
            }
        }
        return ret;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. The comparison is strict, so a field at left 40, top 100, 200 by 50 treats x from 41
     * to 239 as inside, and a touch at x 40 counts as outside. A null or non-text view gives
     * false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            else {
                return true;
            }
        }
        return false;
    }

    private void refreshShippingAddresses()
    {
        // A null or empty list hides the shipping panel.
        if (shippingAddresses == null || shippingAddresses.size() == 0)
        {
            shippingAddrLay.setVisibility(View.GONE);
            return;
        }
        shippingAddrLay.setVisibility(View.VISIBLE);

        if (shippingAddrListView != null)
        {
            // A new adapter is built on every refresh, wrapping the current list.
            shippingAdapter = new LocationActivity.ShippingAddrAdapter(LocationActivity.this, shippingAddresses);

            // 给listview设置适配器
            shippingAddrListView.setAdapter(shippingAdapter);
        }
    }

    /**
     * Posts the phone number to the address endpoint with no progress dialog. On success the raw
     * data is stored under "addressData", the key initData reads, so the next visit shows the
     * cached list before the server answers. On failure the panel is hidden.
     */
    private void requestShippingAddresses(Context context,String userName)
    {
        BusinessRequest request = new BusinessRequest(context) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                String addressData = getResponse().getData().toString();
                preferences.putString("addressData", addressData); //本地缓存存储地址数据
                String addressJsonData = preferences.getString("addressData"); //从本地缓存中取出数据并解析
                parseShippingAddresses(addressJsonData);
            }
            @Override
            public void onFailure(BaseException exception)
            {
                super.onFailure(exception);
                shippingAddrLay.setVisibility(View.GONE);

            }
        };
        request.setShowProgress(false);
        request.setProgressMessage("加载中...");
        request.setCancelable(false);
        request.setUrl(Config.getBaseUrl() + "address/findalladdress");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        request.getRequestParams().put("phone", userName);
        request.execute();
    }

    /**
     * Parses a JSON array of addresses and then refreshes the panel. A missing key or a bad value
     * aborts the rest: entries already added stay in the new list, but the refresh isn't reached,
     * so the panel keeps showing the previous adapter.
     */
    final void parseShippingAddresses(String addressJsonData)
    {
        try
        {
            JSONArray ary = new JSONArray(addressJsonData);
            shippingAddresses = new ArrayList<MyLocation>();
            // At most three entries are read: five entries give 3, and two give 2.
            int itemCount = ary.length() > 3 ? 3 : ary.length();
            LogUtil.print("777777",ary.toString());
            for (int i = 0; i < itemCount; i++)
            {
                JSONObject item = ary.getJSONObject(i);
                MyLocation shippr = new MyLocation();
                shippr.setUserName(item.getString("name"));
                shippr.setAddress(item.getString("address"));
                // The "address" value fills both address and street number, and "addr" fills the
                // details shown in the row.
                shippr.setStreetNum(item.getString("address"));
                shippr.setAddressDetails(item.getString("addr"));
                shippr.setPhone(item.getString("phone"));
                // position_y is the latitude and position_x the longitude.
                shippr.setLatitude(item.getDouble("position_y"));
                shippr.setLongitude(item.getDouble("position_x"));
                // An entry is kept only when StringUtil.formatAmount of its latitude gives a
                // non-empty string.
                if (!TextUtils.isEmpty(StringUtil.formatAmount(shippr.getLatitude())) ||
                        !TextUtils.isEmpty(StringUtil.formatAmount(shippr.getLatitude())))
                {
                    shippingAddresses.add(shippr);
                }

            }
            refreshShippingAddresses();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoad() {
        final String key = searchBox.getText().toString();
        if(adapter!=null) {
            searchAddress("",key, adapter.getCount() / 20 + 1, 20, false);
        }
    }

    /**
     * Shows the given list as is, without copying it, and uses the position as the item id.
     */
    public class ShippingAddrAdapter extends BaseAdapter
    {
        private Context context;
        private List<MyLocation> items;

        //构造方法
        public ShippingAddrAdapter(Context context, List<MyLocation> items)
        {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int i)
        {
            return getLocation(i);
        }

        public MyLocation getLocation(int i)
        {
            return items.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            if (SideApplication.useFonts) {
                FontsManager.applyToView(view);
            }
           ViewHolder holder = null;
            if (view == null)
            {
                view = LayoutInflater.from(context).inflate(R.layout.item_shipping_addr, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.addr_name_tv);
                holder.phoneView = (TextView) view.findViewById(R.id.addr_phone_tv);
                holder.addressView = (TextView) view.findViewById(R.id.addr_details_tv);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();

            }
            if(items.get(i)!=null) {
                if (!TextUtils.isEmpty(items.get(i).getUserName())
                        ) {
                    holder.nameView.setText(items.get(i).getUserName());
                }
                if (!TextUtils.isEmpty(items.get(i).getAddressDetails())) {
                    holder.addressView.setText(items.get(i).getAddressDetails());
                }
                if (!TextUtils.isEmpty(items.get(i).getPhone())) {
                    holder.phoneView.setText(items.get(i).getPhone());
                }
            }
            return view;
        }

        /**
         * Caches the row's name, address and phone text views.
         */
        class ViewHolder
        {
            TextView nameView;
            TextView addressView;
            TextView phoneView;

        }
    }

}

/*
 * Shows the signed-in user's saved addresses in a swipeable list and, when opened from an order
 * flow, lets the user pick one and returns it to the caller. onResume reads the mode and the
 * preselected id from the launching intent. It then starts a server load, plain or sorted by
 * distance, and binds a fresh AddressAdapter to the shared addresses list. Request callbacks
 * refill that list and swap in an empty or error view. The swipe menu's delete action asks for
 * confirmation and calls removeAddress, while the adapter greys out far addresses, blocks their
 * selection and marks the chosen row.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.HttpRequest.RequestMethod;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.GsonUtil;
import com.fenvetix.ui.common.ListUtil;
import com.fenvetix.ui.module.swipemenuview.SwipeMenu;
import com.fenvetix.ui.module.swipemenuview.SwipeMenuCreator;
import com.fenvetix.ui.module.swipemenuview.SwipeMenuItem;
import com.fenvetix.ui.module.swipemenuview.SwipeMenuListView;
import com.fenvetix.ui.module.swipemenuview.SwipeMenuListView.OnMenuItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddressManageActivity extends AppBaseActivity {

    /**
     * Inflated once in onCreate and attached under the list's parent only when a load returns
     * nothing.
     */
    View emptyView;
    /**
     * Attached under the list's parent when a request fails; its retry button reloads according to
     * the current mode.
     */
    View errorView;
    /**
     * One list instance shared by reference with the adapter, so changes through either name
     * affect both; it is cleared on every resume and on every successful load.
     */
    ArrayList<AddressJSON> addresses;
    LayoutInflater inflater;
    AddressAdapter adapter;
    private ApplicationEx application;
    /**
     * Mode read from the "type" extra and matched against AddressType ordinals: 0 is the main
     * screen, 1 the cart order, 2 the self-pickup order.
     */
    int addressType = 0;
    /**
     * Row that shows the check icon; onResume resets it to 0, and item taps and getView (for the
     * row matching orderAddressId) overwrite it.
     */
    int selectedIndex = -1;
    /**
     * Id of the address already chosen in the calling order, taken from the "addressId" extra; 0
     * when the extra is absent.
     */
    int orderAddressId = -1;
    boolean menuInitialized = false;

    /**
     * Only ordinals are compared, so reordering these constants changes which "type" value selects
     * which mode.
     */
    enum AddressType {
        AddressTypeMain,        //用于我的闪送地址（主界面）
        AddressTypeOrderPlat,   // 购物车提交前
        AddressTypeOrderSelf    // 预约自提提交前
    }

    @InjectView(R.id.top_header_back) ImageView topBack;
    @InjectView(R.id.top_header_title) TextView tvHeadTitle;
    @InjectView(R.id.tv_adr_add) TextView tvAddAddress;
    @InjectView(R.id.lv_address) SwipeMenuListView mListView;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_address_manage);
        hideNavigationBar();

        application = ApplicationEx.getInstance();

        inflater =  getLayoutInflater();
        addresses = new ArrayList<AddressJSON>();

        // Installed once per activity instance; onResume later replaces only the adapter and
        // leaves this creator and listener on the same list view.
        initSwipeMenu();

        // Inflated without a parent; layout params are supplied when it is added to the list's
        // parent.
        emptyView = LayoutInflater.from(this)
                .inflate(R.layout.address_empty_view, null);
        errorView = LayoutInflater.from(this)
                .inflate(R.layout.load_fail_layout, null);

        // Retry hides the error view and repeats the load for the current mode: main and cart
        // modes share the unsorted load, and self-pickup uses the distance-sorted one.
        errorView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.INVISIBLE);

                // Refresh address list
                if (addressType == AddressType.AddressTypeMain.ordinal()) {
                    loadAllAddresses();
                }
                if (addressType == AddressType.AddressTypeOrderPlat.ordinal()) {
                    loadAllAddresses();
                }
                if (addressType == AddressType.AddressTypeOrderSelf.ordinal()) {
                    loadSortedAddresses();
                }
            }
        });

        FontsManager.applyToActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting to 0 checks the first row until getView reaches the row whose id matches
        // orderAddressId.
        selectedIndex = 0;
        // Cleared before loading so that returning from the add or edit screen shows only freshly
        // fetched addresses.
        addresses.clear();

        Intent intent = getIntent();
        // Default 0 is AddressTypeMain, so an intent without "type" shows the plain management
        // screen.
        addressType = intent.getIntExtra("type", 0);
        orderAddressId = intent.getIntExtra("addressId", 0);

        Log.i("AddressManageActivity", "type: " + addressType);
        Log.i("AddressManageActivity", "addrIdFromOrder: " + orderAddressId);

        if (addressType == AddressType.AddressTypeMain.ordinal()) {
            loadAllAddresses();
        }

        if (addressType == AddressType.AddressTypeOrderPlat.ordinal()) {
            loadAllAddresses();
            // The title changes to the order wording only in the two order modes; main mode keeps
            // the layout's title.
            tvHeadTitle.setText(getResources().getText(R.string.title_activity_address_manage_order));
        }

        if (addressType == AddressType.AddressTypeOrderSelf.ordinal()) {
            loadSortedAddresses();
            tvHeadTitle.setText(getResources().getText(R.string.title_activity_address_manage_order));
        }

        ListUtil.setupListView(mListView);

        // A new adapter is made on every resume but wraps the same addresses list the loaders
        // fill. Their callbacks read the adapter field when they run, so notifyDataSetChanged
        // reaches whichever adapter is current.
        adapter = new AddressAdapter(context, addresses);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches leave selectedIndex equal to the tapped position, and the redraw
                // below moves the check icon there.
                if (selectedIndex < 0) {
                    selectedIndex = position;
                } else if (selectedIndex != position) {
                    // store new selection index
                    selectedIndex = position;
                }

                adapter.notifyDataSetChanged();

                // In either order mode the tapped address is returned and the screen closes; in
                // main mode a tap only moves the selection.
                if (  addressType == AddressType.AddressTypeOrderPlat.ordinal()
                        || addressType == AddressType.AddressTypeOrderSelf.ordinal()) {

                    AddressJSON address = addresses.get(position);

                    // Pass data to caller
                    Intent data = new Intent();
                    data.putExtra("id", address.getId());
                    data.putExtra("name", address.getName());
                    data.putExtra("phone", address.getPhone());
                    data.putExtra("provinceName", address.getProvinceName());
                    data.putExtra("provinceId", address.getProvinceId());
                    data.putExtra("cityName", address.getCityName());
                    data.putExtra("cityId", address.getCityId());
                    data.putExtra("areaName", address.getAreaName());
                    data.putExtra("areaId", address.getAreaId());
                    data.putExtra("addr", address.getAddr());
                    data.putExtra("address", address.getAddress());
                    data.putExtra("position_x", address.getPosition_x());
                    data.putExtra("position_y", address.getPosition_y());

                    // Result code 101 carries the address fields as extras under these keys for
                    // the calling order screen.
                    setResult(101, data);
                    finish();
                }
            }
        });
    }

    /**
     * Title taps are bound here too, but they reach the default branch and do nothing.
     */
    @OnClick({ R.id.top_header_back, R.id.top_header_title, R.id.tv_adr_add })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.top_header_back:
                finish();
                break;
            case R.id.tv_adr_add: {
                Intent intent = new Intent();
                // Marks the launch as adding, unlike the "edit" launch in getView, which also
                // passes the address object.
                intent.putExtra("bootMode", "new");
                // Launched without asking for a result; the list still refreshes because onResume
                // reloads when this screen comes back.
                BusinessLauncher.getInstance().launch("addAddressNative", intent);

                break;
            }
            default:
                break;
        }
    }

    /**
     * 加载所有地址
     */
    public void loadAllAddresses() {
        // Fetches every address for the session user's mobile number and fills addresses in the
        // order the server returns them.
        BusinessRequest http = new BusinessRequest(context);

        http.setRequestEvents(new IHttpRequestEvents(){
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);

                // Cleared again on success so that a retry or a second load replaces the rows
                // rather than appending to them.
                addresses.clear();

                // The result data is parsed as a JSON array of address objects; a JSONException is
                // only printed, and the list stays as cleared.
                String json = request.getResponse().getResultData().toString();
                if (Config.isDebug()) Log.i("AddressManageActivity", "json: " + json);

                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);

                        // Each element is turned back into JSON text and mapped to AddressJSON
                        // through Gson.
                        AddressJSON item = (AddressJSON) GsonUtil.fromJson(obj.toString(), AddressJSON.class);
                        if (Config.isDebug()) Log.i("AddressManageActivity", "address: " + item.toString());

                        // 添加地址
                        addresses.add(item);
                        adapter.notifyDataSetChanged();
                    }

                    // With no addresses, the empty view is moved under the list's parent at full
                    // size. Removing it first keeps repeated loads from adding it twice, since
                    // removeView ignores a view that is not a child.
                    if (addresses.size() == 0) {
                        ViewGroup parent = (ViewGroup) mListView.getParent();
                        if (parent != null) {
                            parent.removeView(emptyView);
                        }

                        parent.addView(emptyView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        // setEmptyView makes the list show this view in its place while the
                        // adapter has no rows.
                        mListView.setEmptyView(emptyView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRequest request, BaseException ex) {
                super.onFailure(request, ex);
                if (Config.isDebug()) Log.i("AddressManageActivity", "---onFailure---");

                // On failure the error view, whose retry button reloads, is attached the same way
                // the empty view is.
                ViewGroup parent = (ViewGroup) mListView.getParent();
                if (parent != null)
                    parent.removeView(errorView);

                parent.addView(errorView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                mListView.setEmptyView(errorView);
            }
        });

        // A progress indicator is shown and the request's own error message is turned off; the
        // error view reports failures instead.
        http.setShowProgress(true);
        http.setShowErrorMessage(false);
        http.setUrl(Config.getServerUrl() + "address/findalladdress");
        http.setRequestMethod(RequestMethod.POST);
        // Addresses are looked up by the session user's mobile number.
        http.getRequestParams().put("phone", application.getSessionUser().getMobile());
        http.execute();
    }

    /**
     * 加载按距离排序的地址
     */
    public void loadSortedAddresses() {
        // Same flow as loadAllAddresses, but the request also sends the device position, and the
        // result is sorted by distance before the empty check.
        BusinessRequest http = new BusinessRequest(context);
        http.setRequestEvents(new IHttpRequestEvents(){
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);

                addresses.clear();

                String json = request.getResponse().getResultData().toString();
                if (Config.isDebug()) Log.i("AddressManageActivity", "json: " + json);

                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        Log.i("AddressManageActivity", i + " : " + array.get(i).toString());
                        JSONObject obj = (JSONObject) array.get(i);

                        AddressJSON item = (AddressJSON) GsonUtil.fromJson(obj.toString(), AddressJSON.class);
                        if (Config.isDebug()) Log.i("AddressManageActivity", "address: " + item.toString());

                        // 添加地址
                        addresses.add(item);
                        adapter.notifyDataSetChanged();
                    }

                    // sort address by distance
                    Collections.sort(addresses, new AddressComparator<>());

                    if (addresses.size() == 0) {
                        ViewGroup parent = (ViewGroup) mListView.getParent();
                        if (parent != null) {
                            parent.removeView(emptyView);
                        }

                        parent.addView(emptyView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        mListView.setEmptyView(emptyView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRequest request, BaseException ex) {
                super.onFailure(request, ex);
                if (Config.isDebug()) Log.i("AddressManageActivity", "---onFailure---");

                ViewGroup parent = (ViewGroup) mListView.getParent();
                if (parent != null)
                    parent.removeView(errorView);

                parent.addView(errorView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                mListView.setEmptyView(errorView);
            }
        });
        http.setShowProgress(true);
        http.setShowErrorMessage(false);
        http.setUrl(Config.getServerUrl() + "address/findsortaddress");
        http.setRequestMethod(RequestMethod.POST);

        HttpRequestParams httpParam = http.getRequestParams();
        httpParam.put("phone", application.getSessionUser().getMobile());
        // position_x carries longitude and position_y latitude, read from the values stored on the
        // application instance.
        httpParam.put("position_x", SideApplication.getInstance().longitude);
        httpParam.put("position_y", SideApplication.getInstance().latitude);

        http.execute();
    }

    public void removeAddress(int addressId, final int position) {
        // Deletes one address on the server; the local row is removed only after success, at the
        // position the swipe menu reported.
        BusinessRequest http = new BusinessRequest(context){
            @Override
            public void onSuccess() {
                super.onSuccess();

                // adapter.addresses is the activity's addresses list, so the size check below sees
                // this removal.
                adapter.addresses.remove(position);
                adapter.notifyDataSetChanged();

                if (addresses.size() == 0) {
                    ViewGroup parent = (ViewGroup) mListView.getParent();
                    if (parent != null) {
                        parent.removeView(emptyView);
                    }

                    parent.addView(emptyView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    mListView.setEmptyView(emptyView);
                }
            }
            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                if (Config.isDebug()) Log.i("AddressManageActivity", "---onFailure---");

                // A failed delete also shows the error view, and its retry reloads the list rather
                // than repeating the delete.
                ViewGroup parent = (ViewGroup) mListView.getParent();
                if (parent != null)
                    parent.removeView(errorView);

                parent.addView(errorView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                mListView.setEmptyView(errorView);
            }
        };
        http.setShowProgress(true);
        http.setShowErrorMessage(false);
        http.setUrl(Config.getServerUrl() + "address/removeaddress");
        http.setRequestMethod(RequestMethod.POST);
        http.getRequestParams().put("id", addressId);
        http.execute();
    }

    public void initSwipeMenu() {
        menuInitialized = true;

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The list calls this for each row's menu; only the delete item is added, so it is
            // menu index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item (built but not added to the menu)
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                editItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                // set a icon
                editItem.setIcon(R.drawable.icon_item_edit);
                // set item width
                editItem.setWidth(dp2px(70));
                // set item title fontsize
                editItem.setTitleSize(18);
                // set item title font color
                editItem.setTitleColor(Color.WHITE);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(240, 68, 68)));  // #f04444
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set a icon
                deleteItem.setIcon(R.drawable.icon_item_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        mListView.setMenuCreator(creator);

        // listener item click event
        mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The item is read before the dialog opens, so the confirm callback deletes the
                // swiped address by its id and list position.
                final AddressJSON item = addresses.get(position);
                switch (index) {
                    // Index 0 is the delete item, the only one the creator adds.
                    case 0:
                        DialogUtil.showThreeButtonDialog(
                                context,
                                context.getResources().getString(R.string.word_title_tip),
                                context.getResources().getString(R.string.msg_delete_tip),
                                context.getResources().getString(R.string.btn_word_delete),
                                new DialogUtil$DialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        removeAddress(item.getId(), position);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Converts dp to pixels using the screen density; for example 70 dp at density 2.0 gives 140
     * px, and the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Adapter over the activity's list; while drawing rows it reads and writes the activity fields
     * selectedIndex, orderAddressId and addressType.
     */
    public class AddressAdapter extends BaseAdapter {
        Context context;
        ArrayList<AddressJSON> addresses;
        /**
         * Far address last seen by isEnabled; it decides whether the out-of-service toast is
         * shown.
         */
        AddressJSON lastFarAddress;

        /**
         * Keeps the passed list itself, so loads and deletes made in the activity appear after
         * notifyDataSetChanged.
         */
        public AddressAdapter(Context context, ArrayList addresses) {
            this.context = context;
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return getAddressAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id follows the row slot rather than the address when
            // rows are added or removed.
            return position;
        }

        public AddressJSON getAddressAt(int index) {
            return addresses.get(index);
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Records the first address as lastFarAddress before delegating; every row keeps the
            // single default view type.
            lastFarAddress = addresses.get(0);
            return super.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            Log.i("AddressManageActivity", "---isEnabled---");

            // Far addresses return false, so the list does not pass taps on them to onItemClick. A
            // short toast is shown when the item differs from lastFarAddress or is the only
            // address, and the item then becomes lastFarAddress.
            AddressJSON item = addresses.get(position);
            if (item.isfar()) {
                if (lastFarAddress != null && lastFarAddress.getId() != item.getId()) {
                    Toast.makeText(
                            context,
                            context.getResources().getString(R.string.msg_address_out_of_serve_address),
                            Toast.LENGTH_SHORT).show();
                }

                if (addresses.size() == 1) {
                    Toast.makeText(
                            context,
                            context.getResources().getString(R.string.msg_address_out_of_serve_address),
                            Toast.LENGTH_SHORT).show();
                }

                lastFarAddress = item;

                // addresses out of the service area cannot be selected
                return false;
            }

            return true;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final AddressJSON json = addresses.get(i);
            ViewHolder holder;

            // Rows are recycled: a view is inflated, and its child lookups are cached in a
            // ViewHolder tag, only when the list passes none to reuse.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.address_name);
                holder.phoneView = (TextView) view.findViewById(R.id.address_phone);
                holder.addressView = (TextView) view.findViewById(R.id.address_addr);
                holder.checkIcon = (ImageView) view.findViewById(R.id.iv_check);
                holder.statusIcon = (ImageView) view.findViewById(R.id.iv_address_edit);

                holder.topDivider = view.findViewById(R.id.divider);
                holder.bottomDivider = view.findViewById(R.id.view_mid_divider);

                holder.clickContainer  = (ViewGroup) view.findViewById(R.id.rl_address_list_template);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (addresses.get(i) != null) {
                holder.nameView.setText(json.getName());
                holder.phoneView.setText(json.getPhone());
                holder.addressView.setText(json.getAddr());
            }

            if (Config.isDebug()) Log.i("AddressManageActivity", "name: " + json.getName());
            if (Config.isDebug()) Log.i("AddressManageActivity", "distance: " + json.getDistance());
            if (Config.isDebug()) Log.i("AddressManageActivity", "isfar: " + json.isfar());

            // Both branches set colours, icon and click handler explicitly, because a recycled row
            // may still carry the other state's settings.
            if (json.isfar()) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_address_far));
                holder.phoneView.setTextColor(context.getResources().getColor(R.color.color_address_far));
                holder.addressView.setTextColor(context.getResources().getColor(R.color.color_address_far));
                holder.statusIcon.setBackgroundResource(R.drawable.icon_address_far);
                // Far rows lose the edit handler, so they cannot be opened for editing.
                holder.clickContainer.setOnClickListener(null);
                holder.clickContainer.setClickable(false);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_address_near));
                holder.phoneView.setTextColor(context.getResources().getColor(R.color.color_address_near));
                holder.addressView.setTextColor(context.getResources().getColor(R.color.color_address_near));
                holder.statusIcon.setBackgroundResource(R.drawable.icon_item_edit);

                // Near rows open the edit screen with the address serialised under "addressModel"
                // and request code 100.
                holder.clickContainer.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressModel", json);
                        intent.putExtras(bundle);
                        intent.putExtra("bootMode", "edit");
                        BusinessLauncher.getInstance().launchForResult("addAddressNative", intent, 100);
                    }
                });
            }

            // The row matching the order's address takes the selection each time it is drawn,
            // which overrides selectedIndex set by taps or by onResume.
            if (json.getId() == orderAddressId) {
                selectedIndex = i;
            }

            // The check icon appears only in the order modes; in main mode no row is marked.
            if (selectedIndex == i && addressType != AddressType.AddressTypeMain.ordinal()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }

            if (Config.isDebug()) Log.i("AddressManageActivity", "mList.size(): " + addresses.size());

            if (addresses.size() == 1) {
                holder.bottomDivider.setVisibility(View.INVISIBLE);
            }

            // Fonts are applied to every returned row, recycled or newly inflated.
            FontsManager.applyToView(view);

            return view;
        }

        class ViewHolder {
            TextView nameView;
            TextView phoneView;
            TextView addressView;

            ImageView checkIcon;
            ImageView statusIcon;

            View topDivider;
            View bottomDivider;
            ViewGroup clickContainer;
        }
    }

    /**
     * Orders AddressJSON objects by getDistance, ascending; the type parameter is nominal because
     * both arguments are cast to AddressJSON.
     */
    class AddressComparator<T> implements Comparator<T> {

        @Override
        public int compare(T lhs, T rhs) {
            int result = 0;

            AddressJSON a1 = (AddressJSON) lhs;
            AddressJSON a2 = (AddressJSON) rhs;

            // Example: distances 3.2 and 1.5 give 1, so the 1.5 address sorts first. Equal
            // distances give 0 and keep server order, since Collections.sort is stable.
            if (a1.getDistance() > a2.getDistance()) {
                result = 1;
            } else {
                if (a1.getDistance() == a2.getDistance()) {
                    result = 0;
                } else {
                    if (a1.getDistance() < a2.getDistance()) {
                        result = -1;
                    }
                }
            }

            return result;
        }
    }
}

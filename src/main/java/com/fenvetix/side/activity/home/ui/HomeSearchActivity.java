/*
 * Runs the search screen: the user types a keyword, searches either goods or stores, and sees the
 * results in a pull-to-refresh list, with a cart bar showing what is in the app-wide cart. Goods
 * results come in pages and can be sorted by the time or price tab or filtered from the "more"
 * popup. Every path ends in requestGoods or requestStores, which share the paging and sort fields
 * (pageNum, isFirstPage, isLoadingMore, sortOrder, screeningParam); their success callbacks use
 * those fields to decide whether to replace the list or append to it. Keywords that return a
 * result are saved to shared preferences under a separate key for each mode, and refreshHistory
 * picks the key from searchType. The cart bar is redrawn after each add, after each goods request,
 * and whenever a "cart" broadcast arrives; each add also flies a dot toward the cart icon on an
 * overlay layer.
 */
package com.fenvetix.side.activity.home.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BaseRes;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.http.RequestCallBack;
import com.fenvetix.platform.http.RequestError;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.FreshVelocityListAdapter;
import com.fenvetix.side.activity.home.adapter.FreshVelocityListAdapter.IOnAnimationListener;
import com.fenvetix.side.activity.home.adapter.HistoricalAdapter;
import com.fenvetix.side.activity.home.adapter.SearchMoreAdapter;
import com.fenvetix.side.activity.home.adapter.SearchStoresAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.SearchScreening;
import com.fenvetix.side.activity.home.bean.Stores;
import com.fenvetix.side.activity.home.bll.LKLSearchRequest;
import com.fenvetix.side.activity.home.utils.AnimationUtils;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.SharedPreferencesUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.AutofitTextView;
import com.fenvetix.side.activity.home.widget.CartPopWindow2;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.activity.home.widget.ReboundScrollView;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.GsonUtil;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2, so the list's pull-down and pull-up gestures arrive at
 * onPullDownToRefresh and onPullUpToRefresh below.
 */
public class HomeSearchActivity extends AppBaseActivity implements
		OnRefreshListener2 {

	@InjectView(R.id.search_clear)
	ImageView searchClear;

	@InjectView(R.id.search_edit)
	EditText searchEdit;

	@InjectView(R.id.btn_ok)
	Button btn_ok;
	@InjectView(R.id.detail_price)
	AutofitTextView detail_price;
	@InjectView(R.id.img_cart)
	ImageView img_cart;
	@InjectView(R.id.tv_count)
	TextView tv_count;

	@InjectView(R.id.search_time)
	ImageView searchTime;
	@InjectView(R.id.search_price)
	ImageView searchPrice;
	@InjectView(R.id.search_more)
	ImageView searchMore;

	@InjectView(R.id.screening_bg)
	LinearLayout screeningBg;

	@InjectView(R.id.search_listview)
	PullToRefreshListView searchListView;

	@InjectView(R.id.error_view)
	LinearLayout errorView;

	@InjectView(R.id.error_text)
	TextView errorText;

	@InjectView(R.id.error_btn)
	Button errorBtn;

	@InjectView(R.id.history_bg)
	ReboundScrollView historicalBg;

	@InjectView(R.id.history_list)
	ListViewForScrollView historicalList;

	@InjectView(R.id.history_none)
	LinearLayout keywordsView;

	@InjectView(R.id.clear_history)
	TextView clearView;
	
	@InjectView(R.id.shadow)
	View shadeView;
	
	@InjectView(R.id.more_arrow)
	View moreView;

	@InjectView(R.id.index_shopit)
	LinearLayout shoppingView;
	@InjectView(R.id.title_name)
	TextView stypeName;

	@InjectView(R.id.more_text)
	TextView moreText;
	@InjectView(R.id.jiage_text)
	TextView jiageText;
	@InjectView(R.id.time_text)
	TextView timeText;

	@InjectView(R.id.more_divider)
	TextView morediver;
	@InjectView(R.id.jiage_divider)
	TextView jiagediver;
	@InjectView(R.id.time_divider)
	TextView timediver;

	public CartPopWindow2 cartPopWindow;
	
	int searchType = 0; // 搜索类型，0 为相关商品，1 为相关店铺
	/**
	 * Holds 1 or 0 and is flipped by repeated clicks on the price tab: 1 draws the up arrow and
	 * sends sortOrder "2", 0 draws the down arrow and sends "1". timeOrder below works the same
	 * way with "6" and "5".
	 */
	int priceOrder = 1; // 售价排序方式
	int timeOrder = 1; // 时间排序方式

	/**
	 * True once the price tab was the last tab clicked, so the next click on it flips priceOrder
	 * instead of reusing it; clicking the time or more tab sets it back to false.
	 */
	private boolean priceSortActive = false;
	private boolean timeSortActive = false;
	/**
	 * Set to true when an entry in the "more" popup is picked.
	 */
	boolean filterActive = false;

	private List<String> historyKeywords = new ArrayList<String>();
	/**
	 * Changed only in place, by clear and addAll in requestGoods, and each change is followed by
	 * goodsAdapter.notifyDataSetChanged.
	 */
	List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	List<Stores> storesList = new ArrayList<Stores>();

	/**
	 * Kept as a string because it is sent to the request as is; onPullUpToRefresh parses it back
	 * to 50 for its page check.
	 */
	private String pageSize = String.valueOf(50);
	/**
	 * One-based page index for goods. It is set back to 1 by every new search, tab click and
	 * filter pick, and only a pull-up raises it.
	 */
	int pageNum = 1;

	/**
	 * An empty string means no sort. The time and price tabs set it, and startSearch clears it.
	 */
	String sortOrder = "";
	/**
	 * These two flags decide replace or append in the success callbacks; only a pull-up sets
	 * isFirstPage false and isLoadingMore true together, which makes the callback append.
	 */
	boolean isFirstPage = true;
	boolean isLoadingMore = false;
	/**
	 * The value of the picked "more" entry, sent as the filter; startSearch clears it to "".
	 */
	String screeningParam = "";
	/**
	 * A pull-up raises pageNum only while this is true; the code in this class only ever sets it
	 * to true.
	 */
	boolean autoIncrementPage = true;

	// 更多筛选弹出框
	private PopupWindow screeningPopup;
	/**
	 * The popup and its list are built the first time the "more" tab is clicked and reused after
	 * that.
	 */
	private View popupView;
	private ListView screeningListView;
	ArrayList<SearchScreening> screeningList;
	SearchMoreAdapter moreAdapter;

	// 搜索记录处理类
	SharedPreferencesUtils prefsUtils;
	// 历史记录适配器，搜索结果商品适配器，搜索结果店铺适配器
	HistoricalAdapter historicalAdapter;
	/**
	 * The results list is switched between this adapter and storesAdapter by startSearch,
	 * depending on searchType.
	 */
	FreshVelocityListAdapter goodsAdapter;
	SearchStoresAdapter storesAdapter;
	// 保存查询记录时要用
	String historyKey = "good_history";

	/**
	 * Passed to each new request to choose whether it shows a progress dialog. Pulls set it false
	 * because the list shows its own indicator, tab clicks and filter picks set it true, and
	 * startSearch leaves whatever value it already has.
	 */
	boolean showProgress = true;
	/**
	 * Stays null until the delayed runnable in initViews runs.
	 */
	InputMethodManager inputMethodManager;
	GoodsBean goodsBean;

	/**
	 * Registered in initViews and unregistered in onDestroy.
	 */
	private MyReceiver cartReceiver;

	/**
	 * Any broadcast with the action "cart" redraws the cart bar from the app-wide cart.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateCartView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search);
		hideNavigationBar();
		// SOFT_INPUT_ADJUST_PAN pans the window so the focused field stays visible when the
		// keyboard opens, instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initViews();
		// Must run after initViews: it assigns goodsAdapter.plusClickListener, and goodsAdapter is
		// created in initViews.
		bindListeners();
		if (SideApplication.useFonts) {
			FontsManager.applyToActivity(this);
		}
	}

	// 显示错误界面
	public void showErrorView(boolean show, int errorType) {
		// errorType 0 shows the data-failure text with no retry button; any other value shows the
		// general error text with a retry button. The click listener is set again on every call.
		if (show) {
			errorView.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.GONE);
			if (errorType == 0) {
				errorText.setText(getResources().getString(
						R.string.home_getdata_failure));
				errorBtn.setVisibility(View.GONE);
			} else {
				errorText.setText(getResources().getString(
						R.string.error_message));
				errorBtn.setVisibility(View.VISIBLE);
			}
			// Retry reruns the current box text.
			errorBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retrying goes through startSearch, so it drops the current sort, filter and
					// page and starts over at page 1.
					startSearch(searchEdit.getText().toString().trim());
				}
			});
		} else {
			errorView.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 数据变量的初始化
	 */
	private void initViews() {
		// The field takes focus at once, but the keyboard is asked for from a runnable posted 500
		// ms later, which is also where inputMethodManager is first assigned.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		searchListView.setOnRefreshListener(this);
		searchEdit.postDelayed(new Runnable() {
			@Override
			public void run() {
				searchEdit.requestFocus();
				inputMethodManager = (InputMethodManager) searchEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(searchEdit, 0);
			}
		}, 500);
		prefsUtils = new SharedPreferencesUtils();

		// Reads the goods history first, because searchType starts at 0 and historyKey starts at
		// "good_history".
		historyKeywords = prefsUtils.getHistory(historyKey);
		historicalAdapter = new HistoricalAdapter(this, historyKeywords);
		historicalList.setAdapter(historicalAdapter);
		// 商品列表适配器，店铺列表适配器
		goodsAdapter = new FreshVelocityListAdapter(this,
				(ArrayList<GoodsBean>) goodsList);
		goodsAdapter.setAnimationListener(goodsAnimationListener);
		storesAdapter = new SearchStoresAdapter(storesList, this);
		// 刷新历史记录，显示历史或者无历史记录界面
		refreshHistory();

		cartReceiver = new MyReceiver();
		// The receiver is registered here and then the cart bar is drawn once, so the bar is
		// correct on first display and stays in step with later "cart" broadcasts.
		registerReceiver(cartReceiver, new IntentFilter("cart"));
		updateCartView();
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		// 点击清除，弹出清除历史记录的弹出框
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming clears only the history under the current historyKey, which belongs
				// to the current search mode, and then refreshHistory shows the empty panel.
				// Tapping outside the dialog does not close it.
				AlertDialog dialog = new AlertDialog.Builder(
						HomeSearchActivity.this)
						.setMessage("是否清除搜索记录？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								prefsUtils.clearHistory(historyKey);
								refreshHistory();
							}
						}).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});

		// 点击加号，添加商品到购物车
		goodsAdapter.plusClickListener = new FreshVelocityListAdapter.OnPlusClickListener() {
					@Override
					public void onPlusClick(GoodsBean bean) {
						// The tapped bean is kept in the goodsBean field before its stock is
						// checked.
						goodsBean = bean;
						// Zero stock is refused outright. A positive stock must exceed the count
						// already chosen. A negative stock skips the quantity check and always
						// adds.
						if (Integer.valueOf(goodsBean.stock) == 0) {
							ToastUtil.showToast(HomeSearchActivity.this, "无库存");
						} else {
							// For example, stock 3 with chooseCount 3 is refused with a toast and
							// returns before the cart bar is redrawn, while stock 3 with
							// chooseCount 2 is added.
							if (Integer.valueOf(goodsBean.stock) >= 0
									&& Integer.valueOf(goodsBean.stock) <= goodsBean.chooseCount) {
								ToastUtil.showToast(HomeSearchActivity.this,
										"购买数量大于库存数量");
								return;
							} else {
								SideApplication.getInstance().addToCart(goodsBean);
							}
						}
						// Reached after a successful add and also after the zero-stock toast.
						updateCartView();
					}
				};

		// Only the keyboard's search action is handled, and it is consumed even when the trimmed
		// text is empty (then only a toast appears); any other action returns false so default
		// handling goes on.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (TextUtils.isEmpty(searchEdit.getText()
									.toString().trim())) {
								ToastUtil
										.showToastById(HomeSearchActivity.this, R.string.input_null_toast);
								return true;
							} else {
								startSearch(searchEdit.getText().toString()
										.trim());
								return true;
							}
						}
						return false;
					}
				});

		// Whenever the field gains focus the history panel comes back and the results list and
		// sort bar are hidden.
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					refreshHistory();
				}
			}
		});

		// Emptying the box shows the no-history panel and hides the results and sort bar. Typing
		// shows the clear icon and the sort bar but leaves the results list as it is until a
		// search runs.
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable text) {
				if (TextUtils.isEmpty(text)) {
					searchClear.setVisibility(View.GONE);
					keywordsView.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.GONE);
					screeningBg.setVisibility(View.GONE);
				} else {
					searchClear.setVisibility(View.VISIBLE);
					keywordsView.setVisibility(View.GONE);
					screeningBg.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		// 历史列表的点击事件，按所点的关键字搜索
		historicalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// setText triggers the text watcher above before the search starts, so the
						// sort bar is already visible when the results come in.
						String words = (String) historicalAdapter.getItem(position);
						searchEdit.setText(words);
						startSearch(words);
					}
				});

	}

	/**
	 * In goods mode this reloads page 1 with the current sort and filter. Store search has no
	 * paging, so in stores mode it only resets the flags and repeats the keyword.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		showProgress = false;
		if (searchType == 0) {
			searchFirstPage();
		} else {
			isFirstPage = true;
			isLoadingMore = false;
			requestStores(searchEdit.getText().toString().trim());
		}
	}

	/**
	 * Unlike startSearch, this keeps sortOrder and screeningParam, so a refresh keeps the current
	 * sort and filter.
	 */
	public void searchFirstPage() {
		pageNum = 1;
		isFirstPage = true;
		isLoadingMore = false;
		requestGoods(searchEdit.getText().toString().trim(), sortOrder,
				screeningParam);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Fewer than pageNum full pages of pageSize (50) items in goodsList is taken as the last
		// page: after 1 s a toast says so and the indicator is released with no request. For
		// example, 37 items on page 1 stops here; 50 items asks for page 2.
		if (goodsList.size() < pageNum * Integer.valueOf(pageSize)) {
			handler.sendEmptyMessageDelayed(0, 1000);
		} else {
			showProgress = false;
			// pageNum rises before the request, so with a full page 1 this call asks for page 2
			// and the callback appends that page to the 50 items already shown.
			if (autoIncrementPage) {
				pageNum++;
			}
			isFirstPage = false;
			isLoadingMore = true;
			requestGoods(searchEdit.getText().toString().trim(), sortOrder,
					screeningParam);
		}
	}

	/**
	 * Every message shows the "all data loaded" toast and releases the pull indicator; the only
	 * message sent in this class is what 0 from onPullUpToRefresh.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(HomeSearchActivity.this, "已加载全部数据",
					Toast.LENGTH_SHORT).show();
			searchListView.onRefreshComplete();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2000 is the login page started from onDoClick. With result code 666 the
		// cart is checked again: a non-empty cart opens order payment, an empty one shows a toast.
		// The local goodsList here is the cart, not the results field.
		if (requestCode == 2000 && resultCode == 666) {
			List<GoodsBean> goodsList = SideApplication.getInstance()
					.getCartGoods();
			if (goodsList != null && goodsList.size() > 0) {
				BusinessLauncher.getInstance().start(".activity.business.order.OrderPayment");
			} else {
				ToastUtil.showToast(this, "购物不能为空");
			}
		}
	}

	/**
	 * 按关键字开始搜索
	 * @param words  搜索关键字
	 */
	public void startSearch(String words) {
		// Every call resets sort, filter and paging to their defaults and sets the list's adapter
		// for the current mode. Stores mode also hides the sort bar, because store search takes no
		// sort or filter.
		errorView.setVisibility(View.GONE);
		sortOrder = "";
		screeningParam = "";
		autoIncrementPage = true;
		pageNum = 1;
		isFirstPage = true;
		isLoadingMore = false;
		if (searchType == 0) {
			shoppingView.setVisibility(View.VISIBLE);
			searchListView.setAdapter(goodsAdapter);
			requestGoods(words, sortOrder, screeningParam);
		} else {
			screeningBg.setVisibility(View.GONE);
			searchListView.setAdapter(storesAdapter);
			requestStores(words);
		}
		historicalBg.setVisibility(View.GONE);
		keywordsView.setVisibility(View.GONE);
		searchListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 搜索请求
	 */
	private void requestGoods(String keyword, String order, String filterParam) {
		// With an empty keyword, or with no location yet, no request is sent: the first shows a
		// toast and the second opens the location page. Otherwise the longitude, latitude, page
		// number, page size, sort and filter are all sent as strings.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.showToastById(this, R.string.input_null_toast);
		} else {
			if (SideApplication.getInstance().location == null) {
				BusinessLauncher.getInstance().start(".activity.home.ui.Location");
			} else {
				BusinessRequest getRequest = LKLSearchRequest.requestGoodsSearch(
						this,
						keyword,
						String.valueOf(SideApplication.getInstance().location
								.getLongitude()),
						String.valueOf(SideApplication.getInstance().location
								.getLatitude()), String.valueOf(pageNum),
						pageSize, order, filterParam);
				getRequest.setShowProgress(showProgress);
				getRequest.setResponseHandler(new RequestCallBack() {

					@Override
					public void onRequestError(RequestError error) {
						showErrorView(true, 1);
						// onRequestError and onRequestFinish both release the pull indicator, so
						// the list is not left spinning whichever of them runs.
						searchListView.onRefreshComplete();
					}

					@Override
					public void onRequestFinish() {
						searchListView.onRefreshComplete();
						// The cart bar is redrawn after every goods request.
						updateCartView();
					}

					@Override
					public void onRequestSuccess(BaseRes baseResponse) {
						// Saving the history uses the current box text, not the keyword argument,
						// and stores it under whichever historyKey the last refreshHistory set.
						showErrorView(false, 0);
						// When any of the three sort tabs is selected, focus moves to title_layout
						// and so leaves the search box; the three branches do the same thing.
						if (searchTime.isSelected()) {
							findViewById(R.id.title_layout).setFocusable(true);
							findViewById(R.id.title_layout)
									.setFocusableInTouchMode(true);
							findViewById(R.id.title_layout).requestFocus();
						} else if (searchPrice.isSelected()) {
							findViewById(R.id.title_layout).setFocusable(true);
							findViewById(R.id.title_layout)
									.setFocusableInTouchMode(true);
							findViewById(R.id.title_layout).requestFocus();
						} else if (searchMore.isSelected()) {
							findViewById(R.id.title_layout).setFocusable(
									true);
							findViewById(R.id.title_layout)
									.setFocusableInTouchMode(true);
							findViewById(R.id.title_layout).requestFocus();
						}
						// 保存搜索记录
						prefsUtils.saveHistory(searchEdit.getText()
								.toString().trim(), historyKey);
						// 搜索成功，刷新界面
						LKLSearchRequest.GoodsArray_List goodsRoot = (LKLSearchRequest.GoodsArray_List) GsonUtil.fromJson(
								baseResponse.getResultData().toString(), LKLSearchRequest.GoodsArray_List.class);

						// The result JSON is parsed with Gson. A first-page load replaces
						// goodsList (with a "no data" toast if it comes back empty), and a pull-up
						// appends to it; for example, 50 items followed by a second page of 12
						// leaves 62 items.
						List<GoodsBean> tempList = goodsRoot.getGoodsList();
						// 是不是第一页，第一页加一个判断，判断返回的list是不是为空
						if (isFirstPage || !isLoadingMore) {
							if (tempList.size() == 0) {
								ToastUtil.showToast(
										HomeSearchActivity.this,
										getResources()
												.getString(
														R.string.is_none_data_toast));
							}
							goodsList.clear();
						}
						// 将返回的数据追加到商品列表，更新适配器
						goodsList.addAll(tempList);
						// Without this call the adapter would keep drawing the previous contents
						// of goodsList.
						goodsAdapter.notifyDataSetChanged();
					}
				});
				getRequest.execute();
			}
		}
	}

	/**
	 * 搜索相关店铺
	 */
	public void requestStores(String keyword) {
		// Uses the same empty-keyword and location checks as requestGoods, but sends only the
		// keyword and coordinates, with no page, sort or filter.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtil.showToastById(this, R.string.input_null_toast);
		} else {
			if (SideApplication.getInstance().location == null) {
				BusinessLauncher.getInstance().start(".activity.home.ui.Location");
			} else {
				BusinessRequest getRequest = LKLSearchRequest.requestShopSearch(this,
						keyword,
						String.valueOf(SideApplication.getInstance().location
								.getLongitude())
								,
						String.valueOf(SideApplication.getInstance().location
								.getLatitude()));

				getRequest.setShowProgress(showProgress);
				getRequest.setResponseHandler(new RequestCallBack() {
					@Override
					public void onRequestError(RequestError error) {
						// 提示请求失败
						showErrorView(true, 1);
						searchListView.onRefreshComplete();
					}

					@Override
					public void onRequestFinish() {
						// Unlike the goods request, this one does not redraw the cart bar when it
						// finishes.
						searchListView.onRefreshComplete();
					}

					@Override
					public void onRequestSuccess(BaseRes baseResponse) {
						showErrorView(false, 0);
						// 保存搜索记录
						prefsUtils.saveHistory(searchEdit.getText()
								.toString().trim(), historyKey);
						// 搜索成功，刷新界面
						LKLSearchRequest.StoresArray_List storesRoot = (LKLSearchRequest.StoresArray_List) GsonUtil.fromJson(
								baseResponse.getResultData().toString(), LKLSearchRequest.StoresArray_List.class);

						// The same replace-or-append rule as for goods applies to storesList, and
						// then storesAdapter is notified.
						List<Stores> tempList = storesRoot.getStoresList();
						// 是不是第一页，第一页加一个判断，判断返回的list是不是为空
						if (isFirstPage || !isLoadingMore) {
							if (tempList.size() == 0) {
								ToastUtil.showToast(
										HomeSearchActivity.this,
										getResources()
												.getString(
														R.string.is_none_data_toast));
							}
							storesList.clear();
						}
						storesList.addAll(tempList);
						storesAdapter.notifyDataSetChanged();
					}
				});
				getRequest.execute();
			}
		}
	}

	/**
	 * 点击事件的统一处理
	 * @param view  所点击的View
	 */
	@OnClick({ R.id.time_layout, R.id.search_text, R.id.search_type_layout,
			R.id.price_layout, R.id.more_layout, R.id.search_edit,
			R.id.search_clear, R.id.btn_shopping_cart, R.id.btn_ok })
	public void onDoClick(View view) {
		// One ButterKnife click handler for the nine ids listed above, chosen by view id.
		switch (view.getId()) {
		// Both cart buttons stop with a toast if the cart is empty. If login is required and the
		// session is not logged in, the login page opens with request code 2000, which
		// onActivityResult handles; otherwise order payment opens directly.
		case R.id.btn_shopping_cart:
		case R.id.btn_ok:
			List<GoodsBean> goodsList = SideApplication.getInstance()
					.getCartGoods();
			if (goodsList == null || goodsList.size() == 0) {
				ToastUtil.showToast(this, "购物不能为空");
				return;
			}
			ApplicationEx application = ApplicationEx.getInstance();
			// 判断用户状态
			if (application.isLoginRequired()
					&& !application.getSession().isLoggedIn()) {
				Intent intent = new Intent();
				BusinessLauncher.getInstance().startForResult("loginPage", intent, 2000);
			} else {
				BusinessLauncher.getInstance().start(".activity.business.order.OrderPayment");
			}

			break;
		case R.id.search_text:
			finish();
			break;
		case R.id.search_clear:
			// Clearing the text fires the text watcher, which hides the results and the sort bar
			// and shows the no-history panel.
			searchEdit.setText("");
			break;
		case R.id.time_layout:
			showProgress = true;
			resetSortButtons();
			pageNum = 1;
			isFirstPage = true;
			isLoadingMore = false;
			priceSortActive = false;
			timediver.setVisibility(View.VISIBLE);
			timeText.setSelected(true);
			searchTime.setSelected(true);
			// The direction flips only if time was already the last tab clicked. From the start,
			// clicks give "6", then "5", then "6"; clicking price in between clears
			// timeSortActive, so coming back to time first reuses the last direction.
			if (timeSortActive) {
				timeOrder = timeOrder == 1 ? 0 : 1;
			}
			if (timeOrder == 0) {
				searchTime.setBackgroundResource(R.drawable.sortdown);
				sortOrder = "5";
			} else {
				searchTime.setBackgroundResource(R.drawable.sortup);
				sortOrder = "6";
			}
			requestGoods(searchEdit.getText().toString().trim(), sortOrder,
					screeningParam);
			timeSortActive = true;
			break;
		case R.id.price_layout:
			showProgress = true;
			resetSortButtons();
			isFirstPage = true;
			isLoadingMore = false;
			pageNum = 1;
			jiageText.setSelected(true);
			jiagediver.setVisibility(View.VISIBLE);
			searchPrice.setSelected(true);
			timeSortActive = false;
			// Works like the time tab: with priceOrder starting at 1 the first click sends "2", a
			// second click in a row sends "1", and clicking time clears priceSortActive.
			if (priceSortActive) {
				priceOrder = priceOrder == 1 ? 0 : 1;
			}
			if (priceOrder == 0) {
				searchPrice.setBackgroundResource(R.drawable.sortdown);
				sortOrder = "1";
			} else {
				searchPrice.setBackgroundResource(R.drawable.sortup);
				sortOrder = "2";
			}

			requestGoods(searchEdit.getText().toString().trim(), sortOrder,
					screeningParam);
			priceSortActive = true;
			break;
		// Only highlights the tab and opens the popup; the request is sent when an entry is
		// picked, and that is where pageNum goes back to 1.
		case R.id.more_layout:
			showProgress = true;
			isFirstPage = true;
			resetSortButtons();
			priceSortActive = false;
			timeSortActive = false;
			searchMore.setSelected(true);
			morediver.setVisibility(View.VISIBLE);
			moreText.setSelected(true);
			isFastDoubleClick(view);
			break;
		// 切换搜索类型：相关商品或相关店铺，各有各的搜索记录
		case R.id.search_type_layout:
			// Switching the mode calls refreshHistory, which changes historyKey, so the history
			// list and later saves use the other mode's key.
			searchType = searchType == 0 ? 1 : 0;
			stypeName.setText(searchType == 0 ? R.string.search_type_goods : R.string.search_type_stores);
			refreshHistory();
			break;
		// Tapping the box shows the current mode's history again.
		case R.id.search_edit:
			searchEdit.setFocusable(true);
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.requestFocus();
			refreshHistory();
			break;
		}
	}

	/**
	 * 刷新历史记录，显示历史或者无历史记录界面
	 */
	final void refreshHistory() {

		// The only place historyKey changes, so the saves in the request callbacks use the key of
		// the mode in effect at the last refresh. Both branches hide the sort bar and the results,
		// and the no-history panel is shown only when the list is empty.
		if (searchType == 0) {
			historyKey = "good_history";
		} else {
			historyKey = "store_history";
		}
		historyKeywords = prefsUtils.getHistory(historyKey);

		if (historyKeywords.size() > 0) {
			historicalAdapter.setItems(historyKeywords);
			historicalBg.setVisibility(View.VISIBLE);
			screeningBg.setVisibility(View.GONE);
			searchListView.setVisibility(View.GONE);
		} else {
			historicalBg.setVisibility(View.GONE);
			screeningBg.setVisibility(View.GONE);
			keywordsView.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示“更多”筛选的弹出框
	 * @param v  所点击的View
	 */
	private void isFastDoubleClick(View v) {
		// Builds the popup once, full screen width, with four fixed entries whose value strings
		// become screeningParam. The background drawable is set together with setOutsideTouchable
		// so that a tap outside closes the popup. The item listener and the dismiss listener are
		// attached again every time the popup opens.
		if (screeningPopup == null) {
			popupView = LayoutInflater.from(this).inflate(R.layout.item_send_more_spinner, null);
			screeningListView = (ListView) popupView.findViewById(R.id.search_morelist);
			screeningList = new ArrayList<SearchScreening>();
			screeningList.add(new SearchScreening(getResources().getString(R.string.text_mayday), false, "6000", 0));
			screeningList.add(new SearchScreening(getResources().getString(R.string.text_national_day), false, "5000", 0));
			screeningList.add(new SearchScreening(getResources().getString(R.string.text_discount), false, "2000", R.drawable.hot_send));
			screeningList.add(new SearchScreening(getResources().getString(R.string.text_hot), false, "3000", R.drawable.short_send));
			moreAdapter = new SearchMoreAdapter(this, screeningList);
			screeningListView.setAdapter(moreAdapter);
			screeningPopup = new PopupWindow(popupView,
					DeviceInfoUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		screeningPopup.setFocusable(true);
		screeningPopup.setOutsideTouchable(true);
		screeningListView.setFocusable(true);
		screeningPopup.setBackgroundDrawable(new BitmapDrawable());
		screeningPopup.showAsDropDown(screeningBg);
		moreView.setVisibility(View.VISIBLE);

		moreAdapter.setOnItemClickListener(new SearchMoreAdapter.OnItemOnClickListener() {
			@Override
			public void onItemClick(int position) {
				// A pick keeps the current sortOrder, so a filter can be combined with a time or
				// price sort.
				String data = moreAdapter.getScreening(position).getValue();
				showProgress = true;
				autoIncrementPage = true;
				screeningParam = data;
				// Focus moves to title_layout only when the "more" label differs from the
				// sort_more string.
				if (!moreText.getText().toString().trim()
						.equals(getResources().getString(R.string.sort_more))) {
					findViewById(R.id.title_layout).setFocusable(true);
					findViewById(R.id.title_layout)
							.setFocusableInTouchMode(true);
					findViewById(R.id.title_layout).requestFocus();
				}
				// The pick keeps the current sortOrder and restarts at page 1 with the new filter.
				pageNum = 1;
				filterActive = true;
				requestGoods(searchEdit.getText().toString().trim(), sortOrder,
						screeningParam);
				screeningPopup.dismiss();
			}
		});

		screeningPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The arrow under the "more" tab is shown only while the popup is open.
				moreView.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 当按钮点击后，重置排序按钮的状态
	 */
	public void resetSortButtons() {
		// Clears the selection on all three tabs and hides their dividers. The neutral arrows
		// follow the current priceOrder and timeOrder, so each tab still shows the direction it
		// will use.
		searchMore.setSelected(false);
		searchPrice.setSelected(false);
		searchTime.setSelected(false);
		moreText.setSelected(false);
		jiageText.setSelected(false);
		timeText.setSelected(false);
		
		morediver.setVisibility(View.INVISIBLE);
		jiagediver.setVisibility(View.INVISIBLE);
		timediver.setVisibility(View.INVISIBLE);

		if (priceOrder == 1) {
			searchPrice.setBackgroundResource(R.drawable.sortup_normal);
		} else {
			searchPrice.setBackgroundResource(R.drawable.sortdown_normal);
		}
		if (timeOrder == 1) {
			searchTime.setBackgroundResource(R.drawable.sortup_normal);
		} else {
			searchTime.setBackgroundResource(R.drawable.sortdown_normal);
		}
	}

	/**
	 * Unregisters the receiver registered in initViews.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.cartReceiver);
	}

	/**
	 * The badge shows the sum of chooseCount over all cart goods, not the number of distinct
	 * goods; for example, two goods with counts 2 and 3 show 5. With a positive sum the badge is
	 * animated, the total price is formatted into the submit text and the button is enabled; at
	 * zero everything goes back to the disabled state.
	 */
	public void updateCartView() {
		List<GoodsBean> goodsList = SideApplication.getInstance()
				.getCartGoods();
		int cartCount = 0;
		
		if (goodsList != null && goodsList.size() > 0) {
			for (GoodsBean goods : goodsList) {
				cartCount += goods.chooseCount;
			}
		}
		
		if (cartCount > 0) {
			img_cart.setImageResource(R.drawable.icon_shop_checkout_active);

			AnimationUtils.startAnimation(tv_count);

			tv_count.setVisibility(View.VISIBLE);
			tv_count.setText(cartCount + "");
			btn_ok.setEnabled(true);

			String price = String
					.format(getResources().getString(
							R.string.submit_cart_finish), StringUtil
							.formatAmount(SideApplication.getInstance()
									.getCartTotalPrice()));
			detail_price.setText(price);
			detail_price.setTextColor(getResources().getColor(
					R.color.global_active));
			btn_ok.setEnabled(true);
			btn_ok.setText(R.string.submit_cart_ok);

		} else {

			img_cart.setImageResource(R.drawable.icon_shop_checkout_normal);

			tv_count.setVisibility(View.INVISIBLE);
			tv_count.setText("");
			detail_price.setText("");
			detail_price.setTextColor(getResources().getColor(
					R.color.text_9C9E9F));
			btn_ok.setEnabled(false);
			btn_ok.setText(R.string.submit_cart_no);

		}
	}

	/**
	 * Created on the first add-to-cart animation and reused by later ones.
	 */
	private ViewGroup animationLayer;

	/**
	 * A transparent LinearLayout filling the decor view, so the flying dot is drawn above all of
	 * the activity's content.
	 */
	private ViewGroup createAnimationLayer() {
		ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setBackgroundResource(android.R.color.transparent);
		contentView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Positions the view by its margins, so x and y are offsets from the top-left corner of the
	 * overlay layer.
	 */
	private View positionView(ViewGroup parent, View view, int[] loction) {
		int x = loction[0];
		int y = loction[1];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		params.topMargin = y;
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * The goods adapter calls this with the tapped view and its start coordinates; the dot flies
	 * and the cart bar is redrawn.
	 */
	private IOnAnimationListener goodsAnimationListener = new IOnAnimationListener() {
		@Override
		public void onAddAnimation(View v, int[] l, GoodsBean bean) {
			flyToCart(v, l);
			updateCartView();
		}
	};

	/**
	 * 
	 * @param v
	 *            添加到购物车的View
	 * @param l
	 *            起始位置的坐标
	 */
	private void flyToCart(View v, int[] l) {
		// The dot starts at l and moves by moveX and moveY. For example, with the cart at (900,
		// 1700) and the start at (600, 400), moveX is 354 and moveY is 1327.
		if (animationLayer == null) {
			animationLayer = createAnimationLayer();
		}
		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.fresh_green_dot);
		view.setAlpha(0.8f);
		animationLayer.addView(view);
		View vgc = positionView(animationLayer, view, l);
		// 获的购物车的坐标
		int[] loc = new int[2];
		// getLocationInWindow gives window coordinates, which is the frame the overlay layer's
		// margins use.
		img_cart.getLocationInWindow(loc);
		int moveX = loc[0] + 54 - l[0];
		int moveY = loc[1] + 27 - l[1];

		// Horizontal movement is linear while vertical movement accelerates; run together they
		// bend the path into a falling curve.
		TranslateAnimation animation1 = new TranslateAnimation(0, moveX, 0, 0);
		animation1.setInterpolator(new LinearInterpolator());
		animation1.setRepeatCount(0);// 动画重复执行的次数
		animation1.setFillAfter(true);

		TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, moveY);
		animation2.setInterpolator(new AccelerateInterpolator());
		animation2.setRepeatCount(0);// 动画重复执行的次数
		animation1.setFillAfter(true);

		// AnimationSet(false) lets each child keep its own interpolator, and the set's 400 ms
		// duration is applied to both children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation2);
		set.addAnimation(animation1);
		set.setDuration(400);// 设置动画的执行时间

		vgc.startAnimation(set);// 添加动画到控件
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// When the animation ends, every view in the overlay layer is removed, not only
				// this dot.
				animationLayer.removeAllViews();
			}
		});

	}
}

/*
 * Shows the signed-in user's notification messages as a paged list that is fetched by POST, and
 * opens a tapped message in a web page screen. onCreate starts the first page request and then
 * creates the shared newsList and adapter. Each successful response appends its parsed beans to
 * newsList, and the adapter redraws. Pulling at the list's end increments page and requests the
 * next one. Marking one message or all messages as read sends a separate POST, and read-all then
 * calls reload, which empties the list and starts again from page 1.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.SaleDetailAdapter;
import com.fenvetix.side.activity.home.bean.NewsListBean;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both pull callbacks so that either pull direction routes to loadNextPage.
 */
public class NotificationMsgActivity extends AppBaseActivity implements PullToRefreshBase.OnRefreshListener2{
	
	LinearLayout errorView;
	PullToRefreshListView listView;
	Button retryButton;
	private TextView readAllButton;
	private TextView titleView;
	private ImageView backButton;
	
	SaleDetailAdapter adapter;
		
	/**
	 * Starts at 1. loadNextPage increments it before each further request and reload resets it. A
	 * failed request does not roll it back: its retry reuses the page number that call captured.
	 */
	public int page = 1;
	/**
	 * Sent as pageSize with every list request.
	 */
	public final int pageSize = 50;
	
	ApplicationEx app;
	
	//消息列表
	List<NewsListBean> newsList;
	
	/**
	 * Read from the launching intent's "newstype" extra (0 when absent) and logged. The list and
	 * read-all requests send the literal 552 as newstype.
	 */
	private int newsType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_detail_listview);
		hideNavigationBar();
		initViews();
		app = ApplicationEx.getInstance();
		
		// The request starts before newsList and adapter are assigned just below, and its success
		// callback uses both of them.
		loadPage(page);
		
		if(SideApplication.useFonts) {
    		FontsManager.applyToActivity(this);
    	}
		
		newsList = new ArrayList<NewsListBean>();
		adapter = new SaleDetailAdapter(this,(ArrayList<NewsListBean>) newsList);
		listView.setAdapter(adapter);
		
		//listView初始化 设置刷新监听
		listView.setOnRefreshListener(this);
		
		if (getIntent() != null){
			newsType = getIntent().getIntExtra("newstype",0);
			Log.e("newstype", newsType+"");
		}
	}
	/**
	 * Requests page p. On success it shows the list, hides the error view and ends the refresh
	 * animation. It then parses the response data as a JSON array of NewsListBean and appends it,
	 * so page 2 lands after page 1.
	 */
	private void loadPage(final int p){
		BusinessRequest br = new BusinessRequest(this){
			@Override
			public void onSuccess() {
				super.onSuccess();
				listView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				listView.onRefreshComplete();
				if (getResponse().getData() != null) {
					String response =getResponse().getData().toString();// 获取响应String
						List<NewsListBean> list = new Gson().fromJson(response,
								new TypeToken<List<NewsListBean>>() {
								}.getType());
						// Appends rather than replaces, which is why reload must clear newsList
						// first.
						newsList.addAll(list);
						adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(BaseException exception) {
				super.onFailure(exception);
				Log.e("SaleDetailActivity", "onFailure");
				listView.onRefreshComplete();
				errorView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				// A new retry listener is installed on every failure and replaces the previous
				// one. It reloads the same page p that failed.
				retryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NotificationMsgActivity.this.loadPage(p);
						NotificationMsgActivity.this.errorView.setVisibility(View.GONE);
					}
				});
			}
		};
		
		String url = Config.getServerUrl()+"news/messagelist2c";
		br.setRequestMethod(HttpRequest.RequestMethod.POST);
		br.setRequestURL(url);
		// 非菊花方式网络请求不填写loadingTxt
		br.setShowLoading(true);
		// 是否显示网络异常提醒消息
		br.setShowErrorMessage(true);
		// 设置加载提示文字
		br.setLoadingText(getResources().getString(R.string.loading));
		br.setLoadingText(getResources().getString(R.string.loading));
		//获得网络请求参数
		HttpRequestParams params = br.getRequestParams();
		// The user is identified by the session user's mobile and access token, so a session user
		// must exist when this runs.
		params.put("memberName", app.getSessionUser().getMobile());
		params.put("token",app.getSessionUser().getAccessToken());
		params.put("newstype", 552);
		params.put("page", p);
        params.put("pageSize", pageSize);
		br.execute();
	}
	
	private void initViews() {
		errorView = (LinearLayout) findViewById(R.id.ll_retry_view);
		listView = (PullToRefreshListView)findViewById(R.id.sale_detail_listview);
		// Only pulling up at the bottom of the list is enabled, so refreshes only ever load
		// further pages.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		retryButton = (Button) findViewById(R.id.btn_sale_detail_retry);
		
		readAllButton = (TextView)findViewById(R.id.acquirer_done);
		titleView = (TextView)findViewById(R.id.tv_title);
		backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			
		readAllButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//一键已读方法
					DialogUtil.showConfirmDialog(NotificationMsgActivity.this, 
							NotificationMsgActivity.this.getResources().getString(R.string.readAll)
							, NotificationMsgActivity.this.getResources().getString(R.string.confirm)
							, NotificationMsgActivity.this.getResources().getString(R.string.cancel), new DialogUtil$DialogClickListener() {
								@Override
								public void onConfirm() {
									// On success the whole list is reloaded, so item statuses come
									// back from the server instead of being changed locally.
									BusinessRequest br = new BusinessRequest(NotificationMsgActivity.this){
										@Override
										public void onSuccess() {
											super.onSuccess();
											reload();
											if (getResponse().getData() != null) {
												Log.e("SaleDetailActivityJSON", getResponse().getData().toString());//获取响应String
											}
										}
										@Override
										public void onFailure(BaseException exception) {
											super.onFailure(exception);
											Log.e("SaleDetailActivityJSON", "onFailure");
										}
									};
									String url = Config.getServerUrl()+"news/readmessage";
									br.setRequestMethod(HttpRequest.RequestMethod.POST);
									br.setRequestURL(url);
									// 菊花方式网络请求
									br.setShowLoading(true);
									// 是否显示网络异常提醒消息
									br.setShowErrorMessage(true);
									// 设置加载提示文字
									br.setLoadingText(NotificationMsgActivity.this.getResources().getString(R.string.loading));
									//获得网络请求参数
									HttpRequestParams params = br.getRequestParams();
									// Read-all sends mobile and the fixed newstype 552, with no
									// token.
									params.put("mobile", app.getSessionUser().getMobile());
									params.put("newstype", 552);
									br.execute();
								}
								@Override
								public void onCancel() {
								}
							});
				}
			});
			
		titleView.setText("通知消息");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//把item的状态设置成已读
					NewsListBean bean=newsList.get(position-1);
					// The click position minus one indexes newsList, so position 1 maps to the
					// first bean. Its first item's status is set to 3 locally and redrawn at once,
					// before the server call below is made.
					bean.items.get(0).status=3;
					adapter.notifyDataSetChanged();
					String title =bean.items.get(0).title;
					String url =bean.items.get(0).gotoUrl;
					String imgUrl =bean.items.get(0).picture;
					
					Intent intent = new Intent();
					intent.putExtra("name", title);
					intent.putExtra("url", url);
					intent.putExtra("imgUrl", imgUrl);
					// The "name" and "url" extras match the ones PushWapActivity reads.
					BusinessLauncher.getInstance().start("pushwap", intent);
					//分布消息已读接口
					BusinessRequest br = new BusinessRequest(NotificationMsgActivity.this){
						@Override
						public void onSuccess() {
							super.onSuccess();
							if (getResponse().getData() != null) {
								Log.e("SaleDetailActivityJSON", getResponse().getData().toString());//获取响应String
							}
						}
					};
					String url2 = Config.getServerUrl()+"news/readmessage";
					br.setRequestMethod(HttpRequest.RequestMethod.POST);
					br.setRequestURL(url2);
					// No onFailure override and no error message here, so a failed per-item read
					// is silent apart from the base class behaviour.
					br.setShowErrorMessage(false);
					br.setShowLoading(true);
					// 设置加载提示文字
					br.setLoadingText(NotificationMsgActivity.this.getResources().getString(R.string.loading));
					//获得网络请求参数
					HttpRequestParams params = br.getRequestParams();
					params.put("mobile", app.getSessionUser().getMobile());
					// Uses the same bean as above, so the server marks the same message that was
					// just opened.
					params.put("newsid",newsList.get(position-1).newsid);
					br.execute();
				}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Kept for the listener contract; with PULL_FROM_END only the pull-up callback is expected
		// to fire.
		loadNextPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadNextPage();
	}

	public void loadNextPage() {
		page ++;
		loadPage(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	// 清空列表并从第一页重新加载
	final void reload() {
		// The list is cleared and page reset before the request, so the fresh page 1 appends to an
		// empty list. The redraw after the call shows the list empty until the response arrives.
		newsList.clear();
		page = 1;
		loadPage(page);
		adapter.notifyDataSetChanged();
	}
}

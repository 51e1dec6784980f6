/*
 * Receives the result of a WeChat SDK callback, turns its error code into an integer extra and
 * rebroadcasts it. onCreate builds the API through WxUtils and passes the launching intent to
 * handleIntent, which calls back onResp with this activity as the handler. onResp sends an
 * "ordershare" broadcast carrying "num" and then finishes the activity.
 */
package com.fenvetix.side.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.business.pay.WxUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	IWXAPI api;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        
    	api= WxUtils.createWxApi(this);

    	api.handleIntent(getIntent(), this);

}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("&&&&&&&&&&&&&");
		System.out.println("resp="+resp.errCode);
		Intent intent = new Intent();
	  	// The mapping is: errCode 0 gives num 1, -2 gives num 2, -4 gives num 3, and any other
	  	// code gives num 0. This lets a receiver tell the outcomes apart under one action.
	  	switch (resp.errCode) {

		case -4:
			Log.e("---88888--", "3333");
			
			intent.setAction("ordershare");
			intent.putExtra("num", 3);
			sendBroadcast(intent);
			finish();
			
		   break;
		case 0:
			Log.e("---88888--", "111");
			
			int errCode0 = resp.errCode;
			if (errCode0 == 0) {
				Log.e("---88888--", "111111111");
				
					intent.setAction("ordershare");
					intent.putExtra("num", 1);
					sendBroadcast(intent);
					finish();
				
			}
			break;
		case -2:
			Log.e("---88888--", "2222");
			
				intent.setAction("ordershare");
				intent.putExtra("num", 2);
				sendBroadcast(intent);
				finish();
			
			break;
		default:

			Log.e("---88888--", "4444");
			
			intent.setAction("ordershare");
			intent.putExtra("num", 0);
			sendBroadcast(intent);
			
			finish();
			break;

	}

}

}

/*
 * Receives WeChat payment results and forwards them to PayResultActivity. The API is created with
 * the app id from Constants. Both the first intent (in onCreate) and any later one (in
 * onNewIntent) go through handleIntent, which invokes onResp. onResp acts only on payment-type
 * responses: it starts the result screen with the stored order id and a success flag, then
 * finishes.
 */
package com.fenvetix.side.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.fenvetix.platform.pay.weixin.Constants;
import com.fenvetix.side.activity.business.pay.PayResultActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        api =  WXAPIFactory.createWXAPI(this,Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent() return the newest intent once the existing activity instance
		// is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

		Intent intent = new Intent();
		intent.setClass(this, PayResultActivity.class);
		intent.putExtra("orderId", com.fenvetix.side.activity.home.utils.Constants.orderId);
		
		
		// 5: response type of a WeChat payment
		if(resp.getType() == 5){
			switch (resp.errCode) {
			case 0:
				intent.putExtra("state", true);
				break;
			case -2:
				intent.putExtra("state", false);
				break;
			case -1:
				intent.putExtra("state", false);
				break;
			// Any other code leaves "state" unset, so PayResultActivity gets no state extra in
			// that case.
			default:
				break;
			}

			startActivity(intent);
			finish();
		}
	}
}

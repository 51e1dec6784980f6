/*
 * Runs a shake-for-coupon screen. Accelerometer readings are turned into a shake speed, and a fast
 * enough shake plays a gift-box animation, vibrates and asks the server for a coupon. onCreate
 * requests today's remaining tries and injects the views, and the sensor listener lives from
 * onResume to onStop. The canShake flag gates shakes: a shake clears it, and it is set again 3 s
 * after an empty or failed result, or when the user closes the popup a won coupon opens. Each
 * server reply updates the remaining-count text and the amount background.
 */
package com.fenvetix.side.activity.home.ui;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.common.FontsManager;

import org.json.JSONObject;

/**
 * 摇一摇领券页面
 */
public class ShakeRockActivity extends AppBaseActivity implements SensorEventListener {

    //摇动速度阈值
    private final int shakeThreshold = 3500;

    /**
     * This is the minimum gap in milliseconds between two processed sensor events. It also keeps
     * the divisor in onSensorChanged at 70 or more, so the speed calculation never divides by
     * zero.
     */
    private int shakeInterval = 70;
    @InjectView(R.id.suake_popwin)
    LinearLayout shakePopwin;
    @InjectView(R.id.coupon_amount)
    TextView couponAmount;
    @InjectView(R.id.amout_number)
    TextView amoutNumber;

    @InjectView(R.id.shake_view)
    View shakeView;
    @InjectView(R.id.shake_back)
    ImageView shakeback;
    @InjectView(R.id.shake_count)
    TextView shakeCount;
    @InjectView(R.id.amout_background)
    LinearLayout amoutBackground;
    @InjectView(R.id.to_home)
    LinearLayout toHome;
    @InjectView(R.id.to_cash)
    LinearLayout toCash;
    @InjectView(R.id.no_coupon)
    LinearLayout noCoupon;
    @InjectView(R.id.gif_backgrond)
    ImageView gifBackgrond;

    @InjectView(R.id.shake_message)
    TextView shakeMessage;
    @InjectView(R.id.some_coupon)
    LinearLayout someCoupon;
    @InjectView(R.id.popup_clse)

    ImageView popupClose;
    @InjectView(R.id.bottome_mess)
    LinearLayout bottomeMess;


    /**
     * A shake is ignored while this is false. It is cleared when a shake is accepted and set again
     * by the 3 s timers in requestShakeCoupon or by closing the popup.
     */
    boolean canShake = true;//可否摇动

    private SensorManager sensorManager;
    private Vibrator vibrator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestTodayShakeCount();
        setContentView(R.layout.activity_shake);
        // Fills every @InjectView field through ShakeRockActivity$$ViewInjector; those fields are
        // null until this call.
        ButterKnife.inject(this);
        this.hideNavigationBar();

        if (com.fenvetix.side.activity.SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // The popup and its overlay view both start hidden, and only showPopup, after a won
        // coupon, makes them visible.
        shakeView.setVisibility(View.GONE);
        shakePopwin.setVisibility(View.GONE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the accelerometer is registered. Events may arrive more often than every
        // shakeInterval ms, and onSensorChanged drops the extra ones.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @OnClick({R.id.shake_back,R.id.to_home, R.id.to_cash, R.id.shake_view,R.id.popup_clse})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shake_back:
                finish();
                break;
            // shake_view is the overlay shown together with the popup. Tapping it or popup_clse
            // closes the popup and allows shaking again. to_home and to_cash close it without
            // setting canShake.
            case R.id.shake_view:
                canShake = true;
                hidePopup();
                break;

            case R.id.to_home://返回主界面
                hidePopup();
                // This waits the same 600 ms that hidePopup waits before hiding shakeView. The
                // home path leaves this activity open, while the cash path below finishes it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BusinessLauncher.getInstance().start(".activity.home.Home");
                    }
                }, 600);
                break;
            case R.id.to_cash://到现金卷界面
                hidePopup();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BusinessLauncher.getInstance().start(".activity.home.ui.CashCoupons");
                        finish();
                    }
                }, 600);
                break;
            case R.id.popup_clse:
                canShake=true;
                hidePopup();
                break;

        }
    }

    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * 数组：
     * values[0]:X轴，values[1]：Y轴，values[2]：Z轴
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentShakeTime = System.currentTimeMillis();

        // 每shakeInterval毫秒最多处理一次加速度事件。
        long timeInterval = currentShakeTime - lastShakeTime;
        if (timeInterval < shakeInterval) {
            return;
        }

        // Only processed events update the timestamp and the last readings. Both the time gap and
        // the axis deltas therefore run from the previous processed event, not from the previous
        // raw one.
        lastShakeTime = currentShakeTime;

        int sensorType = event.sensor.getType();
        float[] values = event.values;

        final float x = values[0];
        final float y = values[1];
        final float z = values[2];

        final float dX = x - lastX;
        final float dY = y - lastY;
        final float dZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // The change vector's length per millisecond is scaled by 10000. Example: dX=3, dY=4, dZ=0
        // over 100 ms gives 5/100*10000 = 500, below 3500; the same gap needs a change of 35 to
        // trigger. On the first event lastShakeTime is 0, so the huge gap keeps the offset near
        // zero.
        final double offset = Math.sqrt(dX * dX + dY * dY + dZ * dZ) / timeInterval * 10000;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Clearing canShake first means later events are ignored until a timer or a popup
            // close sets it again, so one shake sends only one coupon request.
            if (offset >= shakeThreshold && canShake) {
                canShake = false;//不可摇动
                noCoupon.setVisibility(View.GONE);
                playShakeAnimation();
                // The Vibrator pattern alternates off and on times: wait 500 ms, vibrate 300, wait
                // 500, vibrate 300.
                vibrator.vibrate(new long[]{500, 300, 500, 300}, -1);//- 1 不重复
                requestShakeCoupon();//网络请求

            }
        }

    }

    /**
     * Accuracy changes do not affect shake detection.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onStop() {
        // After unregistering, shakes are not handled while the screen is stopped; onResume
        // registers the listener again.
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    /**
     * 界面初始化请求今天摇币次数
     */
    public void requestTodayShakeCount() {

        // Both requests are built by LKLHomeMenuRequest from the session user's mobile number.
        BusinessRequest request = LKLHomeMenuRequest.requestSharkTodayLeft(this, ApplicationEx.getInstance().getSessionUser().getMobile());

        request.setResponseHandler(new IHttpRequestEvents() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                // The result data is parsed as JSON. getString and getInt throw when a key is
                // missing or has the wrong type, and the catch then skips all remaining view
                // updates. That includes memberno, although its value is unused.
                String s = httpRequest.getResponse().getResultData().toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.getString("memberno");
                    int todayLeft = jsonObject.getInt("todayLeft");

                    shakeCount.setText("今天还有" + todayLeft + "次机会");

                    bottomeMess.setVisibility(View.VISIBLE);//信息显示;

                    // bill_bac1 marks zero tries left and bill_bac marks some left; the coupon
                    // response and the "000003" failure below apply the same rule.
                    if (todayLeft == 0) {
                        amoutBackground.setBackground(getResources().getDrawable(R.drawable.bill_bac1));
                    } else {
                        amoutBackground.setBackground(getResources().getDrawable(R.drawable.bill_bac));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRequest request, BaseException exception) {
                super.onFailure(request, exception);
            }
        });
        request.execute();
    }

    /**
     * 请求摇币,
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void requestShakeCoupon() {
        BusinessRequest request = LKLHomeMenuRequest.requestSharkCoupon(this, ApplicationEx.getInstance().getSessionUser().getMobile());
        // No progress indicator is shown, so the gift-box animation and vibration are the only
        // feedback while the request runs.
        request.setShowProgress(false);
        request.setResponseHandler(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                String s = httpRequest.getResponse().getResultData().toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String memno = jsonObject.getString("memberno");
                    int todayLeft = jsonObject.getInt("todayLeft");
                    // The texts are filled before the branch; for example, 5 gives "恭喜!获得5元现金券"
                    // and "5" in the circle.
                    int couponAmount1 = jsonObject.getInt("couponAmount"); //电子劵为0 时没有电子劵

                    shakeCount.setText("今天还有" + todayLeft + "次机会");
                    couponAmount.setText("恭喜!获得" + couponAmount1 + "元现金券");
                    amoutNumber.setText(String.valueOf(couponAmount1));//在摇币的圆圈中添加
                    // An amount of 0 shows the server's msg and allows shaking again after 3 s.
                    // Any other amount opens the popup after 3 s and leaves canShake false until
                    // the popup is closed through onClick.
                    if (couponAmount1 == 0) {//电子劵为0
                        String message1=jsonObject.getString("msg");
                        shakeMessage.setText(message1);
                        shakePopwin.setVisibility(View.GONE);

                        new Handler().postDelayed(new Runnable() {//摇动震动状态改变
                            @Override
                            public void run() {
                                canShake = true;//可以摇动
                                noCoupon.setVisibility(View.VISIBLE);
                            }
                        }, 3000);

                    } else {
                        someCoupon.setVisibility(View.VISIBLE);
                        noCoupon.setVisibility(View.GONE); //没有摇币卷的显示
                        new Handler().postDelayed(new Runnable() {//显示弹框
                            @Override
                            public void run() {
                                showPopup();
                            }
                        }, 3000);
                    }
                    if (todayLeft == 0) {
                        amoutBackground.setBackground(getResources().getDrawable(R.drawable.bill_bac1));
                    } else {
                        amoutBackground.setBackground(getResources().getDrawable(R.drawable.bill_bac));
                    }
                  Log.e("优惠券",memno+"|"+todayLeft+"|"+couponAmount1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRequest request, BaseException exception) {
                super.onFailure(request, exception);
                // Error code "000003" is shown as the daily limit being reached, with the count
                // forced to 0 and the no-tries background. Any other failure gets a retry message.
                if(request.getResponse().getErrorCode().equals("000003")){
                    shakeMessage.setText("达到今天可领取上限！");
                    amoutBackground.setBackground(getResources().getDrawable(R.drawable.bill_bac1));
                    shakeCount.setText("今天还有0次机会");
                }else {
                    shakeMessage.setText("网络太渣，等会再刷！");
                }
                // After a failure, shaking is allowed again after the same 3 s as after an empty
                // result.
                new Handler().postDelayed(new Runnable() {//摇动震动状态改变
                    @Override
                    public void run() {
                        canShake = true;//可以摇动
                        noCoupon.setVisibility(View.VISIBLE);
                    }
                }, 3000);
            }
        });
        request.execute();
    }

    /**
     * 开始摇动动画
     */

    public void playShakeAnimation() {
        // The cast below requires gift_box_shaking to be an AnimationDrawable, or it throws
        // ClassCastException.
        gifBackgrond.setImageResource(R.drawable.gift_box_shaking);

        AnimationDrawable mAnimationDrawable = (AnimationDrawable) gifBackgrond.getDrawable();
        // Stopping a running animation before start makes each shake replay it from the first
        // frame.
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        mAnimationDrawable.start();

    }

    /**
     * 显示弹框
     */
    public void showPopup() {
        // The popup slides in with trans_down_in, and shakeView becomes visible alongside it as
        // the tap target that closes it.
        Animation anim_In = AnimationUtils.loadAnimation(this, R.anim.trans_down_in);
        shakePopwin.startAnimation(anim_In);
        shakePopwin.setVisibility(View.VISIBLE);
        if (shakePopwin.getVisibility() == View.VISIBLE) {
            shakeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消失弹框
     */
    public void hidePopup() {
        Animation anim_Out = AnimationUtils.loadAnimation(this, R.anim.trans_down_out);
        shakePopwin.startAnimation(anim_Out);
        shakePopwin.setVisibility(View.GONE);
        // shakeView is hidden 600 ms later, and only if the popup has not been shown again
        // meanwhile; a quick re-show therefore keeps its overlay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shakePopwin.getVisibility() == View.GONE) {
                    shakeView.setVisibility(View.GONE);
                }
            }
        }, 600);
    }

}

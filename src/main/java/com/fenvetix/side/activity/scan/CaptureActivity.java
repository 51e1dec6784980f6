/*
 * Runs a barcode scanner screen: after each resume it creates a CameraManager, opens the camera
 * once a preview surface exists, and creates a CaptureActivityHandler that delivers decodes to
 * handleDecode. The hasSurface flag decides whether the camera opens at once or waits for
 * surfaceCreated, and the lifecycle methods reset it. Images picked from the album are decoded
 * with ZXing on a worker thread, and uiHandler carries the outcome back to the main thread. Each
 * decoded result, with selected metadata joined as text, goes to scanCallBack, after which the
 * preview is restarted.
 */
package com.fenvetix.side.activity.scan;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.fenvetix.core.scanner.zxing.AmbientLightManager;
import com.fenvetix.core.scanner.zxing.BeepManager;
import com.fenvetix.core.scanner.zxing.CaptureActivityHandler;
import com.fenvetix.core.scanner.zxing.InactivityTimer;
import com.fenvetix.core.scanner.zxing.IntentSource;
import com.fenvetix.core.scanner.zxing.TwoDimenHelper;
import com.fenvetix.core.scanner.zxing.ViewfinderView;
import com.fenvetix.core.scanner.zxing.camera.CameraManager;
import com.fenvetix.core.scanner.zxing.result.ResultHandler;
import com.fenvetix.core.scanner.zxing.result.ResultHandlerFactory;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Map;

/**
 * This activity opens the camera and scans barcodes with a viewfinder. A
 * barcode can also be decoded from an image picked from the album.
 * 
 */
public class CaptureActivity extends AppBaseActivity implements
		SurfaceHolder.Callback, TwoDimenHelper {

	private static final String LOG_TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Only metadata values of these types are copied into the text handed to scanCallBack.
	 */
	private static final Collection<ResultMetadataType> METADATA_TYPES_TO_DISPLAY = EnumSet
			.of(ResultMetadataType.ISSUE_NUMBER,
					ResultMetadataType.SUGGESTED_PRICE,
					ResultMetadataType.ERROR_CORRECTION_LEVEL,
					ResultMetadataType.POSSIBLE_COUNTRY);

	private CameraManager cameraManager;
	ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; startScanning then opens the camera directly instead
	 * of waiting for surfaceCreated.
	 */
	private boolean hasSurface = false;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private AmbientLightManager ambientLightManager;

	/**
	 * Created in initCamera2 once the camera opens, and set back to null in startScanning and
	 * onPause; every caller checks for null.
	 */
	private CaptureActivityHandler captureHandler;

	/**
	 * Non-null from a decode until restartPreviewDelayed runs; the back key checks it to decide
	 * whether to restart the preview instead of leaving.
	 */
	private Result lastResult;

	private IntentSource intentSource;

	private SurfaceView surfaceView;
	private ImageView flashButton;
	private ImageView albumButton;

	private boolean flashOn = false;

	int screenHeight = 0;
	boolean layoutAdjusted = false;

	/**
	 * Only receiver of decoded results; while it is null, handleDecode neither reports nor
	 * restarts the preview, except in bulk mode.
	 */
	private TwoDimenScanCallBack scanCallBack;

	protected void setScanCallBack(TwoDimenScanCallBack scanCallBack) {
		this.scanCallBack = scanCallBack;
	}

	@Override
	public Handler getHandler() {
		// May return null before the camera has opened or after onPause.
		return getCaptureHandler();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.barcodescanner);

		// initViews must run first, because initHelpers attaches click listeners to the buttons it
		// finds.
		initViews();
		initHelpers();

		if (SideApplication.useFonts) {
			FontsManager.applyToActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard is up, the flag is cleared so the camera waits for a fresh
		// surfaceCreated callback.
		if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
			setHasSurface(false);
		}
		// Runs on every resume and builds a new CameraManager each time, since onPause closes the
		// old one.
		startScanning();
		// The margin adjustment is scheduled until its first run sets layoutAdjusted.
		if (!layoutAdjusted) {
			scheduleLayoutAdjust();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The base navigation bar is hidden, and the field is pointed at the layout's own bar, so
		// the layout must contain scan_navigation_bar.
		navigationBar.setVisibility(View.GONE);
		navigationBar = (NavigationBar) findViewById(R.id.scan_navigation_bar);
		navigationBar
				.setOnNavBarClickListener(new NavigationBar.OnNavBarClickListener() {
					@Override
					public void onNavItemClick(
							NavigationBar.NavigationBarItem navigationBarItem) {
						if (navigationBarItem == NavigationBar.NavigationBarItem.back) {
							finish();
						}
					}
				});
	}

	private void initViews() {
		albumButton = (ImageView) findViewById(R.id.album_button);
		flashButton = (ImageView) findViewById(R.id.flash_button);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen height in pixels, used by scheduleLayoutAdjust to place the album bar.
		screenHeight = dm.heightPixels;
	}

	private void initHelpers() {
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		ambientLightManager = new AmbientLightManager(this);
		flashButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
	}

	/**
	 * Auto scanning initialization.
	 */
	private void startScanning() {
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.scan_surface_view);
		viewfinderView.setCameraManager(cameraManager);

		lastResult = null;
		captureHandler = null;
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// This buffer type is required for camera preview on older Android versions and is ignored
		// on newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		if (hasSurface) {
			// The surface already exists, so surfaceCreated() won't be
			// called; init the camera here.
			onSurfaceReady(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}

		beepManager.prepare();
		ambientLightManager.start(cameraManager);

		inactivityTimer.onResume();

		// startScanning always sets NONE, so handleDecode and onKeyDown take their NONE branches
		// after every resume.
		intentSource = IntentSource.NONE;
	}

	private void scheduleLayoutAdjust() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The bottom margin centres the album bar in the space below the viewfinder frame:
				// with screenHeight 1920, frame bottom 1200 and bar height 200, the margin is
				// (1920 - 1200 - 200) / 2 = 260. The 500 ms delay gives the layout time to run, so
				// getHeight is not 0.
				layoutAdjusted = true;
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scan_photo_album);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout
						.getLayoutParams();
				params.setMargins(
						0,
						0,
						0,
						(screenHeight - viewfinderView.getFrameBottom() - linearLayout
								.getHeight()) / 2);
				linearLayout.setLayoutParams(params);
			}
		}, 500);

	}

	@Override
	protected void onPause() {
		// The handler is stopped before the camera is closed. The surface callback is always
		// removed; startScanning installs it again when needed.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		if (inactivityTimer != null) {
			inactivityTimer.onPause();
		}
		if (ambientLightManager != null) {
			ambientLightManager.stop();
		}

		if (cameraManager != null) {
			cameraManager.close();
		}

		if (surfaceView != null) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timer is shut down only here; onPause merely pauses it.
		super.onDestroy();
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Once the activity is stopped without the keyguard up, the next resume waits for
		// surfaceCreated.
		if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
			setHasSurface(false);
		}
	}

	protected void setHasSurface(boolean hasSurface) {
		this.hasSurface = hasSurface;
	}

	/**
	 * A valid barcode has been found, so give an indication of success and pass
	 * the results to the callback.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param scaleFactor
	 *            amount by which thumbnail was scaled
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Each decode counts as activity for the inactivity timer.
		inactivityTimer.onActivity();
		lastResult = rawResult;
		ResultHandler resultHandler = rawResult != null ? ResultHandlerFactory
				.create(this, rawResult) : null;

		// Album decodes also pass a bitmap, so the beep plays for them as well.
		boolean fromLiveScan = barcode != null;
		if (fromLiveScan) {
			beepManager.playBeep();
		}

		switch (intentSource) {
		case NONE:
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// In bulk mode, the text is toasted and scanning resumes after a second.
			if (fromLiveScan && prefs.getBoolean("preferences_bulk_mode", false)) {
				String result = rawResult.getText();
				Toast toast = Toast.makeText(
						this,
						getResources().getString(R.string.msg_bulk_mode_scanned)
								+ " (" + result + ")", Toast.LENGTH_SHORT);
				toast.show();
				// Wait a moment or else it will scan the same barcode
				// continuously about 3 times
				restartPreviewDelayed(1000L);
			}
			break;
		default:
			break;
		}

		// Without a callback, the preview is not restarted here, so scanning stays paused until
		// something else restarts it.
		if (scanCallBack != null && rawResult != null) {
			// Collect the metadata worth showing
			Map<ResultMetadataType, Object> metadata = rawResult
					.getResultMetadata();
			StringBuilder metadataText = new StringBuilder(20);
			if (metadata != null) {
				for (Map.Entry<ResultMetadataType, Object> entry : metadata
						.entrySet()) {
					if (METADATA_TYPES_TO_DISPLAY.contains(entry.getKey())) {
						metadataText.append(entry.getValue()).append('\n');
					}
				}
				// Drops the trailing newline; for example, values M and 3 become "M\n3".
				if (metadataText.length() > 0) {
					metadataText.setLength(metadataText.length() - 1);
				}
			}
			scanCallBack.onScanResult(rawResult, resultHandler,
					metadataText.toString(), barcode);
			// A delay of 0 restarts the preview at once, after the callback returns.
			restartPreviewDelayed(0);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.album_button) {
			try {
				Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
				getImage.setType("image/*");
				startActivityForResult(
						Intent.createChooser(getImage, "选择二维码图片"),
						requestCodeForSelectImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.flash_button) {
			if (cameraManager != null) {
				// flashOn flips on each tap and the torch follows it; the tap is ignored until a
				// CameraManager exists.
				flashOn = !flashOn;
				cameraManager.setTorch(flashOn);
			}
		}
	}

	/**
	 * Back restarts the preview while a result is shown; camera and focus keys
	 * are consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed only while a result is pending; otherwise the default handling
			// applies.
			if (intentSource == IntentSource.NONE
					|| intentSource == IntentSource.ZXING_LINK) {
				if (lastResult != null) {
					restartPreviewDelayed(0);
					return true;
				}
			}
			break;
		case KeyEvent.KEYCODE_FOCUS:
		// These hardware keys are consumed so they have no effect on this screen.
		case KeyEvent.KEYCODE_CAMERA:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The hasSurface check keeps a repeated callback from opening the camera a second time.
		if (holder == null) {
			Log.e(LOG_TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		} else if (!hasSurface) {
			hasSurface = true;
			onSurfaceReady(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next startScanning waits for surfaceCreated again.
		hasSurface = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private void onSurfaceReady(SurfaceHolder surfaceHolder) {
		// Landscape opens the camera in landscape mode; every other orientation is treated as
		// portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			initCamera2(surfaceHolder, false);
		} else {
			initCamera2(surfaceHolder, true);
		}
		viewfinderView.invalidate();
	}

	private void initCamera2(SurfaceHolder surfaceHolder, boolean isPortrait) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Returns without changes when the camera is already open, so a late surface callback
		// cannot reopen it.
		if (cameraManager.isOpen()) {
			Log.w(LOG_TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		// Failures are only logged; captureHandler then stays null, so no decoding runs and
		// restart calls do nothing.
		try {
			cameraManager.open(this, surfaceHolder, isPortrait);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, null, null,
						null, cameraManager);
			}
		} catch (IOException ioe) {
			Log.w(LOG_TAG, ioe);
		} catch (RuntimeException e) {
			Log.w(LOG_TAG, "Unexpected error initializing camera", e);
		}
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public CaptureActivityHandler getCaptureHandler() {
		return captureHandler;
	}

	public void restartPreviewDelayed(long delayMS) {
		if (captureHandler != null) {
			// 100000: restart preview message
			captureHandler.sendEmptyMessageDelayed(100000, delayMS);
		}
		// Cleared even when no handler exists, so the back key then leaves the screen.
		lastResult = null;
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Written on the main thread here and read by the decoding thread; it keeps its earlier value
	 * if the cursor finds no row.
	 */
	String selectedImagePath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case requestCodeForSelectImage:
				String[] proj = { MediaStore.Images.Media.DATA };
				// Looks up the file path in the DATA column of the content URI the picker
				// returned.
				Cursor cursor = getActivity().managedQuery(data.getData(), proj,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					selectedImagePath = cursor.getString(column_index);
				}
				// Decoding runs on a worker thread. The result, toasts and dialogs go through
				// uiHandler. A null result shows a toast, no code found shows a dialog, and any
				// other failure shows the fail dialog.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							final Bitmap bmp = loadScaledBitmap(selectedImagePath);
							// With an empty path, decodeBitmap returns null before it touches bmp,
							// so the user gets the fail toast instead of a dialog.
							final Result result = decodeBitmap(selectedImagePath, bmp);
							// handleDecode goes through uiHandler because it touches views and the
							// camera on the main thread.
							if (result != null) {
								uiHandler.post(new Runnable() {
									@Override
									public void run() {
										handleDecode(result, bmp, 1.0f);
									}
								});
							} else if (getActivity() != null
									&& !getActivity().isFinishing()) {
								Message msg = new Message();
								msg.what = TOAST;
								msg.obj = getActivity().getString(
										R.string.capture_image_qr_code_fail);
								uiHandler.sendMessage(msg);
							}

						} catch (NotFoundException e) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								Message msg = new Message();
								msg.what = DIALOG;
								msg.obj = CaptureActivity.this
										.getString(R.string.capture_no_qr_code_found);
								uiHandler.sendMessage(msg);
							}
						} catch (Exception e1) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								Message msg = new Message();
								msg.what = DIALOG;
								msg.obj = CaptureActivity.this
										.getString(R.string.capture_image_qr_code_fail);
								uiHandler.sendMessage(msg);
							}
						}
					}
				}).start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A final int with a constant initializer is a compile-time constant, which the switch case in
	 * onActivityResult requires.
	 */
	private final int requestCodeForSelectImage = 2000;

	public Result decodeBitmap(String photo_path, Bitmap scanBitmap)
			throws NotFoundException {
		// Returns null for an empty path before the bitmap is read.
		if (TextUtils.isEmpty(photo_path)) {
			return null;
		}
		Hashtable<DecodeHintType, Object> hint = new Hashtable<DecodeHintType, Object>();
		int width = scanBitmap.getWidth();
		int height = scanBitmap.getHeight();
		// One ARGB int per pixel; for example, a 200 x 150 bitmap needs 30000 entries.
		int[] pixels = new int[width * height];
		scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height,
				pixels);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader reader = new MultiFormatReader();
		// The hint table is empty, so no format is restricted; NotFoundException is thrown when no
		// code is found.
		Result result = reader.decode(binaryBitmap, hint);
		return result;
	}

	/**
	 * 按高度约200像素的比例加载压缩后的本地图片
	 * 
	 * @param filename
	 * @return 位图
	 */
	private Bitmap loadScaledBitmap(String filename) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the image bounds into options.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		options.inJustDecodeBounds = false;
		// The sample size is the height divided by 200, rounded down, and the decoder rounds it
		// down to a power of two: a 1000-pixel height gives 5, applied as 4, so about 250 pixels
		// result. Heights under 200 or failed bound reads give 0 or less, which becomes 1.
		int totalPixels = (int) (options.outHeight / 200.0f);
		options.inSampleSize = totalPixels > 0 ? totalPixels : 1;
		Bitmap bmp = BitmapFactory.decodeFile(filename, options);
		return bmp;
	}

	/**
	 * 消息类型为吐丝
	 */
	private final int TOAST = 0;
	/**
	 * 消息类型为对话框
	 */
	private final int DIALOG = 1;
	/**
	 * 消息Handler，用于异步显示文本内容
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// uiHandler is built with the activity on the main thread, so these branches run on
			// the UI thread.
			switch (msg.what) {
			case TOAST:
				ToastUtil.show(getActivity(), (String) msg.obj);
				break;
			case DIALOG:
				showErrorDialog((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示错误对话框
	 * 
	 * @param info 错误信息
	 */
	private void showErrorDialog(String info) {
		// The preview stops while the dialog is shown; ButtonListener starts it again.
		getCameraManager().stopPreview();

		DialogUtil.createAlertDialog(getSupportFragmentManager(), 0, "",
				info, getString(R.string.confirm), ""
				, "", new ButtonListener())
				.show();

	}

	private class ButtonListener extends
			AlertDialog.Builder.AlertDialogClickListener {

		@Override
		public void onClick(
				AlertDialog.Builder.ButtonTypeEnum buttonType,
				AlertDialog dialog) {
			super.onClick(buttonType, dialog);

			// The left button restarts the preview; decoding is restarted for any button whenever
			// a handler exists.
			if (buttonType == AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON) {
				getCameraManager().startPreview();
			}
			if (getCaptureHandler() != null)
				getCaptureHandler().restartDecode();
			// dismissAllowingStateLoss avoids an exception if the activity state has already been
			// saved.
			dialog.dismissAllowingStateLoss();
		}
	}
	
	/**
	 * Receives the decoded result, its ResultHandler (null when there is no result), the joined
	 * metadata text and the decoded bitmap, which may be null.
	 */
	public interface TwoDimenScanCallBack {
		void onScanResult(Result result, ResultHandler resultHandler, String metadataText, Bitmap barcode); 
	}
}

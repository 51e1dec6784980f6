/*
 * Lets a user set a photo by picking one from the gallery or taking one with the camera, then
 * cropping it to a square and returning it as a file path plus Base64 JPEG. A host, either a
 * Cordova plugin or a plain Activity, first configures the shared instance through one of the
 * getInstance methods, then calls showSelectPopup, which shows a bottom popup and prepares a fresh
 * target file. Each choice starts an activity for result with request code 1 (camera) or 2
 * (gallery). The host must pass results to handleActivityResult, which starts the crop (code 3)
 * and, when the crop returns, saves the bitmap and fills the map. Configuration lives in static
 * fields, so the latest getInstance call decides which host launches activities and receives
 * results.
 */
package com.fenvetix.platform.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.core.cordova.cordova.CordovaInterface;
import com.fenvetix.library.util.ImageUtil;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.cordovaplugin.CameraPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class UserPhotoSetting {

    /**
     * Created once and reused; the getInstance methods only overwrite the static configuration
     * around it.
     */
    private static UserPhotoSetting instance;
    private String storageDir = "";
    private String fileName = "";
    /**
     * Only one of cordovaInterface and activity is used at a time, chosen by useCordova; the other
     * may keep a value from an earlier call.
     */
    static CordovaInterface cordovaInterface;
    static Activity activity;
    private static int anchorViewId;
    /**
     * Recreated by each showSelectPopup call; the click listeners dismiss whichever popup is
     * current.
     */
    PopupWindow popupWindow;
    /**
     * Set by initPhotoFile and shared by the camera output, the media scan and the crop write, so
     * all three refer to the same file until the popup is shown again.
     */
    File photoFile;
    private static String fileNamePrefix = "";
    static CameraPlugin cameraPlugin;
    static boolean useCordova = true;

    private UserPhotoSetting() {
    }

    public static UserPhotoSetting getInstanceForCordova(final CordovaInterface cordova,
                                                         final CameraPlugin plugin,
                                                         final int anchorId,
                                                         final String prefix) {
        useCordova = true;
        cordovaInterface = cordova;
        anchorViewId = anchorId;
        fileNamePrefix = prefix;
        // When the prefix is empty, "lkl" is used instead.
        if (StringUtil.isEmpty(fileNamePrefix)) {
            fileNamePrefix = "lkl";
        }

        cameraPlugin = plugin;

        if (instance == null) {
            instance = new UserPhotoSetting();
        }
        return instance;
    }

    /**
     * The caller chooses useCordova here; passing true makes later calls use cordovaInterface and
     * cameraPlugin from an earlier Cordova call instead of act.
     */
    public static UserPhotoSetting getInstanceForActivity(final Activity act,
                                                          final int anchorId,
                                                          final String prefix,
                                                          final boolean cordovaFlag) {
        useCordova = cordovaFlag;
        activity = act;
        anchorViewId = anchorId;
        fileNamePrefix = prefix;
        if (StringUtil.isEmpty(fileNamePrefix)) {
            fileNamePrefix = "lkl";
        }

        if (instance == null) {
            instance = new UserPhotoSetting();
        }
        return instance;
    }

    /**
     * The popup spans the full width at the bottom, positioned against the view with anchorViewId
     * in the host activity, so that id must exist in the current layout.
     */
    public void showSelectPopup() {

        RelativeLayout layout = null;
        if (useCordova) {
            layout = (RelativeLayout) RelativeLayout.inflate(cordovaInterface.getActivity(), R.layout.set_photo_select_layout, null);
        } else {
            layout = (RelativeLayout) RelativeLayout.inflate(activity, R.layout.set_photo_select_layout, null);
        }
        TextView selectPhotoTxt = (TextView) layout.findViewById(R.id.id_select_photo_image);
        TextView takePhotoTxt = (TextView) layout.findViewById(R.id.id_take_photo_image);
        TextView cancelTxt = (TextView) layout.findViewById(R.id.id_cancel);

        View.OnClickListener listener = null;
        listener = new View.OnClickListener() {
            @Override
            @TargetApi(16)
            public void onClick(View view) {
                //打开本地相册选择照片
                Intent intentPick = new Intent(Intent.ACTION_PICK, null);
                // Gallery pick uses request code 2, which handleActivityResult turns into a crop
                // of the returned URI.
                intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                if (useCordova) {
                    cordovaInterface.startActivityForResult(cameraPlugin, intentPick, 2);
                } else {
                    activity.startActivityForResult(intentPick, 2, new Bundle());
                }
                popupWindow.dismiss();
            }
        };
        selectPhotoTxt.setOnClickListener(listener);

        listener = new View.OnClickListener() {
            @Override
            @TargetApi(16)
            public void onClick(View view) {
                //跳转到相机Activity
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // photoFile is already set here, because initPhotoFile runs at the end of
                // showSelectPopup, before any tap can happen.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
                if (useCordova) {
                    cordovaInterface.startActivityForResult(cameraPlugin, intentCamera, 1);
                } else {
                    activity.startActivityForResult(intentCamera, 1, new Bundle());
                }
                popupWindow.dismiss();
            }
        };
        takePhotoTxt.setOnClickListener(listener);

        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        };

        cancelTxt.setOnClickListener(listener);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        if (useCordova) {
            popupWindow.showAtLocation((View) cordovaInterface.getActivity().findViewById(anchorViewId), Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation((View) activity.findViewById(anchorViewId), Gravity.BOTTOM, 0, 0);
        }

        popupWindow.update();

        // Each time the popup opens, a new target file is chosen, so earlier photos are not
        // overwritten.
        initPhotoFile();
    }

    /**
     * Builds a unique name from the prefix and the current milliseconds, e.g. prefix "lkl" and
     * time 12345 give "lkl12345.jpg".
     */
    private void initPhotoFile() {
        //定义裁剪照片的输出路径
        fileName = fileNamePrefix + System.currentTimeMillis() + ".jpg";

        //path
        String state = Environment.getExternalStorageState();
        // External storage is used when mounted, otherwise the app's private files directory; both
        // get the same subfolder name.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lklcm";
        } else {
            storageDir = ApplicationEx.getInstance().getFilesDir().getAbsolutePath() + File.separator + "lklcm";
        }
        File f = new File(storageDir);
        // mkdirs also creates missing parent folders; this branch runs whenever the path does not
        // exist.
        if (!f.exists() && !f.isDirectory()) {
            f.mkdirs();
        }

        //file
        photoFile = new File(storageDir, fileName);
    }

    /**
     * From Android 7 on, another app is handed photoFile through the app's FileProvider, since a
     * file uri may not leave the app there.
     */
    private Uri photoUri() {
        Activity host = useCordova ? cordovaInterface.getActivity() : activity;
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(host, "com.fenvetix.elephanttradepartner.fileProvider", photoFile) : Uri.fromFile(photoFile);
    }

    @TargetApi(16)
    private void startCrop(Uri source) {
        // The crop is fixed at a 1:1 aspect and 320 by 320 output, and return-data asks for the
        // cropped bitmap in the result extras under "data", which case 3 reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Lets the crop activity read the source, which may be a FileProvider or gallery content
        // URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true"); //Crop=true可支持图片裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);//是否将数据保留在Bitmap中返回

        if (useCordova) {
            cordovaInterface.startActivityForResult(cameraPlugin, intent, 3);
        } else {
            activity.startActivityForResult(intent, 3, new Bundle());
        }
    }


    /**
     * Returns an empty map for any non-OK result, for request codes 1 and 2, and when the crop
     * returns no data; only a finished crop fills "path" and "data".
     */
    public HashMap<String, String> handleActivityResult(int requestCode, int resultCode, Intent data) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The camera wrote into photoFile, so the crop reads from the same URI that
                    // was passed as EXTRA_OUTPUT.
                    startCrop(photoUri());

                    // Asks the media scanner to index the new camera photo so it shows up in the
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(photoFile);
                    intent.setData(uri);
                    if (useCordova) {
                        cordovaInterface.getActivity().sendBroadcast(intent);
                    } else {
                        activity.sendBroadcast(intent);
                    }
                    break;
                }
                case 2: {
                    if (data != null) {
                        // The gallery returns the picked image's URI in the result data.
                        startCrop(data.getData());
                    }
                    break;
                }
                case 3: {
                    if (data != null) {
                        if (StringUtil.isEmpty(fileNamePrefix)) {
                            fileNamePrefix = "lkl";
                        }
                        Bundle extras = data.getExtras();

                        if (null != extras) {
                            Bitmap bitmap = extras.getParcelable("data");

                            try {
                                //把bitamp转成file
                                OutputStream outputStream = new FileOutputStream(photoFile.getPath());
                                // The cropped bitmap overwrites photoFile at quality 100, so the
                                // returned path points at the cropped image, not the camera
                                // original.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.flush();
                                outputStream.close();
                            } catch (Exception e) {
                                // A failed write is only logged; the map is still filled below
                                // when a bitmap was returned.
                                LogUtil.print("UserPhotoSetting", e.getMessage());
                            }
                            if (null != bitmap) {
                                byte[] bytes = ImageUtil.bitmapToBytes(bitmap);
                                // Base64.DEFAULT inserts line breaks into the encoded string.
                                String data64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                                map.put("path", photoFile.getAbsolutePath());
                                map.put("data", data64);
                            }
                        }
                    }
                }
                // Case 3 has no break of its own and falls through here, which only leaves the
                // switch.
                default:
                    break;
            }

        }

        return map;
    }


}

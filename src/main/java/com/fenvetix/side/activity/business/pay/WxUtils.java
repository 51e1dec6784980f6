/*
 * Creates a WeChat SDK API handle and sends web-page share requests through it, with an optional
 * JPEG thumbnail cut from a bitmap. createWxApi stores the handle in a static field that
 * shareWebPage uses, so createWxApi must run first. getThumb takes the top-left square of the
 * source, sized by its shorter side, scales it into a new RGB_565 bitmap of the requested size,
 * and returns it as JPEG bytes at quality 100.
 */
package com.fenvetix.side.activity.business.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxUtils
{
  /**
   * A single handle shared by all callers; each createWxApi call replaces it.
   */
  private static IWXAPI wxApi;

  public static IWXAPI createWxApi(Context context)
  {
    wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    return wxApi;
  }

  /**
   * 截取位图左上角的正方形区域，缩放到指定尺寸后压缩为 JPEG 数据
   */
  public static byte[] getThumb(Bitmap bitmap, boolean needRecycle, int width, int height)
  {
    Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(thumb);
    int srcWidth;
    int srcHeight;
    // For example, a 300 by 200 source uses the 200 by 200 square at the origin, which is
    // stretched to width by height.
    if (bitmap.getHeight() > bitmap.getWidth())
    {
      srcWidth = bitmap.getWidth();
      srcHeight = bitmap.getWidth();
    }
    else
    {
      srcWidth = bitmap.getHeight();
      srcHeight = bitmap.getHeight();
    }
    while (true)
    {
      canvas.drawBitmap(bitmap, new Rect(0, 0, srcWidth, srcHeight), new Rect(0, 0, width, height), null);
      // With needRecycle true, the source bitmap is unusable after this call.
      if (needRecycle)
        bitmap.recycle();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
      // The thumb bitmap is recycled once its bytes are written, since only the bytes are
      // returned.
      thumb.recycle();
      byte[] result = output.toByteArray();
      try
      {
        output.close();
        return result;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        srcWidth = bitmap.getHeight();
        srcHeight = bitmap.getHeight();
      }
    }
  }

  public static void shareWebPage(String url, String title, String description, Bitmap thumbBitmap, int thumbWidth, int thumbHeight, int scene)
  {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = url;
    WXMediaMessage message = new WXMediaMessage(webpageObject);
    message.title = title;
    message.description = description;
    // A non-null thumbnail is always recycled here, because needRecycle is passed as true.
    if (thumbBitmap != null)
      message.thumbData = getThumb(thumbBitmap, true, thumbWidth, thumbHeight);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds serves as the request's transaction string.
    req.transaction = ("" + System.currentTimeMillis());
    req.message = message;
    req.scene = scene;
    // Relies on the handle set by createWxApi.
    wxApi.sendReq(req);
  }
}

/*
 * Sends analytics events to AVAnalytics through a single shared instance. getInstance stores the
 * given context in a static field on every call, so events are reported with the latest context.
 * It also creates the instance on first use and loads the "config" object from ConfigFileManager.
 * A failed config load is ignored, leaving config null, and the load is retried on the next call.
 * The five-argument trackEvent passes a null map to the six-argument one. Only the event id and
 * the parameter map reach AVAnalytics.
 */
package com.fenvetix.platform.statistic;

import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.fenvetix.platform.common.ConfigFileManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * android 客户端统计
 */
public class StatisticManager {
    private static StatisticManager instance = null;
    public static String pageTraceTag = "pageTrace";
    private static JSONObject config = null;
    /**
     * Double-brace initialisation creates an anonymous HashMap subclass holding one entry whose
     * key and value are both "pageTrace".
     */
    public static Map<String, String> eventParams = new HashMap<String, String>() {
        {
            put(pageTraceTag, pageTraceTag);
        }
    };

    private static Context context;
    private static Map<String, String> commonParams = new HashMap<String, String>() {
        {
            put("appName", "demopay");
            put("firstReferer", "");
            put("event", "web_event");
        }
    };

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static StatisticManager getInstance(Context context) {
        StatisticManager.context = context;
        if (instance == null) {
            instance = new StatisticManager();
        }
        if (config == null) {
            try {
                config = ConfigFileManager.getInstance().getConfigJson()
                        .optJSONObject("config");
            } catch (Exception ex) {
            }
        }
        return instance;
    }

    /**
     * 事件跟踪
     *
     * @param eventId 唯一事件名（追踪事件）
     * @param tag 事件标签
     * @param event 事件名
     * @param encoded 事件编码
     * @param organ 事件所属机构
     */
    public void trackEvent(String eventId, String tag, String event,
                           String encoded, String organ) {
        trackEvent(eventId, tag, event, encoded, organ, null);
    }

    /**
     * 事件跟踪，仅上报事件ID和其他参数
     *
     * @param eventId 唯一事件名（追踪事件）
     * @param tag 事件标签
     * @param event 事件名
     * @param encoded 事件编码
     * @param organ 事件所属机构
     * @param param 其他参数
     */
    public void trackEvent(String eventId, String tag, String event,
                           String encoded, String organ, Map<String, String> param) {

        // A null map becomes an empty one, so AVAnalytics always receives a non-null map.
        Map<String, String> eventParam = (param == null) ? new HashMap<String, String>() : param;

        AVAnalytics.onEvent(context, eventId, eventParam);
    }
}

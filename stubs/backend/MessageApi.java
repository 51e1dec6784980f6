package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.PushService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Messages on the server replacement, kept in data.news: each has its user's mobile, its type
 * (551 trading, 552 notice, 553 logistics, 554 promotion), its fields and a read flag. send() is
 * the server's way to post one: it is stored and pushed to the installation the user last signed
 * in from. Lists give the rows of 551 and 553 flat, those of 552 and 554 with their fields as the
 * one item; a read row has status 3, an unread one 1.
 */
public class MessageApi {

    private static final int[] TYPES = {551, 552, 553, 554};
    private static final String[] TYPE_NAMES = {"交易信息", "通知消息", "物流助手", "促销活动"};
    /** The push's type per message type, as the app's push manager opens its screens. */
    private static final int[] PUSH_TYPES = {2, 1, 4, 3};

    static void install(final Backend backend) {
        backend.endpoint("news/messagestat2c", call -> {
            String mobile = AccountApi.signedIn(backend, call.need("memberName"), call.need("token")).getString("mobile");
            JSONArray stats = new JSONArray();
            for (int t = 0; t < TYPES.length; t++) {
                List<JSONObject> news = news(backend, mobile, TYPES[t]);
                if (news.isEmpty()) {
                    continue;
                }
                int read = 0;
                for (JSONObject n : news) {
                    read += n.getBooleanValue("read") ? 1 : 0;
                }
                JSONObject last = news.get(0);
                stats.add(new JSONObject().fluentPut("newstype", TYPES[t]).fluentPut("newstypename", TYPE_NAMES[t])
                        .fluentPut("title", last.getJSONObject("fields").getString("title")).fluentPut("sendTime", last.getString("sendTime"))
                        .fluentPut("totalNums", news.size()).fluentPut("readedNums", read));
            }
            return stats;
        });
        backend.endpoint("news/messagelist2c", call -> {
            String mobile = AccountApi.signedIn(backend, call.need("memberName"), call.need("token")).getString("mobile");
            int type = Integer.parseInt(call.need("newstype"));
            int size = Integer.parseInt(call.need("pageSize"));
            List<JSONObject> news = news(backend, mobile, type);
            JSONArray rows = new JSONArray();
            for (int i = (Integer.parseInt(call.need("page")) - 1) * size; i >= 0 && i < news.size() && rows.size() < size; i++) {
                JSONObject n = news.get(i);
                JSONObject row = new JSONObject(n.getJSONObject("fields"));
                row.put("status", n.getBooleanValue("read") ? 3 : 1);
                if (type == 552 || type == 554) {
                    row.put("itemsid", n.getIntValue("newsid"));
                    row = new JSONObject().fluentPut("publishtype", type).fluentPut("publishtypename", name(type))
                            .fluentPut("items", new JSONArray().fluentAdd(row));
                }
                rows.add(row.fluentPut("newsid", n.getIntValue("newsid")).fluentPut("sendTime", n.getString("sendTime")));
            }
            return rows;
        });
        // one message by its id, or all of a type
        backend.endpoint("news/readmessage", call -> {
            String mobile = UserApi.user(backend, call.need("mobile")).getString("mobile");
            String id = call.get("newsid");
            for (JSONObject n : news(backend, mobile, id == null ? Integer.parseInt(call.need("newstype")) : 0)) {
                if (id == null || id.equals(n.getString("newsid"))) {
                    n.put("read", true);
                }
            }
            return null;
        });
    }

    /** Posts a message of a type to a user and pushes it to the user's installation. */
    public static JSONObject send(Backend backend, String mobile, int type, JSONObject fields) {
        UserApi.user(backend, mobile);
        JSONArray all = backend.data.getJSONArray("news");
        if (all == null) {
            backend.data.put("news", all = new JSONArray());
        }
        JSONObject message = new JSONObject().fluentPut("newsid", all.size() + 1).fluentPut("mobile", mobile).fluentPut("newstype", type)
                .fluentPut("fields", fields).fluentPut("read", false)
                .fluentPut("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        all.add(message);
        String installation = UserApi.user(backend, mobile).getString("pushToken");
        if (installation != null) {
            int pushType = PUSH_TYPES[index(type)];
            JSONObject push = new JSONObject().fluentPut("action", "com.fenvetix.side.avos")
                    .fluentPut("id", message.getIntValue("newsid") + ";" + pushType + ";null")
                    .fluentPut("title", fields.getString("title"))
                    .fluentPut("alert", fields.containsKey("content") ? fields.getString("content") : fields.getString("goodDesc"));
            PushService.deliver(installation, "", push.toJSONString());
        }
        return message;
    }

    /** A user's messages of a type (0: all), newest first. */
    private static List<JSONObject> news(Backend backend, String mobile, int type) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = backend.data.getJSONArray("news");
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            JSONObject n = all.getJSONObject(i);
            if (mobile.equals(n.getString("mobile")) && (type == 0 || type == n.getIntValue("newstype"))) {
                found.add(n);
            }
        }
        return found;
    }

    private static int index(int type) {
        for (int t = 0; t < TYPES.length; t++) {
            if (TYPES[t] == type) {
                return t;
            }
        }
        throw new Backend.ApiError("000001", "参数newstype有误");
    }

    private static String name(int type) {
        return TYPE_NAMES[index(type)];
    }
}

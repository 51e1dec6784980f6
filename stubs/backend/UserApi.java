package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The user endpoints of the server replacement: users are kept in data.users, by mobile. */
class UserApi {

    static void install(final Backend backend) {
        // The push token of an installation, kept on its user so that pushes can reach it.
        backend.endpoint("user/updpushtoken", call -> {
            JSONObject user = user(backend, call.need("mobile"));
            user.put("terminalType", call.get("terminalType"));
            user.put("pushToken", call.need("terminalCode"));
            return null;
        });
    }

    static JSONObject user(Backend backend, String mobile) {
        JSONArray users = backend.data.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (mobile.equals(users.getJSONObject(i).getString("mobile"))) {
                return users.getJSONObject(i);
            }
        }
        throw new Backend.ApiError("000002", "用户不存在");
    }
}

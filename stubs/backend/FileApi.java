package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** The files that the app upgrades on its first launch: a list with versions, and each file. */
class FileApi {

    static void install(final Backend backend) {
        backend.endpoint("fileupgrade/list", call -> {
            JSONArray list = new JSONArray();
            for (Object o : backend.data.getJSONArray("files")) {
                JSONObject file = (JSONObject) o;
                list.add(new JSONObject()
                        .fluentPut("name", file.getString("name"))
                        .fluentPut("version", file.getLongValue("version"))
                        .fluentPut("path", "fileupgrade/file?name=" + file.getString("name")));
            }
            return list;
        });
        backend.download("fileupgrade/file", call -> {
            for (Object o : backend.data.getJSONArray("files")) {
                JSONObject file = (JSONObject) o;
                if (file.getString("name").equals(call.get("name"))) {
                    return file.getString("content").getBytes(StandardCharsets.UTF_8);
                }
            }
            return new byte[0];
        });
    }
}

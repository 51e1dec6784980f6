package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** The app's upgrade: the current version record (data.appVersion) and its package file. */
class UpgradeApi {

    static void install(final Backend backend) {
        backend.endpoint("update/curversion", call -> {
            String installed = call.need("preVersion");
            JSONObject current = backend.data.getJSONObject("appVersion");
            return new JSONObject()
                    .fluentPut("preVersion", installed)
                    .fluentPut("tarVersion", current.getString("version"))
                    .fluentPut("isMandatory", current.getString("isMandatory"))
                    .fluentPut("title", current.getString("title"))
                    .fluentPut("description", current.getString("description"))
                    .fluentPut("url", backend.url() + "update/" + current.getString("file"));
        });
        JSONObject seeded = backend.data.getJSONObject("appVersion");
        backend.download("update/" + seeded.getString("file"),
                call -> seeded.getString("content").getBytes(StandardCharsets.UTF_8));
    }
}

package backend;

import com.alibaba.fastjson.JSONObject;

/** What the web pages' native parts ask: an article by id (data.articles), e.g. the exchange policy. */
class WebApi {

    static void install(final Backend backend) {
        backend.endpoint("message/detail", call -> {
            String id = call.need("id");
            for (Object o : backend.data.getJSONArray("articles")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return o;
                }
            }
            throw new Backend.ApiError("000003", "内容不存在");
        });
    }
}

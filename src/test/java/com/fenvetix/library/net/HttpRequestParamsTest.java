/*
 * Checks how HttpRequestParams encodes its values. With plain and JSON values only, the entity is
 * one JSON object in which nested arrays stay structured. Once a File is put, it is multipart form
 * data that carries both the text field and the file's name. getParam must find string, file and
 * object values alike and give null for an absent key.
 */
package com.fenvetix.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class HttpRequestParamsTest {

    @Test
    public void postsPlainAndObjectValuesAsOneJsonObject() throws Exception {
        HttpRequestParams params = new HttpRequestParams();
        params.put("mobile", "13800000000");
        JSONArray cart = new JSONArray();
        // A nested object inside an array shows that JSON values are embedded as JSON, not as
        // quoted text.
        cart.add(new JSONObject().fluentPut("goodsId", 7));
        params.put("cartList", cart);

        HttpEntity entity = params.a(null);
        // startsWith allows a charset parameter after the media type.
        assertTrue(entity.getContentType().getValue().startsWith("application/json"));
        JSONObject body = JSON.parseObject(EntityUtils.toString(entity));
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals(7, body.getJSONArray("cartList").getJSONObject(0).getIntValue("goodsId"));
    }

    @Test
    public void aFileSendsMultipartInsteadOfJson() throws Exception {
        File photo = File.createTempFile("head", ".jpg");
        // The temp file is given three bytes so that the file part has content.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        HttpRequestParams params = new HttpRequestParams("mobile", "13800000000");
        params.put("headPhoto", photo);

        HttpEntity entity = params.a(null);
        assertTrue(entity.getContentType().getValue().startsWith("multipart/form-data"));
        String body = EntityUtils.toString(entity);
        // In multipart data a blank line, CRLF CRLF, separates a part's headers from its value.
        assertTrue(body.contains("name=\"mobile\"\r\n\r\n13800000000"));
        assertTrue(body.contains("filename=\"" + photo.getName() + "\""));
    }

    @Test
    public void getParamLooksInEveryMap() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        HttpRequestParams params = new HttpRequestParams();
        params.put("page", "2");
        params.put("headPhoto", photo);
        // The cast picks the put overload that takes an Object, so 10 is stored as an Integer and
        // compares equal to the boxed 10.
        params.put("pageSize", (Object) 10);
        assertEquals("2", params.getParam("page"));
        assertEquals(photo, params.getParam("headPhoto"));
        assertEquals(10, params.getParam("pageSize"));
        assertNull(params.getParam("none"));
    }
}

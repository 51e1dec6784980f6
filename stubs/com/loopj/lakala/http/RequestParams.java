package com.loopj.lakala.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the forked async-http library's request parameters, with the member names that
 * {@code HttpRequestParams} uses: d holds plain values, e streams, f files, g other objects, and
 * a(...) builds the request body (url-encoded form, or multipart when files or streams are given).
 */
public class RequestParams {
    protected final ConcurrentHashMap<String, String> d = new ConcurrentHashMap<String, String>();
    protected final ConcurrentHashMap<String, InputStream> e = new ConcurrentHashMap<String, InputStream>();
    protected final ConcurrentHashMap<String, File> f = new ConcurrentHashMap<String, File>();
    protected final ConcurrentHashMap<String, Object> g = new ConcurrentHashMap<String, Object>();

    public RequestParams() {
    }

    public RequestParams(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Supplied arguments must be even");
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            d.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        if (key != null) {
            f.put(key, file);
        }
    }

    /**
     * The body carries the object as its String.valueOf; android-async-http expands a map, list,
     * set or array value into key[name] and key[] pairs.
     */
    public void put(String key, Object value) {
        if (key != null && value != null) {
            g.put(key, value);
        }
    }

    /**
     * The handler is ignored, where android-async-http's multipart entity uses it to report upload
     * progress. Every file and stream is read fully into memory rather than streamed.
     */
    public HttpEntity a(ResponseHandlerInterface responseHandler) {
        if (e.isEmpty() && f.isEmpty()) {
            return new StringEntity(toString(), ContentType.APPLICATION_FORM_URLENCODED);
        }
        try {
            String boundary = "----RequestParams" + System.nanoTime();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> p : d.entrySet()) {
                part(out, boundary, p.getKey(), null, p.getValue().getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, Object> p : g.entrySet()) {
                part(out, boundary, p.getKey(), null, String.valueOf(p.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> p : f.entrySet()) {
                part(out, boundary, p.getKey(), p.getValue().getName(), Files.readAllBytes(p.getValue().toPath()));
            }
            for (Map.Entry<String, InputStream> p : e.entrySet()) {
                part(out, boundary, p.getKey(), p.getKey(), p.getValue().readAllBytes());
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return new ByteArrayEntity(out.toByteArray(), ContentType.create("multipart/form-data", new BasicNameValuePair("boundary", boundary)));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The plain and object values as a url-encoded query, as a GET request sends them.
     */
    @Override
    public String toString() {
        // Keys and values are url-encoded, and files and streams are left out;
        // android-async-http's toString writes values unencoded and shows a file or a stream as
        // FILE or STREAM.
        StringBuilder form = new StringBuilder();
        append(form, d);
        append(form, g);
        return form.toString();
    }

    private static void append(StringBuilder form, Map<String, ?> values) {
        try {
            for (Map.Entry<String, ?> p : values.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void part(ByteArrayOutputStream out, String boundary, String name, String fileName, byte[] body) throws IOException {
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream")
                + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}

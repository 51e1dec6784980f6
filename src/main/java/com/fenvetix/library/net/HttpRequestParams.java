/*
 * Adds a post-body encoding choice, JSON by default, to the library's RequestParams. It builds a
 * JSON entity in place of the superclass one when that choice allows, and adds one lookup across
 * all parameter maps.
 */
package com.fenvetix.library.net;

import com.loopj.lakala.http.RequestParams;
import com.loopj.lakala.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

public class HttpRequestParams extends RequestParams {


    public HttpRequestParams(Object... keysAndValues) {
        super(keysAndValues);
    }

    public HttpRequestParams() {
    }
    /**
     * Post数据的编码格式
     */
    protected HttpRequestParams$PostDataEncodingType postDataEncodingType = HttpRequestParams$PostDataEncodingType.PostDataEncodingTypeJSON;

    @Override
    public HttpEntity a(ResponseHandlerInterface responseHandler) {
        // Any entry in e or f, or any non-JSON encoding, falls back to the superclass entity.
        // Otherwise d and g go into a JsonStringEntity with UTF-8.
        if ((!e.isEmpty() || !f.isEmpty()) ||
                postDataEncodingType != HttpRequestParams$PostDataEncodingType.PostDataEncodingTypeJSON) {
            return super.a(responseHandler);
        }
        return new JsonStringEntity(d, g, "UTF-8");
    }

    public Object getParam(String key){
        // Maps are searched in the order d, e, f, g, so a key held by several of them yields the
        // earliest map's value. The result is null when no map has the key.
        if (d.containsKey(key)) {
            return (d.get(key));
        }else if (e.containsKey(key)){
            return e.get(key);
        }else if (f.containsKey(key)){
            return f.get(key);
        }else if (g.containsKey(key)){
            return g.get(key);
        }
        return null;
    }

}

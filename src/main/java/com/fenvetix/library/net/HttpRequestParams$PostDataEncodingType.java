/*
 * Post body encoding choices; JSON is the only one defined.
 */
package com.fenvetix.library.net;

/**
 * Post数据的编码格式
 */
public enum HttpRequestParams$PostDataEncodingType {
    PostDataEncodingTypeJSON
}

package com.loopj.lakala.http;

/**
 * Stand-in for the forked async-http library's response handler type: the project only passes it
 * on to {@link RequestParams#a(ResponseHandlerInterface)}.
 */
public interface ResponseHandlerInterface {
}

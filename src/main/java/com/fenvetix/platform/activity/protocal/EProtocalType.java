/*
 * Agreement and help pages, each pairing a title string resource with a page path on the server.
 */
package com.fenvetix.platform.activity.protocal;

import com.fenvetix.side.R;

/**
 * 协议与说明页：标题与服务器上的页面
 */
public enum EProtocalType {
    SWIPE_INTRODUCE(R.string.plat_swipe_help, "html/swipeIntroduce.html");

    final int title;
    final String page;

    EProtocalType(int title, String page) {
        this.title = title;
        this.page = page;
    }
}

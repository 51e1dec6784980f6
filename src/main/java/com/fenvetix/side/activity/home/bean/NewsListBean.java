package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class NewsListBean {
	 public int newsid; //id
	    public int publishtype;//分类id
	    public String publishtypename;//分类名称
	    public String sendTime;//发布时间
	    public  ArrayList<News> items;//消息

	/**
	 * Non-static inner class; status 0 is read, 1 unread.
	 */
	public class News {
	  //第n个子消息
        public int itemsid;
        public String content;//详细介绍
        public String title;//标题
        public String gotoUrl;//跳转的url
        public int type;//消息类型
        public String picture;//图片
        public int status;//0已读 1未读
	}
	    
}

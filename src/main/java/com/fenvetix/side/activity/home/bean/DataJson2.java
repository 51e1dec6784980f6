/*
 * Plain holder of integer ids, a psam string, a count and an ishome flag.
 */
package com.fenvetix.side.activity.home.bean;

public class DataJson2 {
	public int channelId;
	public int o2oId;
	public String psam;
	public int skuId;
	public int num;
	public int ishome;

}

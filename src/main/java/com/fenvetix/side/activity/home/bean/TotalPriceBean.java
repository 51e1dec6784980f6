/*
 * Gathers price totals as strings, alongside string-keyed maps of counts, amounts and messages,
 * all read and written directly as public fields.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 总计价格Bean
public class TotalPriceBean {
    public String goodsTotalPrice;  // 商品价格
    public String freightPrice;     // 邮费
    public String couponPrice;      // 劵总额
    public String discountPrice;    // 折扣价格
    public String totalPrice;   // 总价格
    public String diffFreight;  // 不能包邮的商品数量

    /**
     * Every map starts as an empty HashMap, so callers can put and get without a null check,
     * though get on a missing key still yields null.
     */
    public Map<String, Integer> psamGoodsNum = new HashMap<>(); // 兑换商品数量
    public Map<String, Double> psamTotalPrice = new HashMap<>();    // 实际商品总金额
    public Map<String, String> deliveryMsg = new HashMap<>();       // 配送范围

    public Map<String, Double> psamDiffFreightMap = new HashMap<>();    // 邮费计算

    public Map<String, Double> psamFreightMap = new HashMap<>();    // 邮费
    public Map<String, String> psamFreightMsgMap = new HashMap<>(); // 配送范围（包邮、地区范围）


    // 供货商对应数据
    public Map<String, Double> supplierTotalPrice = new HashMap<>();    // 商品价格
    public Map<String, Integer> supplierGoodsNum = new HashMap<>();
    // 所有劵
    public ArrayList<UserCoupons> couponList;   //劵集合
}

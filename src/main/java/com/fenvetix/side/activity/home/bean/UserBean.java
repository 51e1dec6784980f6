/*
 * Holds a user's address list; the getter returns and the setter stores the same list object, with
 * no copy.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.List;

/**
 * 下单用户的收货地址
 */
public class UserBean {
    private List<UserAddress> userAddresses;

    public List<UserAddress> getUserAddresses() {
        return userAddresses;
    }

    public void setUserAddresses(List<UserAddress> userAddresses) {
        this.userAddresses = userAddresses;
    }
}

/*
 * Plain public holder for an id, title, mobile and invoice type.
 */
package com.fenvetix.side.activity.home.bean;

public class UserInvoice {
    public int id;
    public String title;
    public String mobile;
    public int invoiceType;
}

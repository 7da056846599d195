/*
 * Order a game passes to PayImpl.pay, which sends each field under its own name; HttpUtil turns
 * the amount into decimal text, so 600 goes out as "600".
 */
package com.brireren.sdk.bean;

public class PayInfo {
    private String cp_order_id;
    /** 金额，单位：分 */
    private int amount;
    private String product_name;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}

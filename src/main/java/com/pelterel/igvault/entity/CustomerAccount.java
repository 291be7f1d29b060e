/*
 * Holds a customer's account summary: name and email, message, unpaid, undelivered, coupon and
 * cart counts, point total, level name and rate, and a token. setInfo fills these from a Gson
 * JsonObject, while the password is set only through setPwd and is never read from JSON. As in the
 * other entities, getInstance returns a separate empty CustomerAccount that is cached per object
 * and is not this account.
 */
package com.pelterel.igvault.entity;

import com.google.gson.JsonObject;

public class CustomerAccount {

    private String name, cus_email;
    private String lvl_name, token, pwd;
    private int message_count, undelivered_count, cart_count;
    /**
     * Nested account that only getInstance creates; each CustomerAccount caches its own.
     */
    private CustomerAccount info;
    private int coupon_count, point_sum, lvl_rate, unpaid_count;

    public int getCart_count() {
        return cart_count;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public String getCus_email() {
        return cus_email;
    }

    /**
     * The first call creates an empty account with counts 0 and strings null, and later calls on
     * this object return that same instance.
     */
    public CustomerAccount getInstance() {
        if (info == null) {
            info = new CustomerAccount();
        }
        return info;
    }

    public String getLvl_name() {
        return lvl_name;
    }

    public int getLvl_rate() {
        return lvl_rate;
    }

    public int getMessage_count() {
        return message_count;
    }

    public String getName() {
        return name;
    }

    public int getPoint_sum() {
        return point_sum;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public int getUndelivered_count() {
        return undelivered_count;
    }

    public int getUnpaid_count() {
        return unpaid_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public void setCus_email(String cus_email) {
        this.cus_email = cus_email;
    }

    /**
     * Copies eleven keys and leaves pwd untouched, so a password stored earlier survives a
     * refresh. A missing key yields null from object.get and throws a NullPointerException, and a
     * JSON null throws on conversion. In both cases the fields assigned before the failing key
     * keep their new values.
     */
    public void setInfo(JsonObject object) {
        this.name = object.get("name").getAsString();
        this.cus_email = object.get("cus_email").getAsString();
        this.message_count = object.get("message_count").getAsInt();
        this.unpaid_count = object.get("unpaid_count").getAsInt();
        this.undelivered_count = object.get("undelivered_count").getAsInt();
        this.coupon_count = object.get("coupon_count").getAsInt();
        this.point_sum = object.get("point_sum").getAsInt();
        this.lvl_name = object.get("lvl_name").getAsString();
        this.lvl_rate = object.get("lvl_rate").getAsInt();
        this.cart_count = object.get("cart_count").getAsInt();
        this.token = object.get("token").getAsString();
    }

    public void setLvl_name(String lvl_name) {
        this.lvl_name = lvl_name;
    }

    public void setLvl_rate(int lvl_rate) {
        this.lvl_rate = lvl_rate;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint_sum(int point_sum) {
        this.point_sum = point_sum;
    }

    /**
     * The only place pwd is assigned; setInfo never overwrites it.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUndelivered_count(int undelivered_count) {
        this.undelivered_count = undelivered_count;
    }

    public void setUnpaid_count(int unpaid_count) {
        this.unpaid_count = unpaid_count;
    }

}

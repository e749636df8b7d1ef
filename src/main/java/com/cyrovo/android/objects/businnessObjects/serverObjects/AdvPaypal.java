/*
 * Serializable payment descriptor that Gson fills from a server response, with one field per JSON
 * key such as "pp_url" or "notify_url"; its setters store values unchanged. getPaypalPostParams
 * turns ten of the string fields into a URL-encoded parameter string. The fields idcontract,
 * pp_url, _return, cancel_return, returnurl and quantity are carried but left out of that string.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AdvPaypal implements Serializable {

    @SerializedName("idcontract")
    private Integer idcontract;
    public Integer getIdcontract() {
        return idcontract;
    }

    public void setIdcontract(Integer idcontract) {
        this.idcontract = idcontract;
    }

    @SerializedName("pp_url")
    private String pp_url;
    public String getPp_url() {
        return pp_url;
    }

    public void setPp_url(String pp_url) {
        this.pp_url = pp_url;
    }

    @SerializedName("item_name")
    private String item_name;
    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    @SerializedName("business")
    private String business;
    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    @SerializedName("cmd")
    private String cmd;
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * The amount is kept as text, so it reaches the encoded string exactly as received: "10.00"
     * stays "10.00" and does not become 10.0.
     */
    @SerializedName("amount")
    private String amount;
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @SerializedName("currency_code")
    private String currency_code;
    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    @SerializedName("notify_url")
    private String notify_url;
    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    /**
     * The JSON key keeps its leading underscore, and Gson matches keys exactly, so a server key of
     * "return" would not fill this field.
     */
    @SerializedName("_return")
    private String _return;
    public String get_return() {
        return _return;
    }

    public void set_return(String _return) {
        this._return = _return;
    }

    @SerializedName("item_number")
    private String item_number;
    public String getItem_number() {
        return item_number;
    }

    public void setItem_number(String item_number) {
        this.item_number = item_number;
    }

    @SerializedName("invoice")
    private String invoice;
    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    @SerializedName("custom")
    private String custom;
    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    @SerializedName("cancel_return")
    private String cancel_return;
    public String getCancel_return() {
        return cancel_return;
    }

    public void setCancel_return(String cancel_return) {
        this.cancel_return = cancel_return;
    }

    @SerializedName("paymentaction")
    private String paymentaction;
    public String getPaymentaction() {
        return paymentaction;
    }

    public void setPaymentaction(String paymentaction) {
        this.paymentaction = paymentaction;
    }

    @SerializedName("returnurl")
    private String returnurl;
    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    @SerializedName("quantity")
    private Integer quantity;
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Builds name=value pairs joined by & in a fixed order: item_name, business, cmd, amount,
     * currency_code, notify_url, item_number, invoice, custom, paymentaction. The declared
     * UnsupportedEncodingException comes from URLEncoder.encode, but UTF-8 is a charset every Java
     * platform supports.
     */
    public String getPaypalPostParams() throws UnsupportedEncodingException {

        final StringBuilder url =  new StringBuilder();
        // Each value is UTF-8 form-encoded, so a space becomes + and & becomes %26; item_name "Ad
        // & Banner" gives item_name=Ad+%26+Banner. Only currency_code is trimmed before encoding.
        // If any of the ten values is null, a NullPointerException is thrown from
        // URLEncoder.encode or from trim.
        url.append("item_name=").append(URLEncoder.encode(item_name, "UTF-8"))
           .append("&business=").append(URLEncoder.encode(business, "UTF-8"))
           .append("&cmd=").append(URLEncoder.encode(cmd, "UTF-8"))
           .append("&amount=").append(URLEncoder.encode(amount, "UTF-8"))
           .append("&currency_code=").append(URLEncoder.encode(currency_code.trim(), "UTF-8"))
           .append("&notify_url=").append(URLEncoder.encode(notify_url, "UTF-8"))
           .append("&item_number=").append(URLEncoder.encode(item_number, "UTF-8"))
           .append("&invoice=").append(URLEncoder.encode(invoice, "UTF-8"))
           .append("&custom=").append(URLEncoder.encode(custom, "UTF-8"))
           .append("&paymentaction=").append(URLEncoder.encode(paymentaction, "UTF-8"));

        // The result has no leading ? and no trailing &, so it is the bare parameter list.
        return url.toString();
    }

}

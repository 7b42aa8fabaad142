/*
 * Carries bank and account strings, BigDecimal amounts, a rate held as a String and three boolean
 * flags. Because platRate is text, any rate arithmetic needs the caller to convert it first. The
 * class is Serializable and exposes every field only through plain accessors.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 钱包信息实体类
 */

public class MyWalletBean implements Serializable{

    private String bank;
    private String openBank;
    private String name;
    private String account;
    /**
     * BigDecimal keeps decimal amounts such as 0.1 exact where double would round them. Compare
     * these values with compareTo, because equals also checks scale, so 1.0 and 1.00 are not
     * equal.
     */
    private BigDecimal price;
    private String platRate;
    private BigDecimal payPrice;
    private boolean isTakeMoney;
    private boolean isTakeDay;
    private boolean isTakeMonth;
    /**
     * tradeAccountId is a BigDecimal rather than an integer type, so callers must read and compare
     * it through BigDecimal methods.
     */
    private BigDecimal tradeAccountId;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPlatRate() {
        return platRate;
    }

    public void setPlatRate(String platRate) {
        this.platRate = platRate;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    /**
     * The boolean getters are named isIsTakeMoney, isIsTakeDay and isIsTakeMonth, so bean
     * introspection reports the properties isTakeMoney, isTakeDay and isTakeMonth, matching the
     * field names.
     */
    public boolean isIsTakeMoney() {
        return isTakeMoney;
    }

    public void setIsTakeMoney(boolean isTakeMoney) {
        this.isTakeMoney = isTakeMoney;
    }

    public boolean isIsTakeDay() {
        return isTakeDay;
    }

    public void setIsTakeDay(boolean isTakeDay) {
        this.isTakeDay = isTakeDay;
    }

    public boolean isIsTakeMonth() {
        return isTakeMonth;
    }

    public void setIsTakeMonth(boolean isTakeMonth) {
        this.isTakeMonth = isTakeMonth;
    }

    public BigDecimal getTradeAccountId() {
        return tradeAccountId;
    }

    public void setTradeAccountId(BigDecimal tradeAccountId) {
        this.tradeAccountId = tradeAccountId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


}

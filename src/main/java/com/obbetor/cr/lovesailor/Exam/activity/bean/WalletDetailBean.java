/*
 * Holds a pages int and a list of TradeWaterListBean records, each with a BigDecimal waterPrice, a
 * long createAt and an int type. The page count and the list are set independently, so nothing
 * ties one to the other.
 */
package com.obbetor.cr.lovesailor.Exam.activity.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 钱包信息实体类
 */

public class WalletDetailBean {

    private int pages;
    private List<TradeWaterListBean> tradeWaterList;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<TradeWaterListBean> getTradeWaterList() {
        return tradeWaterList;
    }

    public void setTradeWaterList(List<TradeWaterListBean> tradeWaterList) {
        this.tradeWaterList = tradeWaterList;
    }

    public static class TradeWaterListBean {

        private BigDecimal waterPrice;
        /**
         * createAt is a long, so it can hold values beyond the int limit of about 2.1 billion.
         */
        private long createAt;
        private int type;

        public BigDecimal getWaterPrice() {
            return waterPrice;
        }

        public void setWaterPrice(BigDecimal waterPrice) {
            this.waterPrice = waterPrice;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }
    }
}

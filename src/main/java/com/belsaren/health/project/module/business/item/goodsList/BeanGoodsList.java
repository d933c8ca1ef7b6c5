/*
 * Holds a list under commerceGoods of CommerceGoodsBean items. Each item is a plain holder for one
 * good's id, add time, name, memo, price, type and status.
 */
package com.belsaren.health.project.module.business.item.goodsList;

import java.util.List;

/**
 * Reply data of the server; the field names are the JSON keys.
 */
public class BeanGoodsList {
    /**
     * This is null rather than empty when the key is missing, so check it before iterating.
     */
    private List<CommerceGoodsBean> commerceGoods;

    public List<CommerceGoodsBean> getCommerceGoods() {
        return commerceGoods;
    }

    public void setCommerceGoods(List<CommerceGoodsBean> commerceGoods) {
        this.commerceGoods = commerceGoods;
    }

    public static class CommerceGoodsBean {
        /**
         * The id is an int, so it holds values only up to 2147483647.
         */
        private int id;
        private String addTime;
        private String goodsName;
        private String memo;
        /**
         * The price is text, so it keeps whatever form it arrives in; any arithmetic on it needs
         * parsing first.
         */
        private String price;
        /**
         * goodsType and status are raw ints and are not decoded here; a missing key reads 0.
         */
        private int goodsType;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}

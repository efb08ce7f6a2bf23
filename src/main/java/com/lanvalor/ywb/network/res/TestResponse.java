/*
 * Plain data holder with private fields and getters and setters for three image lists: head
 * images, running-order images and short icons. Each item carries an id, an image URL, a scheme
 * type, a scheme URL and a title. Short icons also carry a nested category list, and each category
 * holds its own price ranges. Nothing here computes or checks values, so each getter returns
 * exactly the reference last given to its setter, or null if none was set.
 */
package com.lanvalor.ywb.network.res;

import java.util.List;

public class TestResponse {


    /**
     * Head-image items. They stay null until set, so callers iterating the list must handle null.
     */
    private List<HeadImgListBean> headImgList;
    /**
     * Running-order image items, with the same item shape as the head images.
     */
    private List<RunningOrderImgListBean> runningOrderImgList;
    /**
     * Short-icon items, the only list whose items carry nested categories.
     */
    private List<ShortIconListBean> shortIconList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up here.
     */
    public List<HeadImgListBean> getHeadImgList() {
        return headImgList;
    }

    public List<RunningOrderImgListBean> getRunningOrderImgList() {
        return runningOrderImgList;
    }

    public List<ShortIconListBean> getShortIconList() {
        return shortIconList;
    }

    public void setHeadImgList(List<HeadImgListBean> headImgList) {
        this.headImgList = headImgList;
    }

    public void setRunningOrderImgList(List<RunningOrderImgListBean> runningOrderImgList) {
        this.runningOrderImgList = runningOrderImgList;
    }

    public void setShortIconList(List<ShortIconListBean> shortIconList) {
        this.shortIconList = shortIconList;
    }

    /**
     * Head-image item. Its fields match RunningOrderImgListBean one for one, but the two are
     * separate types and cannot be used in place of each other.
     */
    public static class HeadImgListBean {
        /**
         * id : 9
         * schemeType : B
         * title : 上门修车
         */

        private long id;
        /**
         * Image address as a raw string; nothing here checks its form.
         */
        private String imgUrl;
        /**
         * Kept as received; how a scheme type is acted on is up to the caller.
         */
        private String schemeType;
        /**
         * Target address used together with schemeType, stored unchecked.
         */
        private String schemeUrl;
        private String title;

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSchemeType() {
            return schemeType;
        }

        public String getSchemeUrl() {
            return schemeUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSchemeType(String schemeType) {
            this.schemeType = schemeType;
        }

        public void setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Running-order image item with the same five fields as HeadImgListBean, including a long id
     * that defaults to 0.
     */
    public static class RunningOrderImgListBean {

        /**
         * Primitive long, so a missing id reads as 0 rather than null.
         */
        private long id;
        private String imgUrl;
        private String schemeType;
        private String schemeUrl;
        private String title;

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSchemeType() {
            return schemeType;
        }

        public String getSchemeUrl() {
            return schemeUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSchemeType(String schemeType) {
            this.schemeType = schemeType;
        }

        public void setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Short-icon item. Its title field is named shortIconTitle instead of title, so code written
     * for the other two item types cannot read it through getTitle.
     */
    public static class ShortIconListBean {

        private long id;
        private String imgUrl;
        private String schemeType;
        private String schemeUrl;
        private String shortIconTitle;
        /**
         * Categories belonging to this icon. The list is null until set.
         */
        private List<CategoryBean> category;

        /**
         * Returns the stored category list reference without copying it.
         */
        public List<CategoryBean> getCategory() {
            return category;
        }

        public long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSchemeType() {
            return schemeType;
        }

        public String getSchemeUrl() {
            return schemeUrl;
        }

        public String getShortIconTitle() {
            return shortIconTitle;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSchemeType(String schemeType) {
            this.schemeType = schemeType;
        }

        public void setSchemeUrl(String schemeUrl) {
            this.schemeUrl = schemeUrl;
        }

        public void setShortIconTitle(String shortIconTitle) {
            this.shortIconTitle = shortIconTitle;
        }

        /**
         * One category under a short icon. It nests a list of price ranges and refers to its
         * parent by parentId.
         */
        public static class CategoryBean {
            /**
             * level : 3
             * oilSaveExchangePoint : null
             * sewageReductionExchangePoint : null
             * co2ReductionExchangePoint : null
             * categoryImgUrl : null
             * categoryId : 33936
             * unit : 个
             * unitPrice : 12.5
             * categoryName : 空调滤芯
             * isParent : 1
             * parentId : 33789
             * priceRange : [{"recoverName":"环保纸箱","priceRange":"0-5kg"},{"recoverName":"电动车废旧电瓶","priceRange":"400KM以内"}]
             */

            private int level;
            /**
             * Typed as Object, so any parsed value, including null, fits. Callers must check the
             * type before casting.
             */
            private Object oilSaveExchangePoint;
            /**
             * Same Object typing as the field above, with the same need to check before use.
             */
            private Object sewageReductionExchangePoint;
            /**
             * Also a raw Object, and it stays null unless set.
             */
            private Object co2ReductionExchangePoint;
            /**
             * Category image address kept as a string, possibly null.
             */
            private String categoryImgUrl;
            /**
             * Primitive int, so an absent id reads as 0.
             */
            private int categoryId;
            private String unit;
            /**
             * Kept as a String, not a number, so any parsing and rounding is left to the caller.
             */
            private String unitPrice;
            private String categoryName;
            /**
             * Int flag rather than a boolean; the code here does not interpret its values.
             */
            private int isParent;
            /**
             * Int id of the parent category, which reads as 0 when absent.
             */
            private int parentId;
            /**
             * Price-range entries for this category, possibly null.
             */
            private List<PriceRangeBean> priceRange;

            public int getLevel() {
                return level;
            }

            public Object getOilSaveExchangePoint() {
                return oilSaveExchangePoint;
            }

            public Object getSewageReductionExchangePoint() {
                return sewageReductionExchangePoint;
            }

            public Object getCo2ReductionExchangePoint() {
                return co2ReductionExchangePoint;
            }

            public String getCategoryImgUrl() {
                return categoryImgUrl;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getIsParent() {
                return isParent;
            }

            public int getParentId() {
                return parentId;
            }

            public List<PriceRangeBean> getPriceRange() {
                return priceRange;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setOilSaveExchangePoint(Object oilSaveExchangePoint) {
                this.oilSaveExchangePoint = oilSaveExchangePoint;
            }

            public void setSewageReductionExchangePoint(Object sewageReductionExchangePoint) {
                this.sewageReductionExchangePoint = sewageReductionExchangePoint;
            }

            public void setCo2ReductionExchangePoint(Object co2ReductionExchangePoint) {
                this.co2ReductionExchangePoint = co2ReductionExchangePoint;
            }

            public void setCategoryImgUrl(String categoryImgUrl) {
                this.categoryImgUrl = categoryImgUrl;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setIsParent(int isParent) {
                this.isParent = isParent;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setPriceRange(List<PriceRangeBean> priceRange) {
                this.priceRange = priceRange;
            }

            /**
             * Pairs a recovered-item name with a range text. The range is free text and is never
             * parsed here.
             */
            public static class PriceRangeBean {
                /**
                 * recoverName : 环保纸箱
                 * priceRange : 0-5kg
                 */

                private String recoverName;
                /**
                 * Range written as text, for example a weight or distance band, so comparing two
                 * ranges means parsing this string first.
                 */
                private String priceRange;

                public String getRecoverName() {
                    return recoverName;
                }

                public String getPriceRange() {
                    return priceRange;
                }

                public void setRecoverName(String recoverName) {
                    this.recoverName = recoverName;
                }

                public void setPriceRange(String priceRange) {
                    this.priceRange = priceRange;
                }
            }
        }
    }
}

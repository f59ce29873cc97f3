/*
 * Serializable data tree for the compare table: ComparisonBean holds ParamEntity groups, each
 * group holds ParamitemsEntity rows, and each row holds ValueitemsEntity cells, all as plain
 * fields with getters and setters. The nested classes are static, so none holds a reference to an
 * enclosing object and each can be created and serialized on its own. Every list starts out empty,
 * so a list getter returns null only after its setter has been given null.
 */
package com.valnetia.findproperty.widgets.compareTable.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model of the compare table: groups (ParamEntity) of rows (ParamitemsEntity), each row holding one
 * cell (ValueitemsEntity) per compared house or estate.
 */
public class ComparisonBean implements Serializable {
    /**
     * Set through setSearch and not read by any method of this class.
     */
    private String search;
    private List<ParamEntity> param = new ArrayList<>();
    /**
     * Elements are untyped Objects; Java serialization of the bean succeeds only if each element
     * is itself Serializable.
     */
    private List<Object> config = new ArrayList<>();

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * Returns the live list, so groups added through it become part of this bean.
     */
    public List<ParamEntity> getParam() {
        return param;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getParam.
     */
    public void setParam(List<ParamEntity> param) {
        this.param = param;
    }

    public void setConfig(List<Object> config) {
        this.config = config;
    }

    /** A group of rows with its name (e.g. 基本参数) and whether the name is shown. */
    public static class ParamEntity implements Serializable {
        private String name;
        /**
         * Read through isShowSubtitle; it defaults to false, so the group's name is hidden unless
         * this is set.
         */
        private boolean showSubtitle;
        private List<ParamitemsEntity> paramitems = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isShowSubtitle() {
            return showSubtitle;
        }

        public void setShowSubtitle(boolean showSubtitle) {
            this.showSubtitle = showSubtitle;
        }

        /**
         * Live list of the group's rows; changes made through it change the group.
         */
        public List<ParamitemsEntity> getParamitems() {
            return paramitems;
        }

        /**
         * Keeps the caller's list itself.
         */
        public void setParamitems(List<ParamitemsEntity> paramitems) {
            this.paramitems = paramitems;
        }

        /** One row: its title and its cells. */
        public static class ParamitemsEntity implements Serializable {
            private String name;
            /**
             * Has a setter but no getter in this class.
             */
            private boolean imgTitle;
            private boolean titleLink;
            /**
             * Separate from each cell's own jumpType; the row's value and the cells' values are
             * set independently.
             */
            private int jumpType;
            private List<ValueitemsEntity> valueitems = new ArrayList<>();

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setImgTitle(boolean imgTitle) {
                this.imgTitle = imgTitle;
            }

            public boolean isTitleLink() {
                return titleLink;
            }

            public void setTitleLink(boolean titleLink) {
                this.titleLink = titleLink;
            }

            public int getJumpType() {
                return jumpType;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            /**
             * Live list of the row's cells, as stored by setValueitems.
             */
            public List<ValueitemsEntity> getValueitems() {
                return valueitems;
            }

            public void setValueitems(List<ValueitemsEntity> valueitems) {
                this.valueitems = valueitems;
            }

            /** One cell: its text, the id of its column's house/estate and how it is shown. */
            public static class ValueitemsEntity implements Serializable {
                private String value;
                private String specid;
                private boolean important;
                /**
                 * Paired by name with poiString, but each is set on its own, so either can be
                 * present without the other.
                 */
                private boolean poiSearch;
                private String poiString;
                private boolean link;
                private int jumpType;
                /**
                 * Paired by name with showImage; the two are stored separately and neither setter
                 * touches the other.
                 */
                private String imgUrl;
                private boolean showImage;
                /**
                 * Has a getter but no setter here, so it keeps its default false unless something
                 * writes the field directly.
                 */
                private boolean showRator;
                private boolean hideTitle;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getSpecid() {
                    return specid;
                }

                public void setSpecid(String specid) {
                    this.specid = specid;
                }

                public boolean isImportant() {
                    return important;
                }

                public void setImportant(boolean important) {
                    this.important = important;
                }

                public boolean isPoiSearch() {
                    return poiSearch;
                }

                public void setPoiSearch(boolean poiSearch) {
                    this.poiSearch = poiSearch;
                }

                public String getPoiString() {
                    return poiString;
                }

                public void setPoiString(String poiString) {
                    this.poiString = poiString;
                }

                public boolean isLink() {
                    return link;
                }

                public void setLink(boolean link) {
                    this.link = link;
                }

                public int getJumpType() {
                    return jumpType;
                }

                public void setJumpType(int jumpType) {
                    this.jumpType = jumpType;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public boolean isShowImage() {
                    return showImage;
                }

                public void setShowImage(boolean showImage) {
                    this.showImage = showImage;
                }

                public boolean isShowRator() {
                    return showRator;
                }

                public boolean isHideTitle() {
                    return hideTitle;
                }

                public void setHideTitle(boolean hideTitle) {
                    this.hideTitle = hideTitle;
                }
            }
        }
    }
}

/*
 * Models a paged list response with a result code, the total item count, the page count and a list
 * of entries. Each entry holds a type, owner, content, numeric id and title. The outer object only
 * wraps the list, and no method relates Total or PageCount to the list's size.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class TalkWordsResponse {

    /**
     * ResultNo : 0
     * Total : 8
     * PageCount : 1
     * Result : [{"Type":"浦东","Owner":"谢谢","Content":"ddd","Id":1029,"Title":"服务"}]
     */

    private int ResultNo;
    private int Total;
    private int PageCount;
    /**
     * The field shares its name with the nested class, and its element type is that nested Result.
     * getResult hands back this same list reference, so changes made through it show up here.
     */
    private List<Result> Result;

    public int getResultNo() {
        return ResultNo;
    }

    public void setResultNo(int ResultNo) {
        this.ResultNo = ResultNo;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    /**
     * One entry of the list, a plain holder with no behaviour, so Id reads 0 when it is never set.
     */
    public static class Result {
        /**
         * Type : 浦东
         * Owner : 谢谢
         * Content : ddd
         * Id : 1029
         * Title : 服务
         */

        private String Type;
        private String Owner;
        private String Content;
        private int Id;
        private String Title;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getOwner() {
            return Owner;
        }

        public void setOwner(String Owner) {
            this.Owner = Owner;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}

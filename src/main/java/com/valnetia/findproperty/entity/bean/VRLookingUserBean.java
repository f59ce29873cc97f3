/*
 * Groups two participants, a customer side and a bussiness side, with a current identity string.
 * Each side's profile is a static nested object of head image, nickname, role and accid strings,
 * and the customer side also has an identity string. Every outer and nested field is filled
 * through all-argument constructors, so Java provides no no-argument constructor for any of the
 * three classes. Later changes go through the setters. Nested objects are held by reference, so
 * editing a CustomerBean or BussinessBean returned by a getter alters the same instance this bean
 * holds.
 */
package com.valnetia.findproperty.entity.bean;

public class VRLookingUserBean {

    private CustomerBean customer;
    /**
     * Kept on the outer bean, separate from the customer's own customerIdentity field.
     */
    private String currentIdentity;
    private BussinessBean bussiness;

    /**
     * Stores the given references as they are, so a null customer or bussiness stays null and its
     * getter returns null.
     */
    public VRLookingUserBean(CustomerBean customer, String currentIdentity, BussinessBean bussiness) {
        this.customer = customer;
        this.currentIdentity = currentIdentity;
        this.bussiness = bussiness;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public String getCurrentIdentity() {
        return currentIdentity;
    }

    public void setCurrentIdentity(String currentIdentity) {
        this.currentIdentity = currentIdentity;
    }

    public BussinessBean getBussiness() {
        return bussiness;
    }

    public void setBussiness(BussinessBean bussiness) {
        this.bussiness = bussiness;
    }

    /**
     * Static nested class, so it is built without an enclosing instance, as in new
     * VRLookingUserBean.CustomerBean(...).
     */
    public static class CustomerBean {

        private String customerHeadImage;
        private String customerIdentity;
        private String customerNickname;
        private String customerRole;
        private String customerAccid;

        /**
         * Argument order is head image, identity, nickname, role, accid. All five are Strings, so
         * swapped arguments still compile and land in the wrong fields.
         */
        public CustomerBean(String customerHeadImage, String customerIdentity, String customerNickname, String customerRole, String customerAccid) {
            this.customerHeadImage = customerHeadImage;
            this.customerIdentity = customerIdentity;
            this.customerNickname = customerNickname;
            this.customerRole = customerRole;
            this.customerAccid = customerAccid;
        }

        public String getCustomerHeadImage() {
            return customerHeadImage;
        }

        public void setCustomerHeadImage(String customerHeadImage) {
            this.customerHeadImage = customerHeadImage;
        }

        public String getCustomerIdentity() {
            return customerIdentity;
        }

        public void setCustomerIdentity(String customerIdentity) {
            this.customerIdentity = customerIdentity;
        }

        public String getCustomerNickname() {
            return customerNickname;
        }

        public void setCustomerNickname(String customerNickname) {
            this.customerNickname = customerNickname;
        }

        public String getCustomerRole() {
            return customerRole;
        }

        public void setCustomerRole(String customerRole) {
            this.customerRole = customerRole;
        }

        public String getCustomerAccid() {
            return customerAccid;
        }

        public void setCustomerAccid(String customerAccid) {
            this.customerAccid = customerAccid;
        }
    }

    /**
     * Same shape as CustomerBean, but it has no identity field.
     */
    public static class BussinessBean {

        private String bussinessNickname;
        private String bussinessHeadImage;
        private String bussinessRole;
        private String bussinessAccid;

        /**
         * Order differs from CustomerBean: nickname comes before head image, then role and accid.
         * Copying a CustomerBean call pattern here compiles silently, because every parameter is a
         * String.
         */
        public BussinessBean(String bussinessNickname, String bussinessHeadImage, String bussinessRole, String bussinessAccid) {
            this.bussinessNickname = bussinessNickname;
            this.bussinessHeadImage = bussinessHeadImage;
            this.bussinessRole = bussinessRole;
            this.bussinessAccid = bussinessAccid;
        }

        public String getBussinessNickname() {
            return bussinessNickname;
        }

        public void setBussinessNickname(String bussinessNickname) {
            this.bussinessNickname = bussinessNickname;
        }

        public String getBussinessHeadImage() {
            return bussinessHeadImage;
        }

        public void setBussinessHeadImage(String bussinessHeadImage) {
            this.bussinessHeadImage = bussinessHeadImage;
        }

        public String getBussinessRole() {
            return bussinessRole;
        }

        public void setBussinessRole(String bussinessRole) {
            this.bussinessRole = bussinessRole;
        }

        public String getBussinessAccid() {
            return bussinessAccid;
        }

        public void setBussinessAccid(String bussinessAccid) {
            this.bussinessAccid = bussinessAccid;
        }
    }
}

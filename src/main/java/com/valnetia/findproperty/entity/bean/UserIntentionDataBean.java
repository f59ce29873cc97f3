/*
 * Models a name together with a list of nested config entries, each holding a numeric ID, a value
 * string, a display text and a hide flag. All state sits in private fields reached through getters
 * and setters. The list is stored and returned by reference, so the caller and this bean share one
 * list, and it stays null until set.
 */
package com.valnetia.findproperty.entity.bean;

import java.util.List;

public class UserIntentionDataBean extends BaseBean {

    private String Name;
    private List<UserIntentionConfigResponseBean> UserIntentionConfigResponse;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<UserIntentionConfigResponseBean> getUserIntentionConfigResponse() {
        return UserIntentionConfigResponse;
    }

    public void setUserIntentionConfigResponse(List<UserIntentionConfigResponseBean> UserIntentionConfigResponse) {
        this.UserIntentionConfigResponse = UserIntentionConfigResponse;
    }

    public static class UserIntentionConfigResponseBean {

        /**
         * Primitive int, so it reads 0 until setID is called.
         */
        private int ID;
        private String Value;
        private String Text;
        /**
         * Primitive boolean, so it reads false until setIsHide is called.
         */
        private boolean IsHide;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        /**
         * The getter takes the form is plus the field name, and the field is itself named IsHide.
         */
        public boolean isIsHide() {
            return IsHide;
        }

        public void setIsHide(boolean IsHide) {
            this.IsHide = IsHide;
        }
    }
}

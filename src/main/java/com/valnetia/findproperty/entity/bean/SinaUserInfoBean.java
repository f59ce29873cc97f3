/*
 * Its four private fields have no accessors or constructor, so the class itself offers no way to
 * read or set them.
 */
package com.valnetia.findproperty.entity.bean;

/** Weibo user info answer. */
public class SinaUserInfoBean {
    private long id;
    private String screen_name;
    private String gender;
    private String profile_image_url;
}

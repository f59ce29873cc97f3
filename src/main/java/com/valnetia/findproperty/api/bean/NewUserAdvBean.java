package com.valnetia.findproperty.api.bean;

/**
 * The new-user gift advert; the same record (image, link, title, dates) as FoundAdImageList.
 */
public class NewUserAdvBean extends FoundAdImageList {
}

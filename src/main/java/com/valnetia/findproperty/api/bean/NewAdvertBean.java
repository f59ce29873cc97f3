package com.valnetia.findproperty.api.bean;

/**
 * An advert of the user-count API; the same record (image, link, title, dates) as FoundAdImageList.
 */
public class NewAdvertBean extends FoundAdImageList {
}

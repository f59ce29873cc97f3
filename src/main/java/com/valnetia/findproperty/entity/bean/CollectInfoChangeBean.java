/*
 * Public-field record of one change entry; the CreateTime and UpdateTime strings and their long
 * twins are separate fields, and nothing here keeps them in sync.
 */
package com.valnetia.findproperty.entity.bean;

public class CollectInfoChangeBean extends BaseBean {

    public String ChangeType;
    public String ChangeMsg1;
    public String ChangeMsg2;
    public String CreateTime;
    public boolean IsRead;
    public boolean IsDel;
    public int ID;
    public int CollectID;
    public String UpdateTime;
    public long UpdateTime2;
    public String UserId;
    public long CreateTime2;
    /**
     * 收藏信息内容
     */
    public CollectionBean CollectInfos;
    public String postTitle;
}

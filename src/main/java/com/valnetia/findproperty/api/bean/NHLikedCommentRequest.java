/*
 * Groups the values of one liked-comment request as a plain value object; each setter only stores
 * its argument and each getter returns it, with no validation or link between fields.
 */
package com.valnetia.findproperty.api.bean;

public class NHLikedCommentRequest {
    private int followUpPkid;
    private String ip;
    /**
     * Plain int with no range check, so any number set here is returned unchanged, and an unset
     * value reads as 0.
     */
    private int liked;
    private String platform;
    private String signId;
    private String source;
    private String userId;

    public int getFollowUpPkid() {
        return followUpPkid;
    }

    public void setFollowUpPkid(int followUpPkid) {
        this.followUpPkid = followUpPkid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

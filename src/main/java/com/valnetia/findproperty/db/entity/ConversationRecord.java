/*
 * Mutable holder pairing a target value string with a long last-conversation time stamp; values go
 * in through the two-argument constructor or the setters and come back unchanged.
 */
package com.valnetia.findproperty.db.entity;

/**
 * 会话记录
 */
public class ConversationRecord {
    private String targetValue;

    //最后会话时间
    private long timeStamp;

    /**
     * Leaves targetValue null and timeStamp 0 until they are set.
     */
    public ConversationRecord() {
    }
    public ConversationRecord(String targetValue, long timeStamp){
        this.targetValue = targetValue;
        this.timeStamp = timeStamp;
    }

    public String getTargetValue() {
        return this.targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

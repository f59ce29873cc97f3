/*
 * Gathers the three entrust parts, the attachment list and a store relation into one object. The
 * three parts can be read back through getters, while the attachments and the store relation can
 * only be set.
 */
package com.valnetia.findproperty.entity.ui;

import java.io.Serializable;
import java.util.ArrayList;

/** Entrust (listing commission) submit body; Serializable because the screens pass it in intents. */
public class DeputePushBean implements Serializable {
    private DeputeEntrustData EntrustData;
    private DeputeEntrustOrder EntrustOrder;
    private DeputeOrderParam OrderParam;
    /**
     * Declared as ArrayList, which is Serializable, rather than as List. Its elements are
     * EntrustAttachment objects, which also implement Serializable.
     */
    private ArrayList<EntrustAttachment> EntrustAttachment;
    /**
     * Typed Object, so any value can be set. For the whole bean to serialize, this value must
     * itself be Serializable or null, otherwise serialization throws NotSerializableException.
     */
    private Object EntrustStoreRelation;

    public DeputeEntrustData getEntrustData() {
        return EntrustData;
    }

    public void setEntrustData(DeputeEntrustData entrustData) {
        EntrustData = entrustData;
    }

    public DeputeEntrustOrder getEntrustOrder() {
        return EntrustOrder;
    }

    public void setEntrustOrder(DeputeEntrustOrder entrustOrder) {
        EntrustOrder = entrustOrder;
    }

    public DeputeOrderParam getOrderParam() {
        return OrderParam;
    }

    public void setOrderParam(DeputeOrderParam orderParam) {
        OrderParam = orderParam;
    }

    public void setEntrustAttachment(ArrayList<EntrustAttachment> entrustAttachment) {
        EntrustAttachment = entrustAttachment;
    }

    public void setEntrustStoreRelation(Object entrustStoreRelation) {
        EntrustStoreRelation = entrustStoreRelation;
    }
}

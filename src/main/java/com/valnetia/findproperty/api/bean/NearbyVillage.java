package com.valnetia.findproperty.api.bean;

/**
 * A nearby estate; the server sends the same estate record as CompareEstateBo.
 */
public class NearbyVillage extends CompareEstateBo {
}

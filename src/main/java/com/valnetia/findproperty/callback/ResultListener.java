/*
 * Reports whether a search found data, its result count and an average price, each tagged by
 * intentType.
 */
package com.valnetia.findproperty.callback;

/**
 * 搜索结果监听
 */
public interface ResultListener {
    void onResult(boolean hasData, int intentType, int resultSize);

    void onUpdate(int intentType, int averagePrice);
}

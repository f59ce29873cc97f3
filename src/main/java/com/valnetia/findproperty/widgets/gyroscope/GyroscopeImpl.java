package com.valnetia.findproperty.widgets.gyroscope;

/**
 * 陀螺仪抽象
 *
 */
public interface GyroscopeImpl {
    /**
     * 进度
     *
     * @param offSetX 在X轴的偏移量
     * @param offSetY 在Y轴的偏移量
     */
    void updateProgress(Float offSetX, Float offSetY);
}

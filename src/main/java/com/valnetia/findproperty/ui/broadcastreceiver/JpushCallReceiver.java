/*
 * An empty JPushMessageReceiver subclass, so every callback keeps the library's default behaviour.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JpushCallReceiver extends JPushMessageReceiver {
}

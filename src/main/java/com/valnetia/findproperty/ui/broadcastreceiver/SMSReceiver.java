/*
 * Listens for incoming SMS broadcasts, rebuilds each message from the intent's PDUs, and posts any
 * verification code it finds to RxBus as an EventMessage of type 104. A run of six digits anywhere
 * in the body is used first; only when there is none does it check two fixed senders whose body
 * holds a marker phrase, and then it takes the text between the first full-width colon and the
 * next full-width comma.
 */
package com.valnetia.findproperty.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.utils.RxBus;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
    private String smsBuffer = "";
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {

            SmsMessage[] messages = getMessagesFromIntent(intent);

            for (SmsMessage message : messages) {
                // the message body holds the verification code, so it is not logged
                Logger.i(message.getOriginatingAddress() + " : " + message.getDisplayOriginatingAddress() + " : " + message.getTimestampMillis());

                String messageStr = message.getDisplayMessageBody();
                // find() takes the first six-digit run, so a body containing "1234567" yields
                // "123456"; each message posts at most one code.
                Pattern p = Pattern.compile("\\d{6}");
                Matcher m = p.matcher(messageStr);
                if (m.find()) {
                    Logger.i("code received");
                    RxBus.getInstance().post(new EventMessage(104, m.group(0)));
                } else if("10690000000001".equals(message.getDisplayOriginatingAddress()) || "10690000000002".equals(message.getDisplayOriginatingAddress())){
                    if(messageStr.contains("您的验证码是")){
                        // If no full-width colon is present, indexOf gives -1, so start becomes 0
                        // and the slice begins at the start of the body; nothing is posted only
                        // when no comma follows start.
                        int start = messageStr.indexOf("：")+1;
                        int end = messageStr.indexOf("，", start);
                        if (end >= 0) {
                            RxBus.getInstance().post(new EventMessage(104, messageStr.substring(start, end)));
                        }
                    }
                }
            }

        }
    }

    private SmsMessage[] getMessagesFromIntent(Intent intent) {
        SmsMessage retMsgs[] = null;

        // Each element of the "pdus" extra is one raw PDU; a message that arrives as several PDUs
        // gives several SmsMessage objects, and each is scanned on its own.
        Object pdusObj[] = (Object[]) intent.getSerializableExtra("pdus");
        byte[][] pdus = new byte[pdusObj.length][];
        for (int i = 0; i < pdusObj.length; i++) {
            pdus[i] = (byte[]) pdusObj[i];
        }
        byte[][] pdu_x = new byte[pdus.length][];
        for (int i = 0; i < pdus.length; i++) {
            pdu_x[i] = pdus[i];
        }
        int pduCount = pdu_x.length;


        retMsgs = new SmsMessage[pduCount];

        for (int i = 0; i < pduCount; i++) {
            byte[] pdu = pdu_x[i];
            retMsgs[i] = SmsMessage.createFromPdu(pdu);

        }


        return retMsgs;
    }
}

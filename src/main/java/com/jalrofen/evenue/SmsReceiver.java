package com.jalrofen.evenue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Hands the text of an incoming SMS on to the verification screen (Public_profile), which listens
 * for "SmsMessage.intent.MAIN" with the text in "get_msg".
 */
public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			text.append(message.getMessageBody());
		}
		Intent forward = new Intent("SmsMessage.intent.MAIN");
		forward.putExtra("get_msg", text.toString());
		context.sendBroadcast(forward);
	}
}

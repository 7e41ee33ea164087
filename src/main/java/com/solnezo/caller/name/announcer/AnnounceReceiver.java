package com.solnezo.caller.name.announcer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

/**
 * Starts the announcers: a ringing call starts TTS_call with the number, and answering or ending
 * the call stops it; an arriving SMS starts TTS_sms with the sender and the text.
 */
public class AnnounceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
			if (messages == null || messages.length == 0) {
				return;
			}
			// A long message arrives in parts, all from the same sender.
			StringBuilder body = new StringBuilder();
			for (SmsMessage message : messages) {
				body.append(message.getMessageBody());
			}
			context.startService(new Intent(context, TTS_sms.class)
					.putExtra("number", messages[0].getOriginatingAddress())
					.putExtra("body", body.toString()));
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			context.startService(new Intent(context, TTS_call.class)
					.putExtra("number", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)));
		} else {
			context.stopService(new Intent(context, TTS_call.class));
		}
	}
}

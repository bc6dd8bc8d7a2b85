/*
 * Handles SMS_RECEIVED broadcasts by decoding each PDU, joining the message bodies, and looking up
 * the sender's contact name. It then launches AcceptSMSActivity in a new task with the number,
 * text and name.
 */
package com.ixretro.fullscreencallerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.gsm.SmsMessage;
import android.util.Log;

public class SMSReceiver extends BroadcastReceiver
{
	private static final String TAG = "SMSBroadcastReceiver";
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	String ContactName;
	String senderNum;
	String message = "";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i(TAG, "Intent recieved: " + intent.getAction());

		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(SMS_RECEIVED))
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				// read the sms data
				Object[] pdusObj = (Object[]) bundle.get("pdus");
				// A long SMS arrives as several PDUs; their bodies are appended in order, while
				// senderNum and ContactName keep the last PDU's values.
				for (int i = 0; i < pdusObj.length; i++)
				{
					SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);

					senderNum = currentMessage.getDisplayOriginatingAddress();
					message += currentMessage.getDisplayMessageBody();
					Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(senderNum));
					// PhoneLookup filters contacts by the encoded number; only the display name
					// column is requested.
					Cursor c = context.getContentResolver().query(lookupUri, new String[] { android.provider.ContactsContract.Data.DISPLAY_NAME }, null, null, null);
					try
					{
						// When no contact matches, moveToFirst returns false and getString throws;
						// the catch then leaves ContactName unchanged.
						c.moveToFirst();
						ContactName = c.getString(0);
					}
					catch (Exception e)
					{
						// sender not in contacts
					}
					finally
					{
						c.close();
					}

				}

				Intent intentaccept = new Intent(context, AcceptSMSActivity.class);
				// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK.
				intentaccept.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentaccept.putExtra("sendernumber", senderNum);
				intentaccept.putExtra("message", message);
				intentaccept.putExtra("contactname", ContactName);
				context.startActivity(intentaccept);

			}
		}
	}
}

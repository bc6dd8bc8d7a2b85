package com.ixretro.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.ixretro.videocallerid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** An incoming SMS, delivered to the receiver that the manifest registers, shown full screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	/** A GSM SMS-DELIVER PDU from an international number, with a UCS-2 body. */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// Drops the leading +, since the 0x91 type byte marks the number as international instead.
		String digits = from.substring(1);
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes.
		pdu.write(digits.length());
		pdu.write(0x91); // international
		// Two digits per byte, low nibble first, with F padding an odd count: 15550100111 gives
		// 0x51 0x55 0x10 0x00 0x11 0xF1.
		String semiOctets = digits.length() % 2 == 1 ? digits + "F" : digits;
		for (int i = 0; i < semiOctets.length(); i += 2) {
			pdu.write(Integer.parseInt("" + semiOctets.charAt(i + 1) + semiOctets.charAt(i), 16));
		}
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x21, 0x21, 0, 0, 0 }); // time stamp
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// For UCS-2 the length is in bytes, two per character, and one PDU carries at most 140.
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}

	static AcceptSMSActivity receive(String from, String... parts) {
		// Each part becomes its own PDU; the receiver must join them in order to show the whole
		// text.
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			pdus[i] = pdu(from, parts[i]);
		}
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		// Runs the receiver, whose started AcceptSMSActivity intent is then started through the
		// manifest.
		shadowOf(Looper.getMainLooper()).idle();
		return App.start(shadowOf(app).getNextStartedActivity());
	}

	static String shown(AcceptSMSActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Before
	public void contacts() {
		RowsProvider.rows.clear();
		// Only display_name and data1 are given, so a lookup that asked for another column would
		// not match this row.
		RowsProvider.rows.add(Map.of("display_name", "Grace", "data1", "+15550100111"));
		Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void twoPartSmsFromContactShowsNameAndWholeText() {
		AcceptSMSActivity screen = receive("+15550100111", "Call me when ", "you land.");
		assertEquals("Grace", shown(screen, R.id.sms_contact_name));
		assertEquals("+15550100111", shown(screen, R.id.sms_sender_number));
		assertEquals("Call me when you land.", shown(screen, R.id.sms_message));
	}

	@Test
	public void smsFromUnknownNumberShowsTheNumber() {
		AcceptSMSActivity screen = receive("+4930123456", "Hi");
		assertEquals(null, screen.getIntent().getStringExtra("contactname"));
		assertEquals("+4930123456", shown(screen, R.id.sms_contact_name));
		assertEquals("Hi", shown(screen, R.id.sms_message));
	}
}

package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixretro.videocallerid.R;

/** An incoming SMS full screen: the contact's name (the number where there is none), the sender and the text. */
public class AcceptSMSActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window settings must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_sms);

		String number = getIntent().getStringExtra("sendernumber");
		// contactname is null when the number has no contact, and the number then takes the name's
		// place.
		String name = getIntent().getStringExtra("contactname");
		((TextView) findViewById(R.id.sms_contact_name)).setText(name != null ? name : number);
		((TextView) findViewById(R.id.sms_sender_number)).setText(number);
		((TextView) findViewById(R.id.sms_message)).setText(getIntent().getStringExtra("message"));
	}
}

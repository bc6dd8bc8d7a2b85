package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.network.JSONObjectApp;
import com.ixretro.videocallerid.R;

import java.util.ArrayList;

/**
 * Asked on Back from the home screen: lists the promoted apps and, on yes, returns result code 3
 * with "exit" true so that MainIcons finishes too.
 */
public class ExitListActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);

		ArrayList<String> names = new ArrayList<String>();
		// Reads the list that MainIcons keeps; if it is empty, the screen shows no rows, but Yes
		// and No still work.
		for (JSONObjectApp app : MainIcons.list_app) {
			names.add(app.getAppName());
		}
		ListView list = findViewById(R.id.list_apps);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			Intent intent = new Intent();
			intent.putExtra("exit", true);
			// Code 3 with exit true makes MainIcons finish; No sets no result, so the home screen
			// stays open.
			setResult(3, intent);
			finish();
			break;
		case R.id.btn_no:
			finish();
			break;
		}
	}
}

package com.ixretro.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.ixretro.videocallerid.R;

/** The phone's contacts with their numbers; a tap opens SetVideoActivity for that contact. */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		String[] columns = { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER };
		// managedQuery ties the cursor to this activity's lifecycle; the adapter shows every row
		// in this order, so list position equals cursor row.
		cursor = managedQuery(Phone.CONTENT_URI, columns, null, null, Phone.DISPLAY_NAME + " ASC");
		ListView list = findViewById(R.id.list_contacts);
		list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }, 0));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Moving first makes both reads below come from the tapped row.
		cursor.moveToPosition(position);
		Intent intent = new Intent(MainActivity.this, SetVideoActivity.class);
		intent.putExtra("contactname", cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)));
		// The number is passed exactly as stored, formatting included.
		intent.putExtra("contactno", cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER)));
		startActivity(intent);
	}
}

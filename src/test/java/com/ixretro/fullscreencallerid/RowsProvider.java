package com.ixretro.fullscreencallerid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A test's own provider for an authority that Robolectric lacks (contacts, media): it answers a
 * query with its rows that hold every asked column, and phone_lookup/NUMBER with those whose
 * "data1" (the number) is NUMBER.
 */
public class RowsProvider extends ContentProvider {

	static final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// Phone lookups arrive as phone_lookup/<number>; for any other URI the path is ignored.
		boolean lookup = uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString());
		for (Map<String, String> row : rows) {
			// A row answers only if it has every projected column, which keeps contact and media
			// rows apart; a lookup needs the number exactly as stored.
			if (row.keySet().containsAll(Arrays.asList(projection)) && (!lookup || uri.getLastPathSegment().equals(row.get("data1")))) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A null value becomes a null cell.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

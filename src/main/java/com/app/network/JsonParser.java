package com.app.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the app-list server's reply: {"total": N, "apps": [{"name": ..., "package": ...,
 * "icon": ...}, ...]}.
 */
public class JsonParser {

	/**
	 * Throws JSONException on "" from a failed request, on non-JSON text, or when "total" is
	 * missing.
	 */
	public static int getTotalRecords(String result) throws JSONException {
		return new JSONObject(result).getInt("total");
	}

	public static ArrayList<JSONObjectApp> getAppDetail(String result) throws JSONException {
		// One app without name, package or icon fails the whole reply; no partial list is
		// returned.
		JSONArray apps = new JSONObject(result).getJSONArray("apps");
		ArrayList<JSONObjectApp> list = new ArrayList<JSONObjectApp>();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			list.add(new JSONObjectApp(app.getString("name"), app.getString("package"), app.getString("icon")));
		}
		return list;
	}
}

package com.app.network;

import android.content.Context;
import android.os.AsyncTask;

import com.app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Fetches a URL off the main thread and hands the body, or "" when the request fails, to the
 * listener on the main thread with the task id.
 */
public class GetDataFromServer {

	private final AsyncTaskCompleteListener<String> listener;
	private final int taskid;

	public GetDataFromServer(AsyncTaskCompleteListener<String> listener, int taskid) {
		this.listener = listener;
		this.taskid = taskid;
	}

	/** params and isProgress are accepted for the caller's form; a plain GET is sent and no progress is shown. */
	public void getJsonFromServer(Context context, final String url, HashMap<String, String> params, boolean isProgress) {
		// AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
		// so the listener may touch views.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... unused) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// The stream is closed before the finally disconnects; an HTTP error status
					// makes getInputStream throw, which ends in the catch.
					try (InputStream in = connection.getInputStream()) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buffer = new byte[8192];
						int read;
						while ((read = in.read(buffer)) != -1) {
							body.write(buffer, 0, read);
						}
						// The body is decoded only once it is whole, so a UTF-8 character split
						// across two reads still decodes correctly.
						return body.toString("UTF-8");
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					Logger.logger("request failed " + e);
					// Any failure, a malformed URL included, yields "" and never null.
					return "";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				listener.onTaskComplete(result, taskid);
			}
		}.execute();
	}
}

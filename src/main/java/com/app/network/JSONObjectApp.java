package com.app.network;

/** One promoted app of the app-list server's reply. */
public class JSONObjectApp {

	/**
	 * Immutable; JsonParser fills all three from required fields, so a missing field fails the
	 * parse instead.
	 */
	private final String appName, appPackage, appIcon;

	public JSONObjectApp(String appName, String appPackage, String appIcon) {
		this.appName = appName;
		this.appPackage = appPackage;
		this.appIcon = appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	/** The icon's file name on the server, without ".png". */
	public String getAppIcon() {
		return appIcon;
	}
}

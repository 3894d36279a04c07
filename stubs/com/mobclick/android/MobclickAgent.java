package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics and update service: a plain stand-in that takes the calls the app
 * makes and does nothing, as no such service is reached from here.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}

package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the billing service. No payment can be made through it: pay(...) answers unpaid
 * (resultCode -1) through the listener. Only a test's own call to setAnswerPaid may make it answer
 * paid.
 */
public class PayConnect {
	private static PayConnect instance;
	private static boolean answerPaid = false;

	public static PayConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static PayConnect getInstance(Context context) {
		if (instance == null)
			instance = new PayConnect();
		return instance;
	}

	/** For tests only: makes the following payments answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void pay(Context context, String orderId, String userId, float price, String goodsName,
			String goodsDesc, String notifyUrl, PayResultListener listener) {
		if (answerPaid)
			listener.onPayFinish(context, orderId, 0, "支付成功", 0, price, goodsName);
		else
			listener.onPayFinish(context, orderId, -1, "支付失败", 0, 0, goodsName);
	}

	public void closePayView(Context context) {
	}

	public void confirm(String orderId, int payType) {
	}

	public void close() {
	}
}

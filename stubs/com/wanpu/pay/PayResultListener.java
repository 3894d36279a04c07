package com.wanpu.pay;

import android.content.Context;

/**
 * Stand-in for the billing service's callback: told how a payment ended, resultCode 0 meaning paid.
 */
public interface PayResultListener {
	public void onPayFinish(Context payViewContext, String orderID, int resultCode,
			String resultString, int payType, float amount, String goodsName);
}

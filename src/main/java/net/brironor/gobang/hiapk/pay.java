/*
 * Shows a purchase page with the game's name, the current time, the price and a description, and
 * starts a payment through the PayConnect library when the submit button is tapped. Each order id
 * comes from the current time in milliseconds, and the user id comes from PayConnect's device id.
 * When a result with code 0 and an amount of at least 10 arrives, the listener closes the payment
 * view, confirms the order and saves "load" as 1, which mymain reads to clear bLoadAd. PayConnect
 * is set up in onCreate and closed in onDestroy.
 */
package net.brironor.gobang.hiapk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class pay extends Activity {
	String orderId = ""; // 订单号
	String userId = "";

	TextView amountView;
	String goodsName = "五子连珠"; // 商品名称
	/**
	 * This price of 10 equals the threshold that MyPayResultListener checks before recording the
	 * purchase.
	 */
	float price = 10; // 价格
	String time = ""; // 时间
	String goodsDesc = "你好，要进入游戏，请先购买，支持正版，你的支持，是我们最大的动力，谢谢！"; // 商品描述
	String notifyUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		
		//全屏--开始		
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 //全屏---结束	
	    
		amountView = (TextView) findViewById(R.id.amount);
		// This three-argument call sets up the instance that the later getInstance(this) calls
		// use.
		PayConnect.getInstance("YOUR_WAPS_APP_ID", "WAPS",
				this);

		// 把商品名称显示到该页面中，可选操作
		TextView goodsNameView = (TextView) findViewById(R.id.goodsName);
		goodsNameView.setText(goodsName);

		// 获取系统时间，并把时间显示到该页面中，可选操作
		TextView timeView = (TextView) findViewById(R.id.time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		time = format.format(date);
		timeView.setText(time);

		// 把商品价格显示到该页面中，可选操作
		TextView amounttx = (TextView) findViewById(R.id.amount);
		amounttx.setText("￥" + price);

		// 把商品描述显示到该页面中，可选操作
		TextView detailsView = (TextView) findViewById(R.id.details);
		detailsView.setText(goodsDesc);

		userId = PayConnect.getInstance(this).getDeviceId(this);

		Button submitButton = (Button) findViewById(R.id.submitBtn);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pay(); // 点击“确定支付”按钮，跳转到待支付页面
			}
		});
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		PayConnect.getInstance(this).close(); // 释放资源
	}

	private void pay() {
		try {
			// 以当前时间生成订单号
			orderId = System.currentTimeMillis() + "";
			PayConnect.getInstance(this).pay(this, orderId, userId, price,
					goodsName, goodsDesc, notifyUrl, new MyPayResultListener());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private class MyPayResultListener implements PayResultListener {

		public void onPayFinish(Context payViewContext, String orderID,
				int resultCode, String resultString, int payType,
				float amount, String goodsName) {
			// A resultCode of 0 is treated as success; any other code only shows resultString.
			if (resultCode == 0) {
				Toast.makeText(getApplicationContext(), resultString + "："
						+ amount + "元", Toast.LENGTH_LONG).show(); // 显示支付成功

				PayConnect.getInstance(pay.this).closePayView(payViewContext); // 关闭界面
				PayConnect.getInstance(getApplicationContext()).confirm(orderID, payType); // 确认游戏币数量已收到
				
				// For example, an amount of 10.0 records the purchase, while 9.5 shows the success
				// message and confirms the order but saves nothing.
				if(amount>=10)
				{
					Store store=new Store(pay.this);
					store.save("load", 1);	
				}
			} else {
				Toast.makeText(getApplicationContext(), resultString,
						Toast.LENGTH_LONG).show(); // 显示支付失败
			}
		}
	}
}

/*
 * Splash activity shown at launch. It runs full screen, starts error reporting, update checking
 * and online configuration through MobclickAgent, and plays a looping title animation. Two delayed
 * messages to myHandler drive the timing: after 500 ms it starts the loading frame animation, and
 * after 3000 ms it opens mymain and finishes.
 */
package net.brironor.gobang.hiapk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mobclick.android.MobclickAgent;

public class Welcome extends Activity {
	
	public AnimationDrawable LoadingAnimation;
	public ImageView loadImgView;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
	
	      MobclickAgent.onError(this);  

            // 友盟自动更新
          
        	MobclickAgent.update(this);  
        	
            // 调用此方法可以根据您的需求决定是否由于在非wifi下进行更新而弹出提示
            MobclickAgent.setUpdateOnlyWifi(false);  

            // 获取友盟在线参数
            MobclickAgent.updateOnlineConfig(this);  

		loadImgView = (ImageView) findViewById(R.id.loadimgview);
		loadImgView.setBackgroundResource(R.drawable.loading);
		// The loading image's background must be an AnimationDrawable for this cast;
		// setOneShot(false) makes it loop.
		LoadingAnimation = (AnimationDrawable) loadImgView.getBackground();
		LoadingAnimation.setOneShot(false);

		Message msg = Message.obtain(myHandler, 1, 0, 0);
		myHandler.sendMessageDelayed(msg, 500);

		Message msg2 = Message.obtain(myHandler, 2, 0, 0);
		myHandler.sendMessageDelayed(msg2, 3000);
		
		
		 Animation anim = AnimationUtils.loadAnimation(this, R.anim.titleanim);
		 
		 final ImageView Imgview = (ImageView) findViewById(R.id.titleview);
		 
		 Imgview.startAnimation(anim);
		 
		 // On each end, starts a fresh copy of the title animation with this same listener, so it
		 // repeats while the activity lives.
		 anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				Animation anim = AnimationUtils.loadAnimation(Welcome.this, R.anim.titleanim);
				 anim.setAnimationListener(this);
				 Imgview.startAnimation(anim);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		 
	 });
	}

	/**
	 * Created on the UI thread, so its messages run there and may touch views; message 1 starts
	 * the loading animation, and message 2 leaves for the menu.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LoadingAnimation.start();
				break;
			case 2:

				Intent localIntent = new Intent(Welcome.this, mymain.class);
				// With CLEAR_TOP, activities above an existing mymain are dropped instead of
				// stacking another mymain.
				localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(localIntent);
				Welcome.this.finish();
				break;

			}
		}
	};

	@Override
	protected void onPause() {
		// Any pause finishes the splash activity, so it is never resumed; its pending
		// messages go too, so leaving early opens no menu.
		myHandler.removeCallbacksAndMessages(null);
		finish();
		super.onPause();
	}

}

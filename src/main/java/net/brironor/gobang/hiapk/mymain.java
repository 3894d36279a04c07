/*
 * Shows the title screen of a gobang game: it animates the title and a star image, plays looping
 * background music according to a stored music setting, and wires four buttons to a start dialog,
 * a settings dialog, a help screen and an exit dialog. onCreate also sets the static bLoadAd flag
 * from the current date, and then clears it again if the "load" value that pay saves after a
 * purchase is 1. The one MediaPlayer created in onCreate is later paused, restarted or released by
 * onPause, onResume and onDestroy, so those rely on onCreate having run first.
 */
package net.brironor.gobang.hiapk;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Calendar;

public class mymain extends Activity {
	
	String firstPackName="net.brironor";
	public MediaPlayer  musicPlayer;
	public boolean isMusicPlay=true;
	int iLoad=-1;
	/**
	 * Static, so other classes can read it without this activity; it is true only past a fixed
	 * calendar cutoff and when no purchase is recorded.
	 */
	public static boolean bLoadAd=false;
	 
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.mymain);
		
		//全屏--开始		
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 //全屏---结束		
	    
	   
	     
	     setContentView(R.layout.mymain);//在onCreate中调用
	     // If the running package name differs from this expected name, finish() is requested;
	     // finish() only schedules closing, so the rest of onCreate still runs.
	     String packName=firstPackName+".gobang.hiapk";
	     if(getPackageName().equals(packName)==false )
	     {
	    	 mymain.this.finish();    	
	     }
 
	     // 2013年8月7日之后加载广告（月份从0开始）
	     Calendar c = Calendar.getInstance();
	     int y = c.get(Calendar.YEAR);
	     int m= c.get(Calendar.MONTH);
	     int d= c.get(Calendar.DAY_OF_MONTH);
	     // The three checks cover a later year, a later month in the cutoff year, or a later day
	     // in the cutoff month; Calendar.MONTH counts from zero, so its values run 0 to 11.
	     if(y>2013)
	     {
	    	 bLoadAd=true;
	     }
	     if(y==2013 && m>7)
	     {
	    	 bLoadAd=true;
	     }
	     if(y==2013 && m==7 && d>7)
	     {
	    	 bLoadAd=true;
	     }
	     Log.e("y,m,d",""+y+"_"+m+"_"+d);	     
	     Store store=new Store(this);
	     // A stored 1 means pay recorded a payment of at least 10, and this overrides the date
	     // rule.
	     iLoad=store.load("load");
	     if(iLoad==1)
	     {
	    	 bLoadAd=false;
	     }	     
	     
	     
	   Animation anim = AnimationUtils.loadAnimation(mymain.this, R.anim.titleanim);
	   ImageView Imgview=(ImageView)findViewById(R.id.maintitleid);
	   Imgview.startAnimation(anim);
	   
	   // Each time the title animation ends, a freshly loaded copy is started with this same
	   // listener attached, so the title keeps animating for as long as the screen is shown.
	   anim.setAnimationListener(new AnimationListener(){
	        public void onAnimationEnd(Animation animation){
	            Animation anim = AnimationUtils.loadAnimation(mymain.this, R.anim.titleanim);
	            anim.setAnimationListener(this);
	            Imgview.startAnimation(anim);
	        }
	        public void onAnimationRepeat(Animation animation){
	             
	        }
	        public void onAnimationStart(Animation animation){
	             
	        }
	    });
	   
	 //星星的动画
	   Animation lightanim = AnimationUtils.loadAnimation(mymain.this, R.anim.lightanim);
	   ImageView lightImgview=(ImageView)findViewById(R.id.light);
	   lightImgview.startAnimation(lightanim);
	   
	   // The star animation runs once, because this listener does nothing when it ends.
	   lightanim.setAnimationListener(new AnimationListener(){
	        public void onAnimationEnd(Animation animation){
	        }
	        public void onAnimationRepeat(Animation animation){
	             
	        }
	        public void onAnimationStart(Animation animation){
	             
	        }
	    });
		        
		//----------播放音乐--------------------------------------   
		musicPlayer=MediaPlayer.create(mymain.this,R.raw.game);
		musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		musicPlayer.setLooping(true);
		
		int iMusic=store.load("music");
		int iSound=store.load("sound");
		// The code treats -1 as no stored value, so on first launch music and sound are both saved
		// as 1 and the music plays.
		if(iMusic==-1 )
		{
			iMusic=1;
			store.save("music", 1);
		}
		
		if(iSound==-1)
		{			
			store.save("sound", 1);
		}
		if(iMusic==1)
		{				
			isMusicPlay=true;
			if(!musicPlayer.isPlaying())
				musicPlayer.start();
		}
		else
		{ 
			isMusicPlay=false;
			if(musicPlayer.isPlaying())
				musicPlayer.pause();
		}
		//----------播放音乐--------------------------------------
		 
		Button start=(Button)findViewById(R.id.startgame);
		start.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				MyDialog mydialog=new MyDialog(mymain.this,R.style.MyDialog);
				mydialog.show();
			}
		});
		
		Button set=(Button)findViewById(R.id.gameset);
		set.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				SetDialog mydialog=new SetDialog(
						mymain.this,
						R.style.SetDialog, 
						new SetDialogListener()
						{							
							//music的on、off
							public void OnMusicClick(int iMusic) 
							{								 
								if(iMusic==1)
								{				
									if(!musicPlayer.isPlaying())
									musicPlayer.start();
								}
								else
								{ 
									if(musicPlayer.isPlaying())
									musicPlayer.pause();
								}
							}
 
						});
				
				mydialog.show();
				
			}
		});
		
		Button help=(Button)findViewById(R.id.gamehelp);
		help.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				Intent intent = new Intent(mymain.this,help.class);
				startActivity(intent);				 
			}
		});
		
		Button exit=(Button)findViewById(R.id.exitgame);
		exit.setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				ExitDialog mydialog=new ExitDialog(
						mymain.this, 
						R.style.ExitDialog, 
						new ExitDialogListener()
						{
							public void OnExitClick(boolean bExit) 
							{
							}
						});
				
				mydialog.show();
			
			}
		});
	}
	 //---------------------------------------------------------------------- 
	protected void onPause() 
	{
		 super.onPause();
		 // Pausing here stops the music from continuing once this screen is in the background.
		 if(musicPlayer.isPlaying())
		 { 
			 musicPlayer.pause();
		 }
	}
	 //---------------------------------------------------------------------- 
	protected void onResume()
	{
		super.onResume(); 
		Store store=new Store(this);

	  	// The music setting is read again on every resume, so a change stored while another screen
	  	// was open takes effect on return.
	  	int iMusic=store.load("music"); 
	  	
	  	if(iMusic==1)isMusicPlay=true;
	  	else isMusicPlay=false;
		 
		
		if(isMusicPlay==true)
		{
			 if(!musicPlayer.isPlaying()  )
			 {
				 musicPlayer.start();  
			}
		}
		else
		{
			if(musicPlayer.isPlaying() )
				musicPlayer.stop(); 
		}		
	}
	 
	protected void onDestroy() 
	{
		super.onDestroy();//super()方法一定要放在destroy()重载方法中  
		 // The player is released here and must not be used after this point.
		 musicPlayer.stop();
		 musicPlayer.release();
	}	 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the exit dialog is shown instead of the default
		// handling that would close the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ExitDialog mydialog=new ExitDialog(
					mymain.this, 
					R.style.ExitDialog, 
					new ExitDialogListener()
					{
						public void OnExitClick(boolean bExit) 
						{
						}
					});
			
			mydialog.show();
		
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}//对onKeyDown()方法作了重载，捕捉到某一按键的响应
}

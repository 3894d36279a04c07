/*
 * Start menu dialog offering continue and three difficulty choices. Easy, middle and hard set
 * Constant.PER_NUM to 2, 3 and 4, clear Constant.bContinue and start main, while continue sets
 * bContinue. All choices read their flags from Store, whose load returns -1 for a missing key. Any
 * choice may open the pay activity instead while mymain.bLoadAd is set; a stored load value of 1
 * clears that flag. Easy applies this check only from its third click, counted in the stored times
 * value.
 */
package net.brironor.gobang.hiapk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldatia.gobang.util.Constant;

public class MyDialog extends Dialog {
	Context context;

	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * @param theme resource identifier of theme for the dialog
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mydialog);
		Button cont = (Button) findViewById(R.id.cont);

		final Store store = new Store(context);

		// Read once, when the dialog is created. It is 1 only after GameView.Save has finished, so
		// a missing key (-1) or an interrupted save leaves continue disabled.
		final int iCountinue = store.load("continue");

		// 显示继续
		if (iCountinue == 1) {
			cont.setBackgroundResource(R.drawable.cont);
			cont.setEnabled(true);

		} else {
			cont.setBackgroundResource(R.drawable.cont_dis);
			cont.setEnabled(false);
		}

		cont.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int iLoad = store.load("load");

				if (iLoad == 1) {
					mymain.bLoadAd = false;
				}

				// The dialog stays open when the pay activity starts.
				if (mymain.bLoadAd) {
					Intent intent = new Intent(MyDialog.this.context, pay.class);
					MyDialog.this.context.startActivity(intent);
				}

				else {
					// Uses the value read at creation to decide whether to start main in continue
					// mode.
					if (iCountinue == 1) {
						Constant.bContinue = true;
						Intent intent = new Intent(MyDialog.this.context,
								main.class);
						MyDialog.this.context.startActivity(intent);
					}
					dismiss();
				}

			}

		});

		// easy
		Button easy = (Button) findViewById(R.id.easy);
		easy.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Click counter: a missing (-1) or zero value becomes 1, any other value grows by
				// one, so successive clicks store 1, 2, 3, and the pay check begins at 3.
				int iTimes = store.load("times");

				if (iTimes <= 0)
					iTimes = 1;
				else
					iTimes++;

				store.save("times", iTimes);

				if (iTimes >= 3) {
					int iLoad = store.load("load");

					if (iLoad == 1) {
						mymain.bLoadAd = false;
					}

					if (mymain.bLoadAd) {
						Intent intent = new Intent(MyDialog.this.context,
								pay.class);
						MyDialog.this.context.startActivity(intent);
					}

					else {
						Constant.bContinue = false;
						Constant.PER_NUM = 2;
						Intent intent = new Intent(MyDialog.this.context,
								main.class);
						MyDialog.this.context.startActivity(intent);
						dismiss();
					}

				}

				else {
					Constant.bContinue = false;
					Constant.PER_NUM = 2;
					Intent intent = new Intent(MyDialog.this.context, main.class);
					MyDialog.this.context.startActivity(intent);
					dismiss();
				}

			}

		});

		// middle
		Button middle = (Button) findViewById(R.id.middle);
		middle.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int iLoad = store.load("load");

				if (iLoad == 1) {
					mymain.bLoadAd = false;
				}

				if (mymain.bLoadAd) {
					Intent intent = new Intent(MyDialog.this.context, pay.class);
					MyDialog.this.context.startActivity(intent);
				}

				else {
					Constant.bContinue = false;
					Constant.PER_NUM = 3;

					Intent intent = new Intent(MyDialog.this.context,
							main.class);
					MyDialog.this.context.startActivity(intent);
					dismiss();
				}

			}
		});

		// hard
		Button hard = (Button) findViewById(R.id.hard);
		hard.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int iLoad = store.load("load");

				if (iLoad == 1) {
					mymain.bLoadAd = false;
				}

				if (mymain.bLoadAd) {
					Intent intent = new Intent(MyDialog.this.context, pay.class);
					MyDialog.this.context.startActivity(intent);
				}

				else {

					Constant.bContinue = false;
					Constant.PER_NUM = 4;
					Intent intent = new Intent(MyDialog.this.context,
							main.class);
					MyDialog.this.context.startActivity(intent);
					dismiss();
				}

			}
		});

	}

}

package net.brironor.gobang.hiapk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Asks whether to leave. Yes reports true and closes the activity that opened the dialog; no
 * reports false and only closes the dialog.
 */
public class ExitDialog extends Dialog {
	Context context;
	ExitDialogListener listener;

	public ExitDialog(Context context, int theme, ExitDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exitdialog);

		findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnExitClick(true);
				dismiss();
				((Activity) context).finish();
			}
		});
		findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnExitClick(false);
				dismiss();
			}
		});
	}
}

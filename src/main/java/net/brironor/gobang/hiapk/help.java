package net.brironor.gobang.hiapk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to play; the back key returns to the menu.
 */
public class help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}

package com.raldatia.gobang.domain;

import android.graphics.Bitmap;

/**
 * One cell of the board, or a bead waiting to drop. color is "" while the cell is empty.
 */
public class Bead {
	public int x;
	public int y;
	public String color = "";
	/** Set while the bead grows in; iShow counts its frames up to 10. */
	public boolean bAdd = false;
	public int iShow = 0;
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}

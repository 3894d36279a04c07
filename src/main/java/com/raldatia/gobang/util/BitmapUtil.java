package com.raldatia.gobang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raldatia.gobang.domain.Bead;

/**
 * Makes beads with their pictures; the picture of a colour is the drawable bead_ + colour.
 */
public class BitmapUtil {
	/** Bead size, in px, at scale 1. */
	public static final int BEAD_SIZE = 40;

	public static Bead getColorBead(Context context, String color, int x, int y, float scale) {
		int id = context.getResources().getIdentifier("bead_" + color, "drawable",
				context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		int size = Math.max(1, (int) (BEAD_SIZE * scale));

		Bead bead = new Bead();
		bead.x = x;
		bead.y = y;
		bead.color = color;
		bead.setBitmap(Bitmap.createScaledBitmap(bitmap, size, size, true));
		return bead;
	}
}

package com.raldatia.gobang.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.brironor.gobang.hiapk.R;

/**
 * The 9x9 board, indexed [column][row], with its sizes taken from the screen width and the scores.
 */
public class BeadBoard {
	/** Cell size that the bead pictures are made for: 6.5 px margin, 40 px bead, 6.5 px margin. */
	public static final float BASE_GRID = 53f;

	public Bead[][] beads = new Bead[9][9];
	/** Only its size is used: the score line above the grid, one cell high. */
	public Bitmap topImage;
	public float gridWidth;
	public float gridHeight;
	public float scale;
	/** The 7 explosion frames, growing from a quarter of a cell. */
	public Bitmap[] BombImage = new Bitmap[7];

	private int histScore = 0;
	private int totalScore = 0;

	public BeadBoard(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		gridWidth = (width - 10) / 9f;
		gridHeight = gridWidth;
		scale = gridWidth / BASE_GRID;
		topImage = Bitmap.createBitmap((int) (gridWidth * 6), (int) gridWidth,
				Bitmap.Config.ARGB_8888);

		Bitmap bomb = BitmapFactory.decodeResource(context.getResources(), R.drawable.bomb);
		for (int k = 0; k < BombImage.length; k++) {
			int size = (int) (gridWidth * (k + 1) / 4);
			BombImage[k] = Bitmap.createScaledBitmap(bomb, size, size, true);
		}

		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++) {
				beads[i][j] = new Bead();
				beads[i][j].x = i;
				beads[i][j].y = j;
			}
	}

	public int getHistScore() {
		return histScore;
	}

	public void setHistScore(int histScore) {
		this.histScore = histScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void SetSaveScore(int totalScore) {
		this.totalScore = totalScore;
	}
}

/*
 * Renders and animates the 9x9 bead board and keeps the board state that the game service works
 * on. It draws the score and rank text, the grid, the beads, a preview of the next beads and a
 * bomb effect. A move runs as setSelectedBead, then setTargetBead, which lifts the bead off its
 * cell, then repeated goBead calls that step it along the path until it lands on the target.
 * onDraw reads animation state kept in the beads (bAdd, iShow), in this view (isFlag, bomb cell)
 * and in shared Constant fields, and advances it on each draw. Save and Load persist the board
 * through Store, and Load needs the game service set first.
 */
package com.raldatia.gobang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.raldatia.gobang.domain.Bead;
import com.raldatia.gobang.domain.BeadBoard;
import com.raldatia.gobang.service.IGameService;
import com.raldatia.gobang.util.BitmapUtil;
import com.raldatia.gobang.util.Constant;
import com.raldatia.gobang.util.FileUtil;

import java.util.List;

import net.brironor.gobang.hiapk.R;
import net.brironor.gobang.hiapk.Store;

/**
 * 游戏的主界面
 */
public class GameView extends View {

	private BeadBoard beadBoard;
	/**
	 * Bead the player picked; it is drawn pulsing, and setTargetBead copies it into tempBead.
	 */
	private Bead selectedBead;
	private IGameService gameService;
	/**
	 * Cell where goBead last drew the moving bead in passing; it gets only a bitmap, never a
	 * color, and is erased on the next step.
	 */
	private Point upPoint;
	/**
	 * Holds the moving bead's bitmap and color, because setTargetBead empties the source cell.
	 */
	private Bead tempBead; // 等待落子
	private Bead targetBead; // 目标点的子
	private Typeface font;
	/**
	 * Shared scale matrix: 0.8 for pulsing and preview beads, iShow/10 while a bead grows in.
	 */
	private Matrix m = new Matrix();
	/**
	 * Flipped by setBeadJump; while false, selected and linked beads are drawn at 0.8 size, so
	 * each toggle makes them pulse.
	 */
	private boolean isFlag = true;

	/**
	 * Cell of the bomb effect, set by setBombPosition.
	 */
	private int iBombX = 0;
	private int iBombY = 0;

	private Store store;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		store = new Store(context);

		this.beadBoard = new BeadBoard(context);

		beadBoard.setHistScore(FileUtil.readScore(context, Constant.PER_NUM));

		m.setScale(0.8f, 0.8f);

		this.font = Typeface.createFromAsset(this.getContext().getAssets(),
				"fonts/w10.ttf");
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint paint = new Paint();
		paint.setTextSize(24f);
		paint.setStrokeWidth(1f);

		paint.setAntiAlias(true);
		paint.setTypeface(font);

		float left = getWidth() / 2 - beadBoard.topImage.getWidth() / 2;

		String histScore = this.getResources().getString(R.string.hist_socre);
		String strText = histScore + beadBoard.getHistScore();

		String totalScore = this.getResources().getString(R.string.total_score);
		String strTotal = totalScore + beadBoard.getTotalScore();

		int i,j;
		// 显示分数
		paint.setARGB(255, 86, 46, 3);

		// Draws each text in dark brown at the nine offsets of -1..1 pixels, then once in orange
		// at the centre below, which gives the text an outline.
		for (i = 1; i >= -1; i--) {
			for (j = 1; j >= -1; j--) {
				canvas.drawText(strText, 10 + i, beadBoard.topImage.getHeight()
						/ 2 + 5 + j, paint);

				canvas.drawText(strTotal, getWidth() / 2 + 5 + i,
						beadBoard.topImage.getHeight() / 2 + 5 + j, paint);
			}
		}

		paint.setARGB(255, 254, 172, 86);

		canvas.drawText(strText, 10, beadBoard.topImage.getHeight() / 2 + 5,
				paint);
		canvas.drawText(strTotal, getWidth() / 2 + 5,
				beadBoard.topImage.getHeight() / 2 + 5, paint);

		// The grid starts below the top image and 5 pixels from the left edge; 10 lines each way
		// at gridWidth spacing bound 9x9 cells.
		float iHeight = beadBoard.topImage.getHeight();
		float iw = beadBoard.gridWidth;

		float iAdd = 5f;
		paint.setColor(Color.RED);

		for (int k = 0; k <= 9; k++)
			canvas.drawLine(iAdd, iw * k + iHeight, iAdd + iw * 9, iw * k
					+ iHeight, paint);

		for (int k = 0; k <= 9; k++)
			canvas.drawLine(iAdd + iw * k, iHeight, iAdd + iw * k, iHeight + iw
					* 9, paint);

		boolean bAdd = false;

		for (i = 0; i < 9; i++)
			for (j = 0; j < 9; j++) {

				Bead bead = beadBoard.beads[i][j];

				if (bead.getBitmap() != null) {

					// Selected beads and beads in the service's link points alternate between full
					// size and the 0.8 copy.
					if (bead.equals(selectedBead)
							|| gameService.getLinkPoints().contains(
									new Point(bead.x, bead.y))) {
						if (isFlag) {
							// Cell (i, j) maps to x = gridWidth*i + 6.5*scale + 5 and y = top
							// height + 5.5*scale + gridHeight*j, so i is the column and j the row.
							canvas.drawBitmap(bead.getBitmap(), iw * i + 6.5f
									* beadBoard.scale + iAdd, beadBoard.topImage
									.getHeight()
									+ 5.5f
									* beadBoard.scale + beadBoard.gridHeight
									* j, paint);
						} else {
							// The scaled copy is centred by shifting it by half the size
							// difference; e.g. a 50-pixel bitmap scaled to 40 shifts by 5.
							Bitmap bitmap1 = bead.getBitmap();
							Bitmap temp = Bitmap.createBitmap(bitmap1, 0, 0,
									bitmap1.getWidth(), bitmap1.getHeight(), m,
									true);
							canvas.drawBitmap(temp, iw * i + 6.5f
									* beadBoard.scale
									+ (bitmap1.getWidth() - temp.getWidth())
									/ 2
									+ iAdd,
									beadBoard.topImage.getHeight() + 5.5f
											* beadBoard.scale + beadBoard.gridHeight
											* j
											+ (bitmap1.getHeight()
													- temp.getHeight()) / 2,
									paint);

						}
					} else {
						// Grow-in animation: iShow rises by one per draw and the bead is scaled to
						// iShow/10. Starting from 0, it shows at 0.1, 0.2 and so on, and reaches
						// full size on the tenth draw, when bAdd is cleared.
						if (beadBoard.beads[i][j].bAdd) {
							bAdd = true;
							beadBoard.beads[i][j].iShow++;
							if (beadBoard.beads[i][j].iShow >= 10)
								beadBoard.beads[i][j].bAdd = false;

							m.setScale(beadBoard.beads[i][j].iShow / 10.0f,
									beadBoard.beads[i][j].iShow / 10.0f);
							Bitmap bitmap = bead.getBitmap();

							Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(), m,
									true);
							canvas.drawBitmap(temp, iw * i + 6.5f
									* beadBoard.scale
									+ (bitmap.getWidth() - temp.getWidth()) / 2
									+ iAdd,
									beadBoard.topImage.getHeight() + 5.5f
											* beadBoard.scale + beadBoard.gridHeight
											* j
											+ (bitmap.getHeight() - temp
													.getHeight()) / 2, paint);
						} else {
							Bitmap bitmap = bead.getBitmap();
							canvas.drawBitmap(bitmap, iw * i + 6.5f
									* beadBoard.scale + iAdd, beadBoard.topImage
									.getHeight()
									+ 5.5f
									* beadBoard.scale + beadBoard.gridHeight
									* j, paint);

						}
					}

				}
			}

		// Constant.bShowAdd is cleared once no cell grew during this draw.
		if (!bAdd)
			Constant.bShowAdd = false;

		// 信息提示

		String strjx = "当前军衔:[" + Constant.GetGrade(beadBoard.getTotalScore())
				+ "]" + "     最高军衔: ["
				+ Constant.GetGrade(beadBoard.getHistScore()) + "]";
		String strNjx = "距下级军衔:" + Constant.GetNextNeed(beadBoard.getTotalScore())
				+ "分";

		paint.setARGB(255, 56, 36, 3);
		for (i = 1; i >= -1; i--) {
			for (j = 1; j >= -1; j--) {
				canvas.drawText("Next :", 10 + i, iw * 10.4f + j, paint);
				canvas.drawText(strjx, 10 + i, iw * 11.2f + j, paint);
				canvas.drawText(strNjx, 10 + i, iw * 11.9f + j, paint);
			}

		}
		paint.setARGB(255, 254, 172, 86);

		canvas.drawText("Next :", 10, iw * 10.4f, paint);
		canvas.drawText(strjx, 10, iw * 11.2f, paint);
		canvas.drawText(strNjx, 10, iw * 11.9f, paint);
		// 下几个子的颜色
		m.setScale(0.8f, 0.8f);
		List<Bead> beads = gameService.getPreparedBeads();
		for (i = 0; i < beads.size(); i++) {
			Bitmap bitmap = Bitmap.createBitmap(beads.get(i).getBitmap(), 0, 0,
					beads.get(i).getBitmap().getWidth(), beads.get(i)
							.getBitmap().getHeight(), m, true);

			// Preview beads are spaced a third of the top image width apart, starting at half the
			// left margin.
			canvas.drawBitmap(bitmap, left / 2 + beadBoard.topImage.getWidth()
					* i / 3 + 2, 10 * iw, paint);
		}

		// 显示爆炸效果
		if (Constant.bShowBomsEff) {

			// ibombShows counts down once per draw. The frame index 7 - ibombShows - 1 runs from 0
			// (ibombShows 6) to 6 (ibombShows 0); at -1 the effect stops and the counter is reset
			// to 7.
			Constant.ibombShows--;
			if (Constant.ibombShows <= -1) {
				Constant.bShowBomsEff = false;
				Constant.ibombShows = 7;
			}

			else {

				int ibombindex = 7 - Constant.ibombShows - 1;

				// Skips drawing when BombImage holds fewer frames than the index needs.
				if (ibombindex >= 0 && ibombindex < beadBoard.BombImage.length) {
					// Centres the frame on the bomb cell by subtracting half the frame size and
					// adding half a grid cell.
					float ix = iw * iBombX + 6.5f * beadBoard.scale + iAdd
							- beadBoard.BombImage[ibombindex].getWidth() / 2
							+ beadBoard.gridWidth / 2.0f;

					float iy = beadBoard.topImage.getHeight() + 5.5f
							* beadBoard.scale + beadBoard.gridHeight * iBombY
							- beadBoard.BombImage[ibombindex].getHeight() / 2
							+ beadBoard.gridWidth / 2.0f;

					canvas.drawBitmap(beadBoard.BombImage[ibombindex], ix, iy,
							paint);
				}

			}
		}

	}

	public void setBeadJump() {
		isFlag = !isFlag;
		this.invalidate();

	}

	public void goBead(Point point) {

		// Erases the bead drawn at the previous step before drawing it one cell further on.
		if (upPoint != null) {
			beadBoard.beads[upPoint.x][upPoint.y].setBitmap(null);
		}

		// Needs setTargetBead called first; otherwise targetBead and tempBead are null here.
		Point targetPoint = new Point(targetBead.x, targetBead.y);
		if (!point.equals(targetPoint)) {
			beadBoard.beads[point.x][point.y].setBitmap(tempBead.getBitmap());
			upPoint = point;

			// 调整指针
		} else {
			// Landing on the target also copies the color, which makes the bead part of the board
			// state, and clears the move fields so the next move starts fresh.
			beadBoard.beads[point.x][point.y].setBitmap(tempBead.getBitmap());
			beadBoard.beads[point.x][point.y].color = tempBead.color;
			upPoint = null;
			targetBead = null;
			tempBead = null;
		}
		this.invalidate();
	}

	public BeadBoard getBeadBoard() {
		return beadBoard;
	}

	public void setGameService(IGameService gameService) {
		this.gameService = gameService;
	}

	public Bead getSelectedBead() {
		return selectedBead;
	}

	public void setSelectedBead(Bead selectedBead) {
		this.selectedBead = selectedBead;
	}

	/**
	 * Requires selectedBead to be set. Its bitmap and color go into tempBead, and the source cell
	 * is left with no bitmap and an empty color, which Load skips.
	 */
	public void setTargetBead(Bead targetBead) {
		this.targetBead = targetBead;

		this.tempBead = new Bead();
		tempBead.color = this.selectedBead.color;
		tempBead.setBitmap(this.selectedBead.getBitmap());

		this.selectedBead.setBitmap(null);
		this.selectedBead.color = "";
		this.selectedBead = null;

	}

	/**
	 * Places the bead and restarts its grow-in animation from iShow 0.
	 */
	public void displayBead(Bead bead) {

		this.beadBoard.beads[bead.x][bead.y].setBitmap(bead.getBitmap());
		this.beadBoard.beads[bead.x][bead.y].color = bead.color;
		beadBoard.beads[bead.x][bead.y].bAdd = true;
		beadBoard.beads[bead.x][bead.y].iShow = 0;
		this.invalidate();
	}

	public void setBombPosition(int x, int y) {
		iBombX = x;
		iBombY = y;
	}

	/**
	 * continue is written as 0 first and 1 last, so the menu offers continuing only after a save
	 * that ran to the end. Keys are "color" followed by column and row, e.g. color35 for i 3, j 5;
	 * single digits keep them unique.
	 */
	public void Save() {
		store.save("continue", 0);
		store.save("PRENUM", Constant.PER_NUM);
		store.save("nowscore", beadBoard.getTotalScore());
		store.save("nowbombs", Constant.ibombs);
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				String strKey = "color" + i + j;
				store.saveStr(strKey, beadBoard.beads[i][j].color);
			}
		}
		store.save("continue", 1);
	}


	public void Load() {
		// Restores PER_NUM before the service resets the board and prepares beads; setGameService
		// must have been called.
		Constant.PER_NUM = store.load("PRENUM");
		this.gameService.ResetBeadBoard();
		this.gameService.setPreparedBeads();
		beadBoard.SetSaveScore(store.load("nowscore"));
		Constant.ibombs = store.load("nowbombs");
		Constant.bShowBomsEff = false;
		
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				String strKey = "color" + i + j;

				String clr = store.loadStr(strKey);
				// Cells with no stored color, including keys never saved, stay as ResetBeadBoard
				// left them; every other cell gets a new bead built from its color.
				if(!"".equals(clr))
					beadBoard.beads[i][j] = BitmapUtil.getColorBead(getContext(),clr, i, j,
							beadBoard.scale);
			}
		}
	}
}

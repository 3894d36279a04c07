/*
 * Drives the game activity through simulated touches and a stepped main looper, then checks the
 * board, scores, bombs, leaving and continuing, the end of a game, the drawn text and the rank
 * limits. put swaps a coloured bead into a cell, touch presses the middle of a cell, tap also lets
 * two seconds of posted handler steps run, and shown reads the board back as text.
 */
package net.brironor.gobang.hiapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raldatia.gobang.domain.BeadBoard;
import com.raldatia.gobang.service.GameService;
import com.raldatia.gobang.util.BitmapUtil;
import com.raldatia.gobang.util.Constant;
import com.raldatia.gobang.util.FileUtil;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Play, scores and ranks, bombs, save and continue through main, GameView and the service, then
 * the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	main game;
	BeadBoard board;

	@Before
	public void setUp() {
		StartApp.device();
		// Constant's fields are static and outlive each activity, so every test starts on easy, as
		// a new game, with no explosion running.
		Constant.PER_NUM = 2;
		Constant.bContinue = false;
		Constant.bShowBomsEff = false;
	}

	void start(Intent intent) {
		game = Robolectric.buildActivity(main.class, intent).setup().get();
		board = game.beadBoard;
	}

	void put(String color, int x, int y) {
		// Replaces the whole Bead, so the cell gets a bitmap, which shown needs, and coordinates,
		// which getPath starts from.
		board.beads[x][y] = BitmapUtil.getColorBead(game, color, x, y, board.scale);
	}

	void touch(int x, int y) {
		// The inverse of main's touch mapping: onTouch subtracts 5 and the top image height,
		// divides by the cell size and gets x + 0.5, which truncates to x.
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				5 + board.gridWidth * (x + 0.5f), board.topImage.getHeight() + board.gridHeight * (y + 0.5f), 0));
	}

	void tap(int x, int y) {
		touch(x, y);
		// Two seconds as the clock runs, so that each step posted on the way comes in turn.
		for (int t = 0; t < 2000; t += 10)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** The board as drawn: a colour's initial where a bead shows ('?' without a colour), '.' elsewhere. */
	String shown() {
		// Rows outer and columns inner, so each nine characters are one board row; a cell counts
		// as shown by its bitmap, not its colour.
		StringBuilder text = new StringBuilder();
		for (int j = 0; j < 9; j++)
			for (int i = 0; i < 9; i++)
				text.append(board.beads[i][j].getBitmap() == null ? '.' : (board.beads[i][j].color + "?").charAt(0));
		return text.toString();
	}

	@Test
	public void aMoveThatMakesFiveClearsAndScores() {
		start(null);
		game.gameService.ResetBeadBoard();
		new Store(game).save("sound", 1);
		for (int i = 0; i < 4; i++)
			put("red", i, 0);
		// Moving this bead to (4,0) completes five reds on row 0 over a free path; five cells at
		// two points each give 10, and since a line formed no beads drop, leaving the board empty.
		put("red", 4, 5);
		tap(4, 5);
		tap(4, 0);
		assertEquals(".".repeat(81), shown());
		assertEquals("", board.beads[4][5].color);
		assertEquals(10, board.getTotalScore());
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.remove));
	}

	@Test
	public void aMoveWithNoFreePathLeavesTheBoard() {
		start(null);
		game.gameService.ResetBeadBoard();
		// The greens wall off the corner (8,8), so getPath finds no path: the board stays as it
		// was and the bead stays selected.
		put("blue", 0, 0);
		put("green", 7, 8);
		put("green", 8, 7);
		String before = shown();
		tap(0, 0);
		tap(8, 8);
		assertEquals(before, shown());
		assertSame(board.beads[0][0], game.gameView.getSelectedBead());
	}

	@Test
	public void hardDropsFourBeads() {
		Constant.PER_NUM = 4;
		start(null);
		assertEquals(4, shown().replace(".", "").length());
		assertEquals(4, game.gameService.getPreparedBeads().size());
	}

	@Test
	public void aBombRemovesABeadAndIsSpent() {
		start(null);
		game.gameService.ResetBeadBoard();
		put("red", 3, 3);
		put("blue", 5, 5);
		game.bomb.performClick();
		touch(3, 3);
		assertTrue(Constant.bShowBomsEff);
		assertEquals("", board.beads[3][3].color);
		assertEquals(2, Constant.ibombs);

		// With no bombs left the control leaves bomb mode unset, so touching the bead only selects
		// it.
		Constant.ibombs = 0;
		game.bomb.performClick();
		tap(5, 5);
		assertEquals("blue", board.beads[5][5].color);
	}

	@Test
	public void leavingThenContinueRestoresTheGame() {
		Constant.PER_NUM = 3;
		start(null);
		game.gameService.ResetBeadBoard();
		put("red", 0, 0);
		tap(0, 0);
		tap(0, 8);
		board.SetSaveScore(12);
		Constant.ibombs = 1;
		FileUtil.writeScore(game, 3, 40);
		String before = shown();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());

		Constant.PER_NUM = 2;
		Constant.ibombs = 3;
		// A stored load of 1 lets the start menu open the game instead of the pay screen.
		new Store(game).save("load", 1);
		mymain menu = Robolectric.buildActivity(mymain.class).setup().get();
		menu.findViewById(R.id.startgame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
		start(shadowOf(menu).getNextStartedActivity());
		assertEquals(before, shown());
		assertEquals(12, board.getTotalScore());
		assertEquals(40, board.getHistScore());
		assertEquals(1, Constant.ibombs);
		assertEquals(3, game.gameService.getPreparedBeads().size());
	}

	@Test
	public void aFullBoardEndsTheGameAndKeepsTheBestScoreOfItsDifficulty() {
		start(null);
		FileUtil.writeScore(game, 2, 20);
		// No two neighbours share a colour, so no line can form.
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				put(GameService.COLORS[(i + 3 * j) % 7], i, j);
		// With (0,0) and (8,8) the only empty cells, moving (7,8) to (8,8) leaves two empty cells;
		// the two beads that drop fill them, and since no two neighbours match no line can form,
		// so the board is full and the game ends.
		board.beads[0][0].color = "";
		board.beads[0][0].setBitmap(null);
		board.beads[8][8].color = "";
		board.beads[8][8].setBitmap(null);
		// 30 beats the stored 20, so it is written for difficulty 2, while difficulty 3 keeps no
		// score and reads 0.
		board.SetSaveScore(30);
		tap(7, 8);
		tap(8, 8);
		assertTrue(game.isFinishing());
		assertEquals(game.getString(R.string.game_over), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new Store(game).load("continue"));
		assertEquals(30, FileUtil.readScore(game, 2));
		assertEquals(0, FileUtil.readScore(game, 3));
		start(null);
		assertEquals(30, board.getHistScore());
	}

	@Test
	public void scoresAndRanksAreDrawn() {
		start(null);
		board.SetSaveScore(60);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		game.gameView.draw(canvas);
		StringBuilder text = new StringBuilder();
		for (int k = 0; k < shadowOf(canvas).getTextHistoryCount(); k++)
			text.append(shadowOf(canvas).getDrawnTextEvent(k).text).append('\n');
		String drawn = text.toString();
		assertTrue(drawn, drawn.contains(game.getString(R.string.total_score) + 60));
		// 60 lies from 50 up to under 100, so the second rank shows and 100 - 60 = 40 points
		// remain.
		assertTrue(drawn, drawn.contains("当前军衔:[上等兵]"));
		assertTrue(drawn, drawn.contains("距下级军衔:40分"));
	}

	@Test
	public void linesCountOnBothDiagonalsFromFiveOn() {
		start(null);
		game.gameService.ResetBeadBoard();
		// Reds run up from (0,8) to (4,4) and blues down from (3,4) to (7,8), so each is found
		// only along its own diagonal, with exactly five cells since findLinks clears the previous
		// result.
		for (int k = 0; k < 5; k++) {
			put("red", k, 8 - k);
			put("blue", 3 + k, 4 + k);
		}
		assertTrue(game.gameService.findLinks(Arrays.asList(new Point(4, 4))));
		assertEquals(5, game.gameService.getLinkPoints().size());
		assertTrue(game.gameService.findLinks(Arrays.asList(new Point(3, 4))));
		assertEquals(5, game.gameService.getLinkPoints().size());
		// Clearing the colour at one end leaves four reds; findLinks reads colours only.
		board.beads[0][8].color = "";
		assertFalse(game.gameService.findLinks(Arrays.asList(new Point(4, 4))));
	}

	@Test
	public void ranksChangeAtTheirBoundaries() {
		// 49 is one short of 50, where the second rank starts; 6000 is the last limit, and past it
		// nothing more is needed.
		assertEquals("列兵", Constant.GetGrade(49));
		assertEquals(1, Constant.GetNextNeed(49));
		assertEquals("上等兵", Constant.GetGrade(50));
		assertEquals(50, Constant.GetNextNeed(50));
		assertEquals("上将", Constant.GetGrade(6000));
		assertEquals(0, Constant.GetNextNeed(99999));
	}
}

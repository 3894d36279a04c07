package com.raldatia.gobang.util;

/**
 * Game state shared by the menu, the game activity and the view, and the ranks.
 */
public class Constant {
	/** Beads prepared and dropped per turn: 2 easy, 3 middle, 4 hard. */
	public static int PER_NUM = 2;
	/** Set by the start menu when the saved game is to be restored. */
	public static boolean bContinue = false;
	/** Set while dropped beads grow in; GameView clears it. */
	public static boolean bShowAdd = false;
	/** Set while the explosion plays; ibombShows counts its frames down from 7. */
	public static boolean bShowBomsEff = false;
	public static int ibombShows = 7;
	/** Bombs left in the current game. */
	public static int ibombs = 3;

	static final String[] GRADES = { "列兵", "上等兵", "下士", "中士", "上士", "少尉", "中尉",
			"上尉", "少校", "中校", "上校", "大校", "少将", "中将", "上将" };
	/** The score at which each rank begins. */
	static final int[] GRADE_SCORES = { 0, 50, 100, 200, 400, 600, 900, 1200, 1600, 2000,
			2500, 3000, 4000, 5000, 6000 };

	private static int gradeIndex(int score) {
		int k = 0;
		while (k + 1 < GRADE_SCORES.length && score >= GRADE_SCORES[k + 1])
			k++;
		return k;
	}

	public static String GetGrade(int score) {
		return GRADES[gradeIndex(score)];
	}

	/** Points still needed for the next rank; 0 at the highest. */
	public static int GetNextNeed(int score) {
		int k = gradeIndex(score);
		return k + 1 < GRADE_SCORES.length ? GRADE_SCORES[k + 1] - score : 0;
	}
}

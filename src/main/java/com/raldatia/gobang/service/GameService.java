/*
 * Applies the rules to the shared BeadBoard, where a cell counts as empty while its colour is "".
 * getPath runs a breadth-first search over empty cells. findLinks gathers into linkPoints every
 * run of five or more through the given cells, and removeLinks empties exactly those cells, so it
 * must follow a findLinks call. dropPreparedBeads only gives the prepared beads the coordinates of
 * random empty cells and leaves the board as it is, so the caller must put them on it and then
 * call setPreparedBeads for the next set.
 */
package com.raldatia.gobang.service;

import android.content.Context;
import android.graphics.Point;

import com.raldatia.gobang.domain.Bead;
import com.raldatia.gobang.domain.BeadBoard;
import com.raldatia.gobang.util.BitmapUtil;
import com.raldatia.gobang.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * The rules on a BeadBoard; a cell is empty while its color is "".
 */
public class GameService implements IGameService {
	public static final String[] COLORS = { "red", "yellow", "blue", "green", "purple", "cyan",
			"orange" };
	private static final int[][] STEPS = { { 1, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 } };
	/** Across, down and both diagonals. */
	private static final int[][] LINES = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };

	private Context context;
	private BeadBoard beadBoard;
	/**
	 * Holds each cell once; findLinks refills it, and removeLinks and ResetBeadBoard empty it.
	 */
	private List<Point> linkPoints = new ArrayList<Point>();
	private List<Bead> preparedBeads = new ArrayList<Bead>();
	private Random random = new Random();

	public GameService(Context context, BeadBoard beadBoard) {
		this.context = context;
		this.beadBoard = beadBoard;
	}

	public List<Point> getLinkPoints() {
		return linkPoints;
	}

	public List<Bead> getPreparedBeads() {
		return preparedBeads;
	}

	public void ResetBeadBoard() {
		for (Bead[] column : beadBoard.beads)
			for (Bead bead : column) {
				bead.color = "";
				bead.setBitmap(null);
				bead.bAdd = false;
			}
		linkPoints.clear();
	}

	public void setPreparedBeads() {
		// A new list rather than clear(), so a list taken earlier from getPreparedBeads keeps the
		// old beads.
		preparedBeads = new ArrayList<Bead>();
		for (int k = 0; k < Constant.PER_NUM; k++)
			preparedBeads.add(BitmapUtil.getColorBead(context,
					COLORS[random.nextInt(COLORS.length)], 0, 0, beadBoard.scale));
	}

	private boolean isEmpty(int x, int y) {
		// Bounds are tested first, so a neighbour off the board counts as not empty and getPath
		// needs no range check of its own.
		return x >= 0 && x < 9 && y >= 0 && y < 9 && "".equals(beadBoard.beads[x][y].color);
	}

	public List<Point> getPath(Bead from, Bead to) {
		Point start = new Point(from.x, from.y);
		Point[][] previous = new Point[9][9];
		// previous doubles as the visited set; the start maps to itself so it is never queued
		// again and the walk back stops there.
		previous[start.x][start.y] = start;
		LinkedList<Point> queue = new LinkedList<Point>();
		queue.add(start);
		while (!queue.isEmpty()) {
			Point point = queue.poll();
			// The first time the target is polled its path is a shortest one: from (0,0) to (2,0)
			// on an empty board the result is [(1,0), (2,0)]. If to is the start cell the list is
			// empty, not null.
			if (point.x == to.x && point.y == to.y) {
				LinkedList<Point> path = new LinkedList<Point>();
				for (; point != start; point = previous[point.x][point.y])
					path.addFirst(point);
				return path;
			}
			for (int[] step : STEPS) {
				int x = point.x + step[0], y = point.y + step[1];
				if (isEmpty(x, y) && previous[x][y] == null) {
					previous[x][y] = point;
					queue.add(new Point(x, y));
				}
			}
		}
		return null;
	}

	public boolean findLinks(List<Point> points) {
		linkPoints.clear();
		for (Point point : points) {
			String color = beadBoard.beads[point.x][point.y].color;
			if ("".equals(color))
				continue;
			for (int[] line : LINES) {
				List<Point> same = new ArrayList<Point>();
				same.add(point);
				// sign -1 then +1 walks both ways from the point; with red at (0,0)..(4,0) and the
				// point (2,0), each side adds two, so same holds five.
				for (int sign = -1; sign <= 1; sign += 2) {
					int x = point.x + sign * line[0], y = point.y + sign * line[1];
					while (x >= 0 && x < 9 && y >= 0 && y < 9
							&& color.equals(beadBoard.beads[x][y].color)) {
						same.add(new Point(x, y));
						x += sign * line[0];
						y += sign * line[1];
					}
				}
				// A cell on two lines, as at a cross, is kept only once.
				if (same.size() >= 5)
					for (Point p : same)
						if (!linkPoints.contains(p))
							linkPoints.add(p);
			}
		}
		return !linkPoints.isEmpty();
	}

	public int removeLinks() {
		for (Point point : linkPoints) {
			beadBoard.beads[point.x][point.y].color = "";
			beadBoard.beads[point.x][point.y].setBitmap(null);
		}
		// Taken before clearing; main scores two points per cell.
		int count = linkPoints.size();
		linkPoints.clear();
		return count;
	}

	private List<Point> emptyCells() {
		List<Point> cells = new ArrayList<Point>();
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				if (isEmpty(i, j))
					cells.add(new Point(i, j));
		return cells;
	}

	public List<Bead> dropPreparedBeads() {
		List<Point> cells = emptyCells();
		Collections.shuffle(cells, random);
		List<Bead> dropped = new ArrayList<Bead>();
		// With fewer empty cells than prepared beads, the beads left over are not returned.
		for (int k = 0; k < preparedBeads.size() && k < cells.size(); k++) {
			Bead bead = preparedBeads.get(k);
			bead.x = cells.get(k).x;
			bead.y = cells.get(k).y;
			dropped.add(bead);
		}
		return dropped;
	}

	public boolean isFull() {
		return emptyCells().isEmpty();
	}
}

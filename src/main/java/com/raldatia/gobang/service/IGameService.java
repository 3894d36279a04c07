package com.raldatia.gobang.service;

import android.graphics.Point;

import com.raldatia.gobang.domain.Bead;

import java.util.List;

/**
 * The rules of the board: paths, lines of five, the beads that drop next.
 */
public interface IGameService {
	/** Cells of the lines found by the last findLinks; GameView makes them pulse. */
	public List<Point> getLinkPoints();

	/** The beads that drop next, shown after "Next". */
	public List<Bead> getPreparedBeads();

	/** Empties every cell and forgets the found lines. */
	public void ResetBeadBoard();

	/** Prepares Constant.PER_NUM beads of random colours. */
	public void setPreparedBeads();

	/**
	 * @return the cells from the one after from up to to, stepping up, down, left or right
	 *         through empty cells; null when there is no free path
	 */
	public List<Point> getPath(Bead from, Bead to);

	/** Keeps as link points the lines of five or more through the given cells; true if any. */
	public boolean findLinks(List<Point> points);

	/** Empties the link cells and forgets them; returns how many there were. */
	public int removeLinks();

	/** Gives the prepared beads random empty cells; returns those that found one. */
	public List<Bead> dropPreparedBeads();

	public boolean isFull();
}

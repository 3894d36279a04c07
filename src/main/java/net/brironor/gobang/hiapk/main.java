package net.brironor.gobang.hiapk;

import android.app.Activity;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.raldatia.gobang.domain.Bead;
import com.raldatia.gobang.domain.BeadBoard;
import com.raldatia.gobang.service.GameService;
import com.raldatia.gobang.service.IGameService;
import com.raldatia.gobang.util.Constant;
import com.raldatia.gobang.util.FileUtil;
import com.raldatia.gobang.view.GameView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game: a touch on a bead selects it, a touch on an empty cell moves it there along a free
 * path. Lines of five or more are removed and scored; otherwise the prepared beads drop in.
 */
public class main extends Activity {
	static final int JUMP = 1; // the selected bead pulses
	static final int MOVE = 2; // one step of a move
	static final int LINK = 3; // the found lines pulse, then go
	static final int FRAME = 4; // grow-in and explosion frames

	GameView gameView;
	IGameService gameService;
	BeadBoard beadBoard;
	Button bomb;
	SoundPool soundPool;
	int removeSound;
	List<Point> path;
	int iLinkShows = 0;
	/** Set while a move or a line is shown; touches wait until it is done. */
	boolean bBusy = false;
	/** Set by the bomb control: the next touched bead is blown up. */
	boolean bBomb = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		gameView = (GameView) findViewById(R.id.gameview);
		beadBoard = gameView.getBeadBoard();
		gameService = new GameService(this, beadBoard);
		gameView.setGameService(gameService);

		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		removeSound = soundPool.load(this, R.raw.remove, 1);

		if (Constant.bContinue) {
			gameView.Load();
			beadBoard.setHistScore(FileUtil.readScore(this, Constant.PER_NUM));
		} else {
			Constant.ibombs = 3;
			gameService.ResetBeadBoard();
			gameService.setPreparedBeads();
			dropBeads();
		}

		bomb = (Button) findViewById(R.id.bomb);
		showBombs();
		bomb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Constant.ibombs > 0)
					bBomb = true;
			}
		});

		gameView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && !bBusy)
					touchCell((event.getX() - 5) / beadBoard.gridWidth,
							(event.getY() - beadBoard.topImage.getHeight()) / beadBoard.gridHeight);
				return true;
			}
		});
	}

	void showBombs() {
		bomb.setText(getString(R.string.bomb) + Constant.ibombs);
	}

	void touchCell(float fx, float fy) {
		if (fx < 0 || fy < 0 || fx >= 9 || fy >= 9)
			return;
		Bead bead = beadBoard.beads[(int) fx][(int) fy];

		if (!"".equals(bead.color)) {
			if (bBomb) {
				bBomb = false;
				Constant.ibombs--;
				showBombs();
				bead.color = "";
				bead.setBitmap(null);
				if (bead == gameView.getSelectedBead())
					gameView.setSelectedBead(null);
				gameView.setBombPosition(bead.x, bead.y);
				Constant.ibombShows = 7;
				Constant.bShowBomsEff = true;
				showFrames();
			} else {
				gameView.setSelectedBead(bead);
				handler.removeMessages(JUMP);
				handler.sendEmptyMessage(JUMP);
			}
		} else if (gameView.getSelectedBead() != null) {
			path = gameService.getPath(gameView.getSelectedBead(), bead);
			if (path != null) {
				bBusy = true;
				gameView.setTargetBead(bead);
				handler.sendEmptyMessage(MOVE);
			}
		}
	}

	/** Drops the prepared beads, prepares the next ones and counts the lines they make. */
	void dropBeads() {
		List<Point> points = new ArrayList<Point>();
		for (Bead bead : gameService.dropPreparedBeads()) {
			gameView.displayBead(bead);
			points.add(new Point(bead.x, bead.y));
		}
		gameService.setPreparedBeads();
		Constant.bShowAdd = true;
		showFrames();

		if (gameService.findLinks(points))
			showLinks();
		else if (gameService.isFull())
			gameOver();
		else
			bBusy = false;
	}

	/** One chain of frames at a time, while beads grow in or a bomb explodes. */
	void showFrames() {
		handler.removeMessages(FRAME);
		handler.sendEmptyMessage(FRAME);
	}

	void showLinks() {
		bBusy = true;
		iLinkShows = 6;
		handler.sendEmptyMessage(LINK);
	}

	void removeLinks() {
		int count = gameService.removeLinks();
		beadBoard.SetSaveScore(beadBoard.getTotalScore() + count * 2);
		if (new Store(this).load("sound") == 1)
			soundPool.play(removeSound, 1, 1, 0, 0, 1);
		gameView.invalidate();
		bBusy = false;
	}

	/** Keeps a beaten best score of this difficulty, offers no continue and returns to the menu. */
	void gameOver() {
		if (beadBoard.getTotalScore() > FileUtil.readScore(this, Constant.PER_NUM))
			FileUtil.writeScore(this, Constant.PER_NUM, beadBoard.getTotalScore());
		new Store(this).save("continue", 0);
		Toast.makeText(this, R.string.game_over, Toast.LENGTH_LONG).show();
		finish();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JUMP:
				if (gameView.getSelectedBead() != null) {
					gameView.setBeadJump();
					sendEmptyMessageDelayed(JUMP, 200);
				}
				break;
			case MOVE:
				Point point = path.remove(0);
				gameView.goBead(point);
				if (!path.isEmpty())
					sendEmptyMessageDelayed(MOVE, 50);
				else if (gameService.findLinks(Arrays.asList(point)))
					showLinks();
				else
					dropBeads();
				break;
			case LINK:
				gameView.setBeadJump();
				if (--iLinkShows > 0)
					sendEmptyMessageDelayed(LINK, 100);
				else
					removeLinks();
				break;
			case FRAME:
				gameView.invalidate();
				if (Constant.bShowAdd || Constant.bShowBomsEff)
					sendEmptyMessageDelayed(FRAME, 50);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gameView.Save();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		soundPool.release();
	}
}

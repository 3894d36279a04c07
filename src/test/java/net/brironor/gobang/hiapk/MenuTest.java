/*
 * Exercises the splash, main menu, start dialog, settings, help, exit dialog and pay screen by
 * clicking their buttons and advancing the main looper, then reads the started intent, the latest
 * dialog or toast and the values in Store. Each test gets a fresh menu, and the pay answer, set
 * through a static call, is put back to unpaid afterwards so it does not reach the next test.
 */
package net.brironor.gobang.hiapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.raldatia.gobang.util.Constant;
import com.wanpu.pay.PayConnect;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash, main menu, start menu, settings, help, exit and pay. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	mymain menu;
	Store store;

	@Before
	public void setUp() {
		StartApp.device();
		menu = Robolectric.buildActivity(mymain.class).setup().get();
		store = new Store(menu);
	}

	@After
	public void tearDown() {
		PayConnect.setAnswerPaid(false);
	}

	Dialog click(int buttonId) {
		menu.findViewById(buttonId).performClick();
		// The newest dialog, which is the one the button just opened when it opened any.
		return ShadowDialog.getLatestDialog();
	}

	static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// null when the activity started nothing, so a test can tell no start from a wrong one.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void splashOpensMenuAfterThreeSeconds() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// At 2900 ms nothing has started; the next 100 ms reach the three seconds that open the
		// menu and end the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(next(welcome));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(mymain.class.getName(), next(welcome));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void splashLeftEarlyOpensNothing() {
		// Paused before the delay ends, the splash opens nothing even once the three seconds pass.
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().pause().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(next(welcome));
	}

	@Test
	public void menuStoresDefaultsPlaysMusicAndKeepsThePurchaseCheck() {
		assertEquals(1, store.load("music"));
		assertEquals(1, store.load("sound"));
		assertTrue(menu.musicPlayer.isPlaying());
		assertTrue(mymain.bLoadAd);
	}

	@Test
	public void continueIsOfferedOnlyAfterASave() {
		// Continue stays disabled until continue is stored as 1; a game that ends stores 0.
		assertFalse(click(R.id.startgame).findViewById(R.id.cont).isEnabled());
		store.save("continue", 1);
		assertTrue(click(R.id.startgame).findViewById(R.id.cont).isEnabled());
	}

	@Test
	public void twoEasyStartsAreFreeThenThePayWallHolds() {
		for (int k = 1; k <= 2; k++) {
			// Reset on each pass, so the check shows that easy itself sets two beads per turn.
			Constant.PER_NUM = 0;
			click(R.id.startgame).findViewById(R.id.easy).performClick();
			assertEquals(2, Constant.PER_NUM);
			assertEquals(main.class.getName(), next(menu));
		}
		// The third easy start and a middle start both go to pay, and the start dialog stays open.
		click(R.id.startgame).findViewById(R.id.easy).performClick();
		assertEquals(pay.class.getName(), next(menu));
		Dialog start = click(R.id.startgame);
		start.findViewById(R.id.middle).performClick();
		assertEquals(pay.class.getName(), next(menu));
		assertTrue(start.isShowing());
	}

	@Test
	public void settingsStoreMusicAndSound() {
		Dialog set = click(R.id.gameset);
		// The first tap stores music off, stops the player and shows the music_0 picture; the
		// second tap starts the music again.
		set.findViewById(R.id.setmusic).performClick();
		assertEquals(0, store.load("music"));
		assertFalse(menu.musicPlayer.isPlaying());
		assertEquals(R.drawable.music_0,
				shadowOf(set.findViewById(R.id.setmusic).getBackground()).getCreatedFromResId());
		set.findViewById(R.id.setmusic).performClick();
		assertTrue(menu.musicPlayer.isPlaying());
		set.findViewById(R.id.setsound).performClick();
		assertEquals(0, store.load("sound"));
		set.findViewById(R.id.ok).performClick();
		assertFalse(set.isShowing());
	}

	@Test
	public void helpTellsHowToPlay() {
		menu.findViewById(R.id.gamehelp).performClick();
		assertEquals(help.class.getName(), next(menu));
		help screen = Robolectric.buildActivity(help.class).setup().get();
		// The help layout's first view is read as the text and matched with help_text.
		TextView text = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(screen.getString(R.string.help_text), text.getText().toString());
	}

	@Test
	public void exitAsksThenClosesOnYesOnly() {
		// The menu's exit opens an ExitDialog; a dialog built here with its own listener shows
		// what each answer reports.
		assertTrue(click(R.id.exitgame) instanceof ExitDialog);
		final List<Boolean> told = new ArrayList<Boolean>();
		ExitDialogListener listener = new ExitDialogListener() {
			public void OnExitClick(boolean isExit) {
				told.add(isExit);
			}
		};
		ExitDialog dialog = new ExitDialog(menu, R.style.ExitDialog, listener);
		dialog.show();
		// No reports false and closes only the dialog.
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		// The back key on the menu asks the same question.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		dialog = new ExitDialog(menu, R.style.ExitDialog, listener);
		dialog.show();
		dialog.findViewById(R.id.yes).performClick();
		// Yes reports true after the earlier false and finishes the menu that opened the dialog.
		assertEquals("[false, true]", told.toString());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void payAnswersUnpaidUntilATestMakesItPaid() {
		pay screen = Robolectric.buildActivity(pay.class).setup().get();
		assertEquals("五子连珠", ((TextView) screen.findViewById(R.id.goodsName)).getText().toString());
		assertEquals("￥10.0", ((TextView) screen.findViewById(R.id.amount)).getText().toString());
		screen.findViewById(R.id.submitBtn).performClick();
		// While unpaid, the toast shows and load stays -1.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, store.load("load"));

		// Once paid, submitting stores load 1, and a middle start opens the game with three beads
		// per turn.
		PayConnect.setAnswerPaid(true);
		screen.findViewById(R.id.submitBtn).performClick();
		assertEquals(1, store.load("load"));
		click(R.id.startgame).findViewById(R.id.middle).performClick();
		assertEquals(3, Constant.PER_NUM);
		assertEquals(main.class.getName(), next(menu));
	}
}

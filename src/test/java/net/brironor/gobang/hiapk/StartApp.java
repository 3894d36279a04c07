package net.brironor.gobang.hiapk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start (see README): runs the app from its launcher activity Welcome under Robolectric and
 * prints the screen it reaches and the buttons shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * The device's part: it has the music R.raw.game to play, and its frames come as its clock
	 * runs (an unpaused Robolectric choreographer repeats the running animations' frames at one
	 * instant without end).
	 */
	static void device() {
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.game),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void start() {
		device();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		mymain menu = Robolectric.buildActivity(mymain.class, next).setup().get();

		StringBuilder buttons = new StringBuilder();
		ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		for (int k = 0; k < root.getChildCount(); k++) {
			View view = root.getChildAt(k);
			if (view instanceof Button)
				buttons.append(" [").append(((Button) view).getText()).append(']');
		}
		System.out.println("Welcome finished: " + welcome.isFinishing() + "; screen reached: "
				+ menu.getClass().getSimpleName() + "; buttons:" + buttons);
	}
}

/*
 * Settings dialog that toggles music and sound flags kept in Store, 1 for on and 0 for off. When
 * the dialog is created, the icons show the stored values. Each click rereads the store, flips the
 * value, saves it and swaps the icon. Only the music toggle also reports its new value to the
 * listener, and OK just closes the dialog.
 */
package net.brironor.gobang.hiapk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SetDialog extends Dialog {

	Button music;
	Button sound;
	Button ok;
	Context context;
	SetDialogListener listener;

	public SetDialog(Context context, SetDialogListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * @param theme
	 *            resource identifier of theme for the dialog
	 */
	public SetDialog(Context context, int theme, SetDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setdialog);
		this.music = (Button) findViewById(R.id.setmusic);
		this.sound = (Button) findViewById(R.id.setsound);
		this.ok = (Button) findViewById(R.id.ok);

		final Store store = new Store(this.context);
		int isMusic = store.load("music");
		int isSound = store.load("sound");

		// Any value but 1, including -1 for a key never saved, shows the off icon.
		if (isMusic == 1) {
			this.music.setBackgroundResource(R.drawable.music_1);
		} else {
			this.music.setBackgroundResource(R.drawable.music_0);
		}

		if (isSound == 1) {
			this.sound.setBackgroundResource(R.drawable.sound_1);
		} else {
			this.sound.setBackgroundResource(R.drawable.sound_0);
		}

		this.ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.music.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the store rather than a field, so the toggle always starts from the saved
				// value.
				int iMusic = store.load("music");

				if (iMusic == 1) {
					music.setBackgroundResource(R.drawable.music_0);
					store.save("music", 0);
					listener.OnMusicClick(0);
				} else {
					music.setBackgroundResource(R.drawable.music_1);
					store.save("music", 1);
					listener.OnMusicClick(1);
				}
			}
		});
		this.sound.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int iSound = store.load("sound");

				if (iSound == 1) {
					sound.setBackgroundResource(R.drawable.sound_0);
					store.save("sound", 0);
				} else {
					sound.setBackgroundResource(R.drawable.sound_1);
					store.save("sound", 1);
				}
			}
		});
	}
}

/*
 * Callback SetDialog uses to report the new music setting, 0 or 1.
 */
package net.brironor.gobang.hiapk;

public interface SetDialogListener {
	public void OnMusicClick(int isMusic);
}

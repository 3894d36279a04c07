/*
 * Callback reporting whether the user chose to exit.
 */
package net.brironor.gobang.hiapk;

public interface ExitDialogListener {
	public void OnExitClick(boolean isExit);
}

/*
 * Callback invoked on OK with the chosen face number.
 */
package net.brironor.gobang.hiapk;

public interface FaceDialogListener {
	public void OnOkClick(int faceNum);
}

package com.raldatia.gobang.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The best score of each difficulty, in the private file "score" + perNum.
 */
public class FileUtil {

	/** @return the best score stored for perNum, 0 when none is */
	public static int readScore(Context context, int perNum) {
		try (DataInputStream in = new DataInputStream(context.openFileInput("score" + perNum))) {
			return in.readInt();
		} catch (IOException e) {
			return 0;
		}
	}

	public static void writeScore(Context context, int perNum, int score) {
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput(
				"score" + perNum, Context.MODE_PRIVATE))) {
			out.writeInt(score);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

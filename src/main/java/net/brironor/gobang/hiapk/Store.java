package net.brironor.gobang.hiapk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps a single private SharedPreferences file. Every save uses commit, which writes
 * synchronously, so the value is stored when the call returns.
 */
public class Store{
	public static final String MYPREFS = "X25";
	private Context context;

	public Store(Context c) {
		context = c;
	}

	/**
	 * @param key identifier
	 * @param value value to be saved
	 */
	public void save(String key, int value) {
		SharedPreferences gamePreferences = context.getSharedPreferences(
				MYPREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * @param key identifier
	 * @return value value to be loaded, return -1 as default
	 */
	public int load(String key) {

		SharedPreferences settings = context.getSharedPreferences(MYPREFS,
				Context.MODE_PRIVATE);
		// A stored -1 cannot be told apart from a missing key.
		return settings.getInt(key, -1);
	}
	
	/**
	 * @param key identifier
	 * @param value value to be saved
	 */
	public void saveStr(String key, String value) {
		SharedPreferences gamePreferences = context.getSharedPreferences(
				MYPREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * @param key identifier
	 * @return value value to be loaded, return "" as default
	 */
	public String loadStr(String key) {

		SharedPreferences settings = context.getSharedPreferences(MYPREFS,
				Context.MODE_PRIVATE);
		// A missing key comes back as an empty string, never null.
		return settings.getString(key, "");
	}
}

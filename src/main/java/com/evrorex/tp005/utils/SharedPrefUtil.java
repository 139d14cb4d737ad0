/*
 * Wraps one private preferences file. Reads go straight to the file, while putString only stages
 * values in a single editor until commit writes them.
 */
package com.evrorex.tp005.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SharedPrefUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void commit() {
		// commit writes synchronously; its success result is discarded here.
		editor.commit();
	}
}

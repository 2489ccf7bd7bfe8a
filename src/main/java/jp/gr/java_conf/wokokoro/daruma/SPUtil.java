/*
 * Reads and writes floats in the app-private preferences file "daruma", through one instance kept
 * per context.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 管理クラス.<br>
 * A key never set reads 0.
 */
public class SPUtil {

	private static SPUtil self;

	private final Context context;
	private final SharedPreferences preferences;

	private SPUtil(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences("daruma", Context.MODE_PRIVATE);
	}

	public static synchronized SPUtil getInstance(Context context) {
		// A call with a different context object replaces the held instance.
		if (self == null || self.context != context) {
			self = new SPUtil(context);
		}
		return self;
	}

	public float getFloat(String key) {
		return preferences.getFloat(key, 0f);
	}

	public void setFloat(String key, float value) {
		// commit writes synchronously before returning, so a read right after sees the value.
		preferences.edit().putFloat(key, value).commit();
	}
}

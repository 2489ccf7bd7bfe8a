// Stand-in for the ScoreCenter score service, whose server is not here: it logs each score posted and each board shown.
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

public class ScoreCenter {
	private static final String TAG = "ScoreCenter";
	private static final ScoreCenter INSTANCE = new ScoreCenter();

	public static ScoreCenter getInstance() {
		return INSTANCE;
	}

	public void initialize(Context pContext) {
		Log.i(TAG, "initialized for " + pContext.getPackageName());
	}

	public void postScore(String pBoardId, String pScore) {
		Log.i(TAG, "posted " + pScore + " to " + pBoardId);
	}

	public void show(String pBoardId) {
		Log.i(TAG, "showing " + pBoardId);
	}
}

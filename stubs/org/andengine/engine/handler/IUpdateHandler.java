// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.engine.handler;

import java.util.ArrayList;
import java.util.List;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();

	interface IUpdateHandlerMatcher {
		boolean matches(IUpdateHandler pObject);
	}

	/** Runs each handler once; handlers may add or remove handlers, and a removed one is skipped. */
	static void runAll(List<IUpdateHandler> pUpdateHandlers, float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(pUpdateHandlers)) {
			if (pUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}
}

// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}

package jp.gr.java_conf.wokokoro.daruma;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}

package com.dorsania.kudmuisc.app;

import android.os.AsyncTask;

/**
 * Runs SplashActivity.hasMusic off the main thread, then hands its result to openMain back
 * on the main thread.
 */
final class SplashLoadTask extends AsyncTask {

	final SplashActivity activity;
	SplashLoadTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return SplashActivity.hasMusic(activity);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The cast throws ClassCastException unless doInBackground returned a Boolean or null.
		SplashActivity.openMain(activity, (Boolean)result);
	}

}

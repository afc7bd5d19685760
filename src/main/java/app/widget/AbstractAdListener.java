/*
 * Base class for ad callbacks; its constructor ignores the Context, and each subclass must supply
 * both callbacks.
 */
package app.widget;

import android.content.Context;

/**
 * The listener an interstitial (j.c) reports to: onAdLoaded once its ad has loaded,
 * onAdFailedToLoad with the error code otherwise.
 */
public abstract class AbstractAdListener {
	public AbstractAdListener(Context context) {
	}

	public abstract void onAdLoaded();

	public abstract void onAdFailedToLoad(int error);
}

// Stand-in for the ads SDK's interstitial (obfuscated name j), which is not served: only the
// members the app calls. A load completes later on the main looper, as a real one would, so a
// listener set right after b(...) hears onAdLoaded; f() shows nothing real.
package b.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.widget.AbstractAdListener;

public class j {
	public String adUnitId;
	public AbstractAdListener listener;
	public boolean loaded;

	public j(Context context) {
	}

	/** Sets the ad unit id. */
	public void d(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Loads an ad for the request; the listener hears of it on the main looper. */
	public void b(d request) {
		// This stub ignores the request and always succeeds, so it never calls onAdFailedToLoad,
		// which a real load can.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	/** Sets the listener. */
	public void c(AbstractAdListener listener) {
		this.listener = listener;
	}

	/** Whether an ad has loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad: nothing real here. */
	public void f() {
	}
}

package app.widget;

import android.content.Context;
import android.util.Log;

import com.vm.janmashtamiframes.FrameActivity;

public class FrameAdListener extends AbstractAdListener {
	public final FrameActivity activity;

    public FrameAdListener(FrameActivity frameActivity, Context context) {
        super(context);
        this.activity = frameActivity;
    }

    @Override
	public void onAdFailedToLoad(int error) {
		
	} 

	@Override
	public void onAdLoaded() {

        Log.d(FrameAdListener.class.getName(),"add loaded!!!!");
		
		try {
			// FrameActivity creates interstitialAd only when saving and sets it to null on pause,
			// destroy and back, so this callback may find none.
			if (activity.interstitialAd != null) {
				if (activity.interstitialAd.a()) {
					activity.interstitialAd.f();
				}

			}
		} catch (Exception e) {

		}
		
	}
}

package app.widget;

import android.content.Context;
import android.util.Log;

import com.vm.janmashtamiframes.FolderActivity;

public class FolderAdListener extends AbstractAdListener {

    public final FolderActivity activity;
	
	public FolderAdListener(FolderActivity folderActivity, Context context) { 
		super(context);
		this.activity = folderActivity;
	}
	
	@Override
	public void onAdFailedToLoad(int error) {
		 
	}

	@Override
	public void onAdLoaded() {

		Log.d(FolderAdListener.class.getName(),"add loaded!!!!");
		
		try {
			// The activity sets interstitialAd to null in onPause, onDestroy and onBackPressed, so a
			// late load callback must find null and do nothing.
			if (activity.interstitialAd != null) {
				if (activity.interstitialAd.a()) {
					activity.interstitialAd.f();
				}

			}
		} catch (Exception e) {

		}
		
	}
 
}

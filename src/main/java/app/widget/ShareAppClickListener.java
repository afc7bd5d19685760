/*
 * Sends the user to the market page of this app's own package, then dismisses the dialog it was
 * given.
 */
package app.widget;

import android.app.Dialog;
import android.view.View;

import com.vm.janmashtamiframes.Home;

public class ShareAppClickListener implements android.view.View.OnClickListener {

	public final Home home;
	public final Dialog dialog;

	public ShareAppClickListener(Home home, Dialog dialog) {

		this.home=home;
		this.dialog=dialog;
	}
	

	public void onClick(View v) {

		home.openMarketPage(home.getPackageName());
		dialog.dismiss();

	}

}

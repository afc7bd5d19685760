/*
 * Click handler that closes the dialog first and then finishes the Home activity, so one tap both
 * dismisses and exits.
 */
package app.widget;

import android.app.Dialog;
import android.view.View;

import com.vm.janmashtamiframes.Home;

public class ExitClickListener implements View.OnClickListener {
	public final Home home;
	public final Dialog dialog;
	
	public ExitClickListener(Home home, Dialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {

		dialog.dismiss();
		home.finish();
		
	}

}

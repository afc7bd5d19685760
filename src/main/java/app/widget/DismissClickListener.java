/*
 * Click handler that only dismisses the dialog it was built with; the Home reference is stored
 * beside it.
 */
package app.widget;

import android.app.Dialog;
import android.view.View;

import com.vm.janmashtamiframes.Home;

public class DismissClickListener implements View.OnClickListener {

	public final Home home;
	public final Dialog dialog;

	public DismissClickListener(Home home, Dialog dialog) {

		this.home = home;
		this.dialog = dialog;
	}

	public void onClick(View b) {

		dialog.dismiss();

	}

}

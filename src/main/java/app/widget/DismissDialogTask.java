/*
 * Runnable meant for its own thread: it sleeps three seconds, then dismisses the given progress
 * dialog; an interrupt skips the dismiss and prints the stack trace.
 */
package app.widget;

import android.app.ProgressDialog;

import com.vm.janmashtamiframes.FrameActivity;

public class DismissDialogTask implements Runnable {
	public final FrameActivity activity;
	public final ProgressDialog dialog;
    
	public DismissDialogTask(FrameActivity frameActivity,
			ProgressDialog progressDialog) {
		this.activity = frameActivity;
		this.dialog = progressDialog;
	}

	public void run() {
        try {
            Thread.sleep(3000);
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Runs Robolectric tests of Home. The activity is reached through the package manager's resolution
 * of the launcher intent, which also checks that Home is the launcher. The tests cover the pick
 * button and the more-apps grid, the round trip from a gallery result to FrameActivity, the
 * store-page intents from the grid and the exit dialog, and how ListenerTask handles null
 * arguments.
 */
package com.vm.janmashtamiframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.tasks.ListenerTask;
import app.ui.tasks.Task;
import lib.core.base.common.api.callbacks.Listener;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Home home;

	/** Starts the activity that the manifest's launcher intent resolves to. */
	@Before
	public void launch() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.vm.janmashtamiframes");
		// A plain Activity only lends its package manager for the lookup; it is never set up.
		String launcher = Robolectric.buildActivity(Activity.class).get().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name;
		// The cast to Home fails if the manifest's launcher is some other class.
		home = (Home) Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
	}

	@Test
	public void opensWithThePickButtonAndTheMoreAppsGrid() {
		assertEquals(View.VISIBLE, home.pickButton.getVisibility());
		assertEquals("Pick Photo", home.pickButton.getText().toString());
		// Three cells, one per logo; the third label comes from the more_app_labels array.
		assertEquals(3, home.gridView.getChildCount());
		View item = home.gridView.getChildAt(2);
		assertEquals("Sample Three", ((TextView) item.findViewById(R.id.grid_text)).getText().toString());
		assertNotNull(((ImageView) item.findViewById(R.id.logo)).getDrawable());
	}

	@Test
	public void aPickedPhotoOpensInFrameActivityAndACancelledPickStartsNothing() throws Exception {
		home.pickButton.performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A cancelled result with null data starts nothing.
		shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());

		ContentValues gallery = new ContentValues();
		gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		// Inserts a gallery row and writes a red JPEG through its stream, so Home's query has a
		// row to read.
		Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
		FrameActivityTest.writePhoto(home.getContentResolver().openOutputStream(picked), Color.RED);
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), started.getComponent().getClassName());

		Robolectric.buildActivity(FrameActivity.class, started).setup();
		Bitmap shown = ((BitmapDrawable) FrameActivity.previewImage.getDrawable()).getBitmap();
		// The 800-pixel photo appears in FrameActivity at a width of 400.
		assertEquals(400, shown.getWidth());
		assertTrue(Color.red(shown.getPixel(200, 200)) > 192);
	}

	@Test
	public void aMoreAppsItemOpensItsStorePage() {
		// Tapping item 1 must open the store page of the second package in the list.
		home.gridView.performItemClick(home.gridView.getChildAt(1), 1, 0);
		assertStorePage("com.example.sample.two");
	}

	@Test
	public void backAsksToExitAndItsButtonsExitStayOrRate() {
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The no button only closes the dialog, and home keeps running.
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		// The rate button opens this app's own store page and closes the dialog.
		dialog.findViewById(R.id.rate).performClick();
		assertStorePage("com.vm.janmashtamiframes");
		assertFalse(dialog.isShowing());

		home.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		// The yes button closes the dialog and finishes home.
		dialog.findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void listenerTaskRunsWithATaskAndTheHomeListenerOnly() {
		// The pick button's listener is HomeListener, which also implements Listener.
		Listener listener = (Listener) shadowOf(home.pickButton).getOnClickListener();
		Task task = new Task() {
		};
		new ListenerTask(task, listener).run();
		// A null task or a null listener must end in a NullPointerException when the task runs.
		assertFails(new ListenerTask(null, listener));
		assertFails(new ListenerTask(task, null));
	}

	/**
	 * Passes only on a NullPointerException; any other exception propagates, and a run that
	 * finishes normally raises an AssertionError.
	 */
	static void assertFails(Runnable run) {
		try {
			run.run();
		} catch (NullPointerException expected) {
			return;
		}
		throw new AssertionError("ran without failing");
	}

	void assertStorePage(String packageName) {
		// Idles first, so a store intent posted to the main looper has already been started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + packageName, store.getDataString());
	}
}

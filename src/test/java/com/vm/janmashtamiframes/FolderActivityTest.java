/*
 * Runs Robolectric tests of FolderActivity. openFolder writes two solid-colour JPEGs into Photo
 * Frames on mounted storage and builds the screen. The tests then check the grid's names and
 * images, the loading dialog's delayed close, the hand-off of a tapped picture to ShareActivity
 * with its share intent, and the case where no storage is mounted. closeDialogs runs after each
 * test, so a dialog still showing never carries into the next one.
 */
package com.vm.janmashtamiframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

	/** A dialog that a screen's three-second thread would close later is closed now. */
	@After
	public void closeDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
	}

	/** Two saved pictures in the app's folder, as FrameActivity leaves them, then the folder screen. */
	FolderActivity openFolder() throws Exception {
		// Set before the activity is built, because its setup already reacts to the storage state,
		// as the unmounted test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frames");
		folder.mkdirs();
		// Red and green mark the two files, so each grid cell's image can be matched to its name.
		FrameActivityTest.writePhoto(new FileOutputStream(new File(folder, "1.jpg")), Color.RED);
		FrameActivityTest.writePhoto(new FileOutputStream(new File(folder, "2.jpg")), Color.GREEN);
		return Robolectric.buildActivity(FolderActivity.class).setup().get();
	}

	@Test
	public void listsTheSavedPicturesWithTheirNames() throws Exception {
		FolderActivity activity = openFolder();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading..", shadowOf(loading).getMessage().toString());
		assertEquals(2, activity.gridView.getChildCount());
		for (int i = 0; i < 2; i++) {
			View item = activity.gridView.getChildAt(i);
			assertEquals(activity.fileNames[i], ((TextView) item.findViewById(R.id.text)).getText().toString());
			Bitmap picture = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.imageView3)).getDrawable()).getBitmap();
			// Red above 192 at (10,10) must hold exactly for the cell named 1.jpg, which works
			// whichever order the files are listed in.
			assertEquals(activity.fileNames[i].equals("1.jpg"), Color.red(picture.getPixel(10, 10)) > 192);
		}
		// Waits past the three seconds after which the screen's thread closes the dialog, then
		// runs the posted close on the main looper.
		Thread.sleep(3200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
	}

	@Test
	public void aTappedPictureOpensInShareActivityWhichSharesIt() throws Exception {
		FolderActivity activity = openFolder();
		// Taps the second cell; the started intent's position must be 1, the index into the arrays
		// that ShareActivity receives.
		activity.gridView.performItemClick(activity.gridView.getChildAt(1), 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("position", -1));

		// Built from the started intent, so it sees exactly the extras that FolderActivity sent.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
		assertEquals(activity.fileNames[1], ((TextView) share.findViewById(R.id.share_name)).getText().toString());
		assertNotNull(((ImageView) share.findViewById(R.id.share_image)).getDrawable());

		share.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream must be the file Uri of the tapped path, filePaths[1].
		assertEquals(Uri.fromFile(new File(activity.filePaths[1])), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withNoStorageMountedItSaysSoAndStaysOpen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		// After the toast the screen keeps running instead of finishing.
		assertFalse(activity.isFinishing());
		assertTrue(activity.getWindow().getDecorView().isShown());
	}
}

/*
 * Runs Robolectric tests of FrameActivity. Each test starts from a blue 800x800 JPEG in the cache
 * directory, passed as "imgpath" the same way Home passes it. Helpers drive the UI as a user
 * would: choose a frame, press save and answer its dialog. They then idle the main looper so
 * posted work finishes before anything is asserted. The tests cover the frame list toggle, what
 * save asks and writes, a failed write, the folder button, drag, pinch and twist, and the ad
 * listeners, using CountingAd to count shows.
 */
package com.vm.janmashtamiframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.widget.FolderAdListener;
import app.widget.FrameAdListener;
import b.b.b.a.a.d;
import b.b.b.a.a.j;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
	/**
	 * Kept so that a test can pause the activity later.
	 */
	ActivityController<FrameActivity> controller;
	FrameActivity activity;

	/** Writes a blue 800x800 photo and opens FrameActivity on it, as Home does. */
	@Before
	public void openPhoto() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		writePhoto(new FileOutputStream(photo), Color.BLUE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
				.putExtra("imgpath", photo.getPath());
		controller = Robolectric.buildActivity(FrameActivity.class, intent).setup();
		activity = controller.get();
	}

	/** A dialog that a screen's three-second thread would close later is closed now. */
	@After
	public void closeDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
	}

	/**
	 * Shared with the other test classes: writes an 800x800 bitmap of one colour as a JPEG at
	 * quality 90 and closes the stream, so callers can also pass a content-resolver stream.
	 */
	static void writePhoto(OutputStream out, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void frameButtonTogglesTheListAndAThumbnailLaysItsFrame() {
		// Ten thumbnails exist right after creation and the list starts hidden; each press of the
		// frame button flips its visibility.
		assertEquals(10, activity.frameListLayout.getChildCount());
		assertEquals(View.GONE, activity.frameListLayout.getVisibility());
		activity.frameButton.performClick();
		assertEquals(View.VISIBLE, activity.frameListLayout.getVisibility());
		activity.frameButton.performClick();
		assertEquals(View.GONE, activity.frameListLayout.getVisibility());

		activity.frameButton.performClick();
		// Picking a thumbnail sets its frame as the overlay's background and hides the list again;
		// this fourth frame's corner pixel is rgb(50,205,50).
		activity.frameListLayout.getChildAt(3).findViewById(R.id.ItemIcon).performClick();
		Bitmap frame = ((BitmapDrawable) activity.frameOverlay.getBackground()).getBitmap();
		assertEquals(Color.rgb(50, 205, 50), frame.getPixel(0, 0));
		assertEquals(View.GONE, activity.frameListLayout.getVisibility());
		activity.frameButton.performClick();
		assertEquals(View.VISIBLE, activity.frameListLayout.getVisibility());
	}

	@Test
	public void saveAsksForAFrameThenWritesTheFramedPhoto() throws Exception {
		activity.saveButton.performClick();
		// With no frame chosen, save shows only a toast and no dialog.
		assertEquals("Please Select Frame", ShadowToast.getTextOfLatestToast());

		selectFrame(0);
		AlertDialog ask = save();
		// The negative button closes the dialog and leaves savedFile null, so nothing was written.
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertEquals(null, activity.savedFile);

		// The positive button writes a numbered .jpg into Photo Frames, as wide as the frame
		// container, and passes its path to the media scanner.
		click(save(), DialogInterface.BUTTON_POSITIVE);
		ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Saving..", shadowOf(saving).getMessage().toString());
		File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frames");
		assertEquals(folder, activity.savedFile.getParentFile());
		assertTrue(activity.savedFileName.matches("\\d+\\.jpg"));
		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		jpeg.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(activity.savedFile.getPath(), jpeg);
		assertEquals("image/jpeg", jpeg.outMimeType);
		assertEquals(activity.frameContainer.getWidth(), jpeg.outWidth);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.savedFile.getPath()));

		// The same three-second wait as in FolderActivityTest, here for the saving dialog.
		Thread.sleep(3200);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(saving.isShowing());
	}

	@Test
	public void aSaveThatCannotWriteSaysSoNotSaved() throws Exception {
		// A file where the folder should be: nothing can be written under it.
		Environment.getExternalStorageDirectory().mkdirs();
		new File(Environment.getExternalStorageDirectory(), "Photo Frames").createNewFile();
		selectFrame(0);
		click(save(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Error! Image Not Saved", ShadowToast.getTextOfLatestToast());
		// After the failure the drawing cache is off again and the options bar is visible, the
		// same state as before saving.
		assertFalse(activity.frameContainer.isDrawingCacheEnabled());
		assertEquals(View.VISIBLE, activity.optionsLayout.getVisibility());
	}

	@Test
	public void folderButtonOpensFolderActivity() {
		activity.folderButton.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FolderActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void oneFingerDragMovesThePhotoInTheSavedPicture() throws Exception {
		View photo = FrameActivity.previewImage;
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 130, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 130, 0));
		float[] values = values();
		// Down at (10,10) and a move to (110,130) leave a translation of (100,120).
		assertEquals(100, values[Matrix.MTRANS_X], 0.01);
		assertEquals(120, values[Matrix.MTRANS_Y], 0.01);

		selectFrame(0);
		click(save(), DialogInterface.BUTTON_POSITIVE);
		Bitmap saved = BitmapFactory.decodeFile(activity.savedFile.getPath());
		// The shift leaves the saved picture's top-left uncovered by the blue photo: (60,60) has
		// little blue, while (200,200) lies inside the moved photo.
		assertTrue(Color.blue(saved.getPixel(60, 60)) < 64);
		assertTrue(Color.blue(saved.getPixel(200, 200)) > 192);
	}

	@Test
	public void twoFingersZoomByTheSpanRatioAndTurnByTheAngle() {
		View photo = FrameActivity.previewImage;
		// Pinch: the fingers' span grows from 100 to 200 about their midpoint (150, 100).
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The second pointer goes down at index 1, which is encoded in the action's pointer-index
		// bits.
		photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		float[] values = values();
		assertEquals(2, values[Matrix.MSCALE_X], 0.001);
		// Scaling by 2 about x=150 maps x to 2x-150, so the x translation becomes -150.
		assertEquals(-150, values[Matrix.MTRANS_X], 0.01);
		photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 100, 250, 100));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));

		// Twist: the finger line turns from level to upright, its span unchanged.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		// Fingers at (150,50) and (150,150) keep the span at 100, but the line between them turns
		// from 0 to 90 degrees.
		photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
		values = values();
		// Rotating the earlier scale-2 matrix by 90 degrees moves the 2 from MSCALE_X into MSKEW_Y
		// and leaves MSCALE_X at 0.
		assertEquals(0, values[Matrix.MSCALE_X], 0.001);
		assertEquals(2, values[Matrix.MSKEW_Y], 0.001);
	}

	@Test
	public void adListenersShowALoadedAdUntilTheirScreenPauses() {
		FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// shown is static, so it is reset here before counting.
		CountingAd.shown = 0;
		folder.interstitialAd = new CountingAd(folder);
		// Each stub load posts onAdLoaded to the main looper, so a listener set on the next line
		// still hears it once the looper idles.
		folder.interstitialAd.b(new d.a_2().b());
		folder.interstitialAd.c(new FolderAdListener(folder, folder));
		activity.interstitialAd = new CountingAd(activity);
		activity.interstitialAd.b(new d.a_2().b());
		activity.interstitialAd.c(new FrameAdListener(activity, activity));
		shadowOf(Looper.getMainLooper()).idle();
		// Each of the two listeners showed its loaded ad, so f() was called once per listener.
		assertEquals(2, CountingAd.shown);

		activity.interstitialAd = new CountingAd(activity);
		activity.interstitialAd.b(new d.a_2().b());
		activity.interstitialAd.c(new FrameAdListener(activity, activity));
		// Pauses before the posted load runs; afterwards interstitialAd is null and no further
		// show is counted.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, activity.interstitialAd);
		assertEquals(2, CountingAd.shown);
	}

	/** An interstitial that counts the times it is shown. */
	static class CountingAd extends j {
		static int shown;

		CountingAd(Context context) {
			super(context);
		}

		/**
		 * Overrides the stub's empty f() so that each show is counted.
		 */
		public void f() {
			shown++;
		}
	}

	void selectFrame(int index) {
		activity.frameButton.performClick();
		activity.frameListLayout.getChildAt(index).findViewById(R.id.ItemIcon).performClick();
	}

	AlertDialog save() {
		activity.saveButton.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save Image", shadowOf(ask).getMessage().toString());
		return ask;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs posted main-looper work so that the button's effects are in place before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static float[] values() {
		float[] values = new float[9];
		FrameActivity.previewImage.getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Builds an event with pointer ids 0 and 1 at the given points; x and y precision are 1 and
	 * the other fields are 0.
	 */
	static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}

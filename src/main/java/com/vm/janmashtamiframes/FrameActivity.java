/*
 * Lets the user place a photo under one of ten frame drawables and save the combined view as a
 * JPEG. onCreate decodes the photo from the "imgpath" extra at reduced size, fills frameListLayout
 * with one thumbnail per frame, and wires three buttons: frame toggles the thumbnail list, folder
 * opens FolderActivity, and save asks for confirmation before capturing frameContainer to a file.
 * A frame counts as chosen once frameOverlay has a background. interstitialAd is created only on
 * save and cleared on pause, back and destroy.
 */
package com.vm.janmashtamiframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.j;
import app.widget.DismissDialogTask;
import app.widget.FrameAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameActivity extends Activity implements View.OnTouchListener {
	/**
	 * Static fields are shared by every instance of this activity; each onCreate points them at
	 * its own views.
	 */
	public static ImageView previewImage, frameOverlay;
	public Button frameButton, saveButton, folderButton;
	public LinearLayout frameListLayout, optionsLayout;
	public RelativeLayout rootLayout;
	public View itemView;
	public FrameLayout frameContainer;

	/**
	 * frameResources[i] is what thumbnail i applies to frameOverlay; both arrays list the same ten
	 * drawables in the same order.
	 */
	public Integer[] frameResources = {R.drawable.f01, R.drawable.f02,
			R.drawable.f03, R.drawable.f04, R.drawable.f05, R.drawable.f06,
			R.drawable.f07, R.drawable.f08, R.drawable.f09, R.drawable.f10

	};

	public Integer[] thumbnailResources = { R.drawable.f01, R.drawable.f02,
			R.drawable.f03, R.drawable.f04, R.drawable.f05, R.drawable.f06,
			R.drawable.f07, R.drawable.f08, R.drawable.f09, R.drawable.f10 };

	public int clickCount = 0;
	/**
	 * True means the next frame button press will show the thumbnail list; picking a frame resets
	 * it to true as it hides the list.
	 */
	public boolean frameListVisible = true;
	public d adRequest;
	public j interstitialAd = null;
	public File savedFile;
	public String savedFileName;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frameactivity);

		Toast.makeText(getApplicationContext(), "Choose Frame",
				Toast.LENGTH_SHORT).show();

		rootLayout = (RelativeLayout) findViewById(R.id.lout);

		d.a_2 builder = new d.a_2();

		builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		builder.a
				.d.add("1314ECE90DB98A303E59B0DCB122F63B");
		adRequest = builder.b();

		frameListLayout = (LinearLayout) findViewById(R.id.linearLayoutStyleFrameButtons);
		optionsLayout = (LinearLayout) findViewById(R.id.linear1);
		previewImage = (ImageView) findViewById(R.id.imageView);
		frameOverlay = (ImageView) findViewById(R.id.imageView2);
		frameContainer = (FrameLayout) findViewById(R.id.frames);
		previewImage.setOnTouchListener(new Rotation_Draging_Zooming());
		previewImage.setVisibility(View.VISIBLE);

		frameButton = (Button) findViewById(R.id.frame);
		saveButton = (Button) findViewById(R.id.save);
		folderButton = (Button) findViewById(R.id.folder);

		for (int i = 0; i < thumbnailResources.length; i++) {
			itemView = getLayoutInflater().inflate(R.layout.frame_item, null);
			ImageView frameView = (ImageView) itemView
					.findViewById(R.id.ItemIcon);
			// A final copy of the loop index, so each click handler applies the frame that matches
			// its own thumbnail.
			final int count = i;
			frameView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					previewImage.setVisibility(View.VISIBLE);
					frameOverlay
							.setBackgroundResource(frameResources[count]);
					frameListLayout.setVisibility(View.GONE);
					frameListVisible = true;

				}
			});

			// Tags are 1-based, so the first thumbnail is tagged "Image#1".
			frameView.setTag("Image#" + (i + 1));
			frameView.setImageResource(thumbnailResources[i]);
			frameListLayout.addView(itemView);
		}

		folderButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent folderIntent = new Intent(FrameActivity.this,
						FolderActivity.class);
				startActivity(folderIntent);
			}

		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {

				// Only a thumbnail click sets frameOverlay's background here, so null means no
				// frame was picked and the save is refused with a toast.
				if (frameOverlay.getBackground() != null) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
							FrameActivity.this);
					dialogBuilder.setMessage("Save Image");
					dialogBuilder.setCancelable(true);

					dialogBuilder.setPositiveButton("               Yes               ",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									final ProgressDialog savingDialog = new ProgressDialog(
											FrameActivity.this);
									savingDialog.setMax(100);
									savingDialog.setMessage("Saving..");
									savingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									savingDialog.show();

									// Closes the saving spinner after three seconds from its own
									// thread, however long the save below takes.
									Runnable runnable = new DismissDialogTask(
											FrameActivity.this, savingDialog);

									Thread t = new Thread(runnable);
									t.start();

									// A new interstitialAd is created on every save.
									// FrameAdListener reads this field when the ad loads.
									interstitialAd = new j(
											FrameActivity.this);
									interstitialAd.d(getResources().getString(
											R.string.ad_unit_id));
									interstitialAd.b(adRequest);
									interstitialAd.c(new FrameAdListener(FrameActivity.this, FrameActivity.this));
									
									previewImage.setVisibility(View.VISIBLE);

									// Enabling the cache lets getDrawingCache below return a
									// bitmap of frameContainer as drawn; it is turned off again
									// after the save, whether or not the save succeeded.
									frameContainer.setDrawingCacheEnabled(true);
									optionsLayout.setVisibility(View.GONE);
									frameListLayout.setVisibility(View.GONE);

									Bitmap bm = frameContainer.getDrawingCache();

									try {

										// This is the same app-named folder that FolderActivity
										// lists; mkdirs does nothing when the folder already
										// exists.
										File folder = new File(
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ getResources()
																.getString(
																		R.string.app_name));

										folder.mkdirs();

										// The name is the current time in milliseconds; for
										// example, a time of 123456 gives "123456.jpg".
										savedFileName = Long.toString(System
												.currentTimeMillis())
												+ ".jpg";

										savedFile = new File(folder,
												savedFileName);

										// The finally below closes the stream even when compress
										// or flush fails.
										FileOutputStream fos = new FileOutputStream(
												savedFile);

										try {
											// compress answers false, not an exception, when
											// the stream fails, e.g. on full storage.
											if (!bm.compress(Bitmap.CompressFormat.JPEG,
													80, fos)) {
												throw new IOException("JPEG not written");
											}
											fos.flush();
										} finally {
											fos.close();
										}

										Toast.makeText(
												getApplicationContext(),
												"Image Saved" + folder,
												Toast.LENGTH_SHORT).show();

										// Scanning registers the new file with the media store so
										// gallery apps can find it; the completion callback does
										// nothing.
										String[] paths = { savedFile.toString() };

										MediaScannerConnection
												.scanFile(
														FrameActivity.this,
														paths,
														null,
														new MediaScannerConnection.OnScanCompletedListener() {

															public void onScanCompleted(
																	String path,
																	Uri uri) {
															}

														});
									} catch (IOException io) {
										// Any IOException, including the compress failure thrown
										// above, ends here with a toast; the lines after it still
										// restore the screen.
										Toast.makeText(getApplicationContext(),
												"Error! Image Not Saved",
												Toast.LENGTH_SHORT).show();
									}
									// This runs after both success and failure and brings back
									// optionsLayout, while frameListLayout stays hidden.
									frameContainer
											.setDrawingCacheEnabled(false);
									optionsLayout.setVisibility(View.VISIBLE);

								}
							});

					dialogBuilder.setNegativeButton("               No                ",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

					AlertDialog alertDialog = dialogBuilder.create();
					alertDialog.show();
				} else {
					Toast.makeText(
							getApplicationContext(),
							"Please Select Frame",
							Toast.LENGTH_LONG).show();

				}
			}

		});

		frameButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// clickCount only ever goes from 0 to 1, marking that the frame button has been
				// pressed at least once.
				if (clickCount == 0) {
					clickCount = clickCount + 1;

				}
				if (frameListVisible == true) {
					frameListLayout.setVisibility(LinearLayout.VISIBLE);
					frameListVisible = false;
				} else {
					frameListLayout.setVisibility(LinearLayout.GONE);
					frameListVisible = true;
				}

			}

		});
		Bundle extras = getIntent().getExtras();
		String path = extras.getString("imgpath");

		Bitmap b = null;
		try {

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
			// allocates no pixels.
			o.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, o);

			final int REQUIRED_SIZE = 400;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// The loop doubles scale while one more halving would keep both sides at least 400.
			// For a 1600x1200 image, scale 1 gives 800x600, so scale becomes 2; then 400x300 has
			// 300 under 400, so the loop stops at 2 and the image decodes at about 800x600.
			while (true) {
				if (width_tmp / scale / 2 < REQUIRED_SIZE
						|| height_tmp / scale / 2 < REQUIRED_SIZE) {
					break;
				}
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// Decoding with inSampleSize keeps about 1/scale of each side.
			o2.inSampleSize = scale;

			b = BitmapFactory.decodeFile(path, o2);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// If decoding threw, b stays null and the preview gets no bitmap.
		previewImage.setImageBitmap(b);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting interstitialAd to null on destroy, pause and back makes a late FrameAdListener
		// callback find null and skip the ad call.
		interstitialAd = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onCreate never builds an ad, so after a pause a late load callback finds null unless
		// save is tapped again.
		interstitialAd = null;
	}

	public void onBackPressed() {
		super.onBackPressed();
		interstitialAd = null;

	}

	/**
	 * Returning false leaves every touch this method receives unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}

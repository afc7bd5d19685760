/*
 * Wires up the home layout. The pick button starts a gallery pick, and the result is turned into a
 * file path that goes to FrameActivity as the "imgpath" extra. The more-apps grid is filled from
 * two string arrays and a fixed logo array, and its item taps go to HomeItemClickListener. Back
 * shows an exit dialog whose three buttons each get their own listener. onCreate sets the fields
 * that the listeners read later.
 */
package com.vm.janmashtamiframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import app.widget.DismissClickListener;
import app.widget.ExitClickListener;
import app.widget.HomeItemClickListener;
import app.widget.ImageGridAdapter;
import app.widget.ShareAppClickListener;
import lib.core.base.common.api.callbacks.Listener;

/**
 * The launcher screen: picks a photo from the gallery for FrameActivity and lists more apps, each
 * opening its store page.
 */
public class Home extends Activity {
	/**
	 * Request code that onActivityResult matches to pick out the gallery result from any other.
	 */
	public static final int PICK_IMAGE = 1;

	/** The more-apps grid's store packages, in the grid's order. */
	public String[] packageNames;
	public String[] labels;
	/**
	 * Paired by position with labels when both are handed to ImageGridAdapter.
	 */
	public int[] logos = { R.drawable.logo1, R.drawable.logo2, R.drawable.logo3 };
	public Button pickButton;
	public GridView gridView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// Both arrays are read before the adapter is built, because the adapter receives labels
		// when it is constructed.
		labels = getResources().getStringArray(R.array.more_app_labels);
		packageNames = getResources().getStringArray(R.array.more_app_packages);

		pickButton = (Button) findViewById(R.id.pick);
		pickButton.setOnClickListener(new HomeListener());

		gridView = (GridView) findViewById(R.id.more_apps);
		gridView.setAdapter(new ImageGridAdapter(this, labels, logos));
		gridView.setOnItemClickListener(new HomeItemClickListener(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick arrives as RESULT_CANCELED or with null data, and then nothing starts.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			// The gallery hands back a content Uri; FrameActivity decodes the file at its path.
			String[] projection = { MediaStore.Images.Media.DATA };
			// Asks only for the DATA column, so the first row's single value is the picked file's
			// path.
			Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
			cursor.moveToFirst();
			String path = cursor.getString(cursor.getColumnIndex(projection[0]));
			cursor.close();

			Intent frameIntent = new Intent(this, FrameActivity.class);
			frameIntent.putExtra("imgpath", path);
			startActivity(frameIntent);
		}
	}

	public void openMarketPage(String packageName) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/**
	 * Does not call super, so pressing back never finishes the screen by itself; only the dialog's
	 * buttons act.
	 */
	public void onBackPressed() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle("Exit?");
		dialog.setContentView(R.layout.exit_dialog);
		dialog.findViewById(R.id.yes).setOnClickListener(new ExitClickListener(this, dialog));
		dialog.findViewById(R.id.no).setOnClickListener(new DismissClickListener(this, dialog));
		dialog.findViewById(R.id.rate).setOnClickListener(new ShareAppClickListener(this, dialog));
		dialog.show();
	}

	/** The home screen's listener: its pick button asks the gallery for a photo. */
	public class HomeListener implements Listener, View.OnClickListener {

		/**
		 * Uses PICK_IMAGE as the request code so that the result comes back through
		 * onActivityResult.
		 */
		public void onClick(View v) {
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pick, PICK_IMAGE);
		}
	}
}

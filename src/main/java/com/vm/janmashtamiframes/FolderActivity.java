/*
 * Lists the images kept in the app-named folder on external storage as a grid and opens
 * ShareActivity for a tapped one. onCreate builds the ad request and interstitialAd with a
 * FolderAdListener, shows a "Loading.." spinner that a background thread dismisses after three
 * seconds, then reads the folder into the parallel filePaths and fileNames arrays that back both
 * FileGridAdapter and the share intent. interstitialAd is cleared on pause, back and destroy.
 */
package com.vm.janmashtamiframes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.j;
import app.widget.FileGridAdapter;
import app.widget.FolderAdListener;

import java.io.File;

public class FolderActivity extends Activity {

	public File folder;
	public String[] filePaths;
	public String[] fileNames;
	public File[] files;
	public GridView gridView;
	public FileGridAdapter adapter;
	public j interstitialAd;
	public d adRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frameviewactivity);

		d.a_2 builder = new d.a_2();

		builder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		builder.a
				.d.add("1314ECE90DB98A303E59B0DCB122F63B");
		adRequest = builder.b();
		
		
		// The spinner closes after a fixed three seconds, unrelated to when the folder listing
		// below finishes.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMax(100);
		dialog.setMessage("Loading..");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();

		Runnable runnable = new Runnable() {

			public void run() {
				try {
					Thread.sleep(3000);
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		};

		Thread t = new Thread(runnable);
		t.start();

		interstitialAd = new j(this);
		interstitialAd.d(getResources().getString(
				R.string.ad_unit_id));
		interstitialAd.b(adRequest);
		interstitialAd.c(new FolderAdListener(this,this));

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
			// Nothing to list: the screen stays open and empty.
			return;
		} else {
			// This is the same folder path FrameActivity saves into, so new saves appear here the
			// next time this screen is created.
			folder = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator
					+ getResources().getString(R.string.app_name));

			// mkdirs returns false when the folder already exists; the isDirectory check below
			// decides whether to list it.
			folder.mkdirs();
		}
		if (folder.isDirectory()) {

			files = folder.listFiles();
			// listFiles gives null when the folder can't be read; only a real array fills
			// filePaths and fileNames, in listFiles order, which File does not guarantee.
			if (files != null) {
				filePaths = new String[files.length];
				fileNames = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					filePaths[i] = files[i].getAbsolutePath();
					fileNames[i] = files[i].getName();
				}
			}

		}

		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new FileGridAdapter(this, filePaths, fileNames);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intentShare = new Intent(FolderActivity.this,
						ShareActivity.class);
				intentShare.putExtra("filepath", filePaths);
				intentShare.putExtra("filename", fileNames);
				// ShareActivity receives both full arrays plus the tapped index under "position".
				intentShare.putExtra("position", position);

				startActivity(intentShare);

			}
		});

	}

	public void onDestroy() {
		super.onDestroy();
		// Setting interstitialAd to null lets FolderAdListener skip its ad call once the activity
		// has left the foreground.
		interstitialAd = null;
	}

	public void onPause() {
		super.onPause();
		// onCreate is the only place that builds interstitialAd, so after a pause the listener
		// finds null until the activity is created again.
		interstitialAd = null;
	}

	public void onBackPressed() {
		super.onBackPressed();
		interstitialAd = null;

	}

}

/*
 * Reads the parallel path and name arrays and the tapped position from its intent, then shows that
 * entry's name and decoded image. The share button sends the same file as an image/jpeg stream
 * through a chooser.
 */
package com.vm.janmashtamiframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the saved picture tapped in FolderActivity and shares it.
 */
public class ShareActivity extends Activity {
	public String[] filePaths;
	public String[] fileNames;
	public int position;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		Intent intent = getIntent();
		filePaths = intent.getStringArrayExtra("filepath");
		fileNames = intent.getStringArrayExtra("filename");
		// Defaults to 0 when the extra is missing; both arrays must hold this index, or the lines
		// below throw.
		position = intent.getIntExtra("position", 0);

		((TextView) findViewById(R.id.share_name)).setText(fileNames[position]);
		((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory
				.decodeFile(filePaths[position]));

		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePaths[position])));
				startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
	}
}

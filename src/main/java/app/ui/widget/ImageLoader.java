package app.ui.widget;

import android.content.Context;

public class ImageLoader {

	public ImageLoader(Context context) {
	}
}

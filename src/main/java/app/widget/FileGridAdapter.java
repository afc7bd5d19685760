/*
 * Feeds a grid of saved image files: each cell shows captions[position] as text and the file at
 * imagePaths[position] decoded at full size. The two arrays are parallel, and the item and id for
 * a position are the position itself.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vm.janmashtamiframes.R;

public class FileGridAdapter extends BaseAdapter {
	public Activity activity;
	public String[] imagePaths;
	public String[] captions;

	/**
	 * Static, so each constructor call replaces the inflater used by every instance of this
	 * adapter.
	 */
	public static LayoutInflater inflater;
    public FileGridAdapter(Activity mainActivity, String[] filePaths, String[] fileNames) {
    	activity = mainActivity;
    	imagePaths = filePaths;
        captions = fileNames;
        inflater = (LayoutInflater)activity. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The count follows imagePaths, so captions must hold at least as many entries.
        return imagePaths.length;
           }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;
        if (vi == null)
            vi = inflater.inflate(R.layout.eachimg, null);
        TextView text = (TextView) vi.findViewById(R.id.text);
        ImageView image = (ImageView) vi.findViewById(R.id.imageView3);
        text.setText(captions[position]);

        // The file is decoded on every bind with no sampling, so scrolling back to a cell reads it
        // again.
        Bitmap bm = BitmapFactory.decodeFile(imagePaths[position]);
        image.setImageBitmap(bm);
        
        return vi;
    }
}

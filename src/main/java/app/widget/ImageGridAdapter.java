/*
 * Grid adapter that pairs labels[i] with the drawable logoIds[i] in each grid_item cell. The item
 * count comes from labels, so logoIds needs at least as many entries; getItem and getItemId carry
 * no data and return null and 0.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vm.janmashtamiframes.R;

public class ImageGridAdapter extends BaseAdapter{
	public Context context;
	public final String[] labels;
	public final int[] logoIds;

	public ImageGridAdapter(Context context, String[] labels,int[] logoIds) {
		this.context = context;
		this.logoIds=logoIds;
		this.labels=labels;	
	}

	public int getCount() {
		// Because the count comes from labels, any extra logo id beyond labels.length is never
		// shown.
		return labels.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// inflate a grid item (or reuse the recycled one) and bind its label and logo
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			grid = inflater.inflate(R.layout.grid_item, null);
		} else {
			grid = convertView;
		}
		TextView textView = (TextView) grid.findViewById(R.id.grid_text);
		ImageView imageView = (ImageView)grid.findViewById(R.id.logo);
		textView.setText(labels[position]);
		// The 20-pixel bottom padding is reapplied on every bind, including on recycled views.
		textView.setPadding(0, 0, 0, 20);

		imageView.setImageResource(logoIds[position]);

		return grid;
	}
}

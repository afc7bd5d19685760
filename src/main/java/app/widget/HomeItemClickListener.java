/*
 * Opens the market page for home.packageNames[position] on a grid tap; that array must line up
 * with the grid items.
 */
package app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.vm.janmashtamiframes.Home;

public class HomeItemClickListener implements AdapterView.OnItemClickListener {

	public final Home home;
    
	public HomeItemClickListener(Home home) {
		this.home = home;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		home.openMarketPage(home.packageNames[position]);
		
	}

}

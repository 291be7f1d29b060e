/*
 * Caches the views of one game row for GameListAdapter's view recycling.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

class GameListHolder {
	RelativeLayout containerLayout;
	TextView gameNameText;
	TextView gameIdText;
}

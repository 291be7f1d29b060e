package unnamed;

import android.widget.TextView;

/**
 * Holds one service row's text views so rebinding can skip findViewById lookups.
 */
class ServiceViewHolder {

	TextView name;
	TextView includeGame;
	TextView gameId;
	TextView serviceId;
}

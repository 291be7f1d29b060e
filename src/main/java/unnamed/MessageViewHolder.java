package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one message row's views so rebinding can skip findViewById lookups.
 */
class MessageViewHolder {

	TextView subject;
	TextView catalog;
	TextView replyCount;
	ImageView picture;
	TextView lastTime;
}

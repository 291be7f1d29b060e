package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one order row's views so rebinding can skip findViewById lookups.
 */
class OrderViewHolder {

	TextView name;
	TextView quantityText;
	TextView tradeModeText;
	ImageView statusImage;
	ImageView extraImage;
}

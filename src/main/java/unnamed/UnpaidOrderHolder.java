/*
 * Caches one unpaid-order row's views so recycled rows skip the id lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class UnpaidOrderHolder {
	TextView goodsName;
	TextView quantityText;
	TextView tradeModeText;
	ImageView unpaidIcon;
}

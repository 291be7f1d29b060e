/*
 * Caches one finished-order row's views so getView skips findViewById on recycled rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FinishedOrderHolder {
	TextView goodsName;
	TextView quantityText;
	TextView tradeModeText;
	ImageView finishedIcon;
	ImageView reorderIcon;
}

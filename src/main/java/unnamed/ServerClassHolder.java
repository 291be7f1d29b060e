/*
 * Shared holder for both row kinds: group rows use arrowIcon, serverNameText and gameIdText, and
 * child rows use the name and price fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ServerClassHolder {
	TextView gameIdText;
	TextView serverNameText;
	ImageView arrowIcon;
	TextView priceText;
	TextView amountText;
	TextView unitText;
	TextView currencyText;
}

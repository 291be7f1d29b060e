package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {

	TextView name;
	TextView price;
	TextView quantity;
	ImageView statusImage;
	ImageView extraImage;
}

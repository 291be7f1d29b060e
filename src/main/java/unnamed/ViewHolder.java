/*
 * Holds one list row's views together with its adapter. RatingChangeListener fills scoreLayout,
 * scoreText, starsLabel and scoreDescription when the user rates a row.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class ViewHolder {
    final HistoryAdapter adapter;

    TextView titleText;
    TextView dateText;
    RatingBar ratingBar;
    TextView starsLabel;
    LinearLayout actionLayout;
    ImageButton closeButton;
    LinearLayout scoreLayout;
    RatingBar userRatingBar;
    TextView scoreText;
    TextView scoreDescription;
    TextView contentText;
    TextView commentText;

    ViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}

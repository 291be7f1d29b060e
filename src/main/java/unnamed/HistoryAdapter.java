/*
 * Renders history entries, each a HashMap whose "obj" JsonObject supplies id, created time, type,
 * status, step and score, and lets one selected row show an action panel. changeView records the
 * selected position and whether it is open, then calls notifyDataSetChanged so rows rebind;
 * getView compares each position with that index to decide on the panel. The status color and the
 * arrow button follow the step value, and the score fills two rating bars and a singular or plural
 * star label. getView toggles the selected row's panel only when its step is 3 or more.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.R;

import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends BaseListAdapter {

	/**
	 * -1 matches no row position, so every panel starts hidden until changeView is called.
	 */
	private int index = -1;// 展开/缩进的标记
	/**
	 * Expanded state of the row at index; getView reads it only for that row.
	 */
	private boolean open;
	public String token;
	public View view_parent;

	public HistoryAdapter(Context context, List data) {
		super(context, data);
	}

	/**
	 * Rebinds every visible row. A tap on the selected row again closes its panel; a tap on
	 * another row opens that one. Later rebinds keep the state.
	 */
	public void changeView(int index) {
		// For example, with row 2 open, changeView(2) sets open to false, while changeView(5) sets
		// it to true and moves index to 5.
		open = this.index != index || !open;
		this.index = index;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_item, null);
			holder = new ViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.history_id);
			holder.contentText = (TextView) convertView.findViewById(R.id.history_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.history_name);
			holder.commentText = (TextView) convertView.findViewById(R.id.history_status);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar1);
			holder.closeButton = (ImageButton) convertView.findViewById(R.id.history_btn);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.history_layout);
			holder.scoreText = (TextView) convertView.findViewById(R.id.stars_num);
			holder.scoreDescription = (TextView) convertView.findViewById(R.id.stars_text);
			holder.userRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.layout2);
			holder.starsLabel = (TextView) convertView.findViewById(R.id.stars_stars);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Throws ClassCastException if an entry is not a HashMap holding a JsonObject under "obj",
		// and NullPointerException if a read field is absent.
		JsonObject jsonObj = (JsonObject) ((HashMap) data.get(position)).get("obj");
		// getAsInt parses the id, so a non-numeric value throws NumberFormatException.
		holder.titleText.setText(String.valueOf(jsonObj.get("id").getAsInt()));
		holder.contentText.setText(jsonObj.get("created").getAsString());
		holder.dateText.setText(jsonObj.get("type").getAsString());
		holder.commentText.setText(jsonObj.get("status").getAsString());
		// The step value picks the status color: 4, 3 and every other value each get their own
		// color.
		int step = jsonObj.get("step").getAsInt();
		if (step == 4)
			holder.commentText.setTextColor(Color.rgb(148, 199, 48));
		else if (step == 3)
			holder.commentText.setTextColor(Color.rgb(252, 152, 19));
		else
			holder.commentText.setTextColor(Color.rgb(255, 60, 58));

		// Integer.valueOf parses the score string and throws NumberFormatException if it is not a
		// whole number; the result is unboxed to int.
		int score = Integer.valueOf(jsonObj.get("score").getAsString());
		// Rows past step 2 get the normal arrow and earlier ones the gray variant; for the
		// selected row, the branch below can replace it.
		if (step > 2) {
			holder.closeButton.setBackgroundResource(R.drawable.member_all_down);
		} else {
			holder.closeButton.setBackgroundResource(R.drawable.manager_down_gray);
		}

		// Scores above 1 take the plural label, while 0 and 1 take the singular one.
		if (score > 1) {
			holder.starsLabel.setText(R.string.stars);
		} else {
			holder.starsLabel.setText(R.string.star);
		}
		holder.ratingBar.setRating(score);
		holder.userRatingBar.setRating(score);
		holder.scoreText.setText(String.valueOf(score));
		// Only the selected row enters here, and for it the open flag decides whether the panel is
		// hidden or visible.
		if (index == position) {// 展开当前展开的view
			if (jsonObj.get("step").getAsInt() < 3) {// 步骤小于3时不做任何操作
			} else {
				if (!open) {// 缩回当前展开的view

					holder.actionLayout.setVisibility(View.GONE);
					holder.closeButton.setBackgroundResource(R.drawable.member_all_down);
				} else {
					holder.actionLayout.setVisibility(View.VISIBLE);
					holder.closeButton.setBackgroundResource(R.drawable.member_all_up);

					// 评分点击事件
					holder.userRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, holder, jsonObj));
				}

				// 星级满意度评分描述从0~5
				if (score == 0) {
					// Score 0 hides the score layout, and 1 to 5 show it with the matching
					// description; scores outside 0 to 5 change neither the visibility nor the
					// text.
					holder.scoreLayout.setVisibility(View.GONE);
				} else if (score == 1) {
					holder.scoreLayout.setVisibility(View.VISIBLE);
					holder.scoreText.setText(String.valueOf(score));
					holder.scoreDescription.setText(R.string.score_description_1);
				} else if (score == 2) {
					holder.scoreLayout.setVisibility(View.VISIBLE);
					holder.scoreText.setText(String.valueOf(score));
					holder.scoreDescription.setText(R.string.score_description_2);
				} else if (score == 3) {
					holder.scoreLayout.setVisibility(View.VISIBLE);
					holder.scoreText.setText(String.valueOf(score));
					holder.scoreDescription.setText(R.string.score_description_3);
				} else if (score == 4) {
					holder.scoreLayout.setVisibility(View.VISIBLE);
					holder.scoreText.setText(String.valueOf(score));
					holder.scoreDescription.setText(R.string.score_description_4);
				} else if (score == 5) {
					holder.scoreLayout.setVisibility(View.VISIBLE);
					holder.scoreText.setText(String.valueOf(score));
					holder.scoreDescription.setText(R.string.score_description_5);
				}

			}
		} else if (index != position) {// 缩回已经展开的view
			// Every non-selected row hides its panel, so a recycled view never carries an open
			// panel to another position.
			holder.actionLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}

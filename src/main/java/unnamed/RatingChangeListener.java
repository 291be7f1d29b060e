/*
 * Handles a user's star rating on one history row. It updates that row's score widgets, shows a
 * progress dialog and posts the score to the server. ScoreSubmitCallback then dismisses the dialog
 * and, on success, reloads the history list. The listener keeps the adapter, the row's ViewHolder
 * and the row's JSON, so each row needs its own instance.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.R;
import com.pelterel.igvault.service.AllPostURL;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    /**
     * Package-visible so the callbacks can reach the context, token and data through it.
     */
    final HistoryAdapter adapter;

    private final JsonObject json;
    private final ViewHolder holder;

    RatingChangeListener(HistoryAdapter adapter, ViewHolder holder, JsonObject json)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.json = json;
    }

    // Sends the chosen score for this history entry and reloads the list on success
    private void submitScore(int newScore)
    {
        // The dialog is handed to ScoreSubmitCallback, which is the only place it is dismissed.
        final ProgressDialog dialog = new ProgressDialog(adapter.context);
        dialog.setMessage(adapter.context.getString(R.string.loadingf));
        dialog.show();
        // The row's "id" field is read from the stored JSON and must be present, or the get call
        // yields null before the request is sent.
        Ion.with(adapter.context, AllPostURL.singlelist.get("GETUPDATEHISTORY"))
                .setBodyParameter("token", adapter.token)
                .setBodyParameter("id", this.json.get("id").getAsString())
                .setBodyParameter("score", String.valueOf(newScore))
                .asJsonObject()
                .setCallback(new ScoreSubmitCallback(this, dialog));
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // Changes made in code, such as restoring a saved rating, are ignored so that they never
        // send a score.
        if(fromUser) {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            // Rounds fractional ratings up: 0.5 becomes 1 and 2.5 becomes 3, while 0 stays 0.
            int scoreInt = (int) Math.ceil(rating);
            holder.scoreText.setText(String.valueOf(scoreInt));

            switch (scoreInt) {
                // A zero rating hides the score area and sends nothing to the server.
                case 0: {
                    holder.starsLabel.setText(R.string.star);
                    holder.scoreLayout.setVisibility(View.GONE);
                }
                break;
                case 1:{
                    // Only a score of 1 uses the singular label; scores 2 through 5 use the plural
                    // one.
                    holder.starsLabel.setText(R.string.star);
                    holder.scoreDescription.setText(R.string.score_description_1);
                    submitScore(scoreInt);
                } break;
                case 2:{
                    holder.starsLabel.setText(R.string.stars);
                    holder.scoreDescription.setText(R.string.score_description_2);
                    submitScore(scoreInt);
                } break;
                case 3:{
                    holder.starsLabel.setText(R.string.stars);
                    holder.scoreDescription.setText(R.string.score_description_3);
                    submitScore(scoreInt);
                } break;
                case 4: {
                    holder.starsLabel.setText(R.string.stars);
                    holder.scoreDescription.setText(R.string.score_description_4);
                    submitScore(scoreInt);
                } break;
                case 5:{
                    holder.starsLabel.setText(R.string.stars);
                    holder.scoreDescription.setText(R.string.score_description_5);
                    submitScore(scoreInt);
                } break;

            }
        }
    }
}

/*
 * Handles the server's reply to a score submission. On ERR_SUCCESS it requests the history list
 * again, and HistoryLoadCallback puts the new rows into the adapter. Parameter and score errors
 * show an alert. A token error opens the login screen. The progress dialog created by
 * RatingChangeListener is dismissed on every path.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.LoginActivity;
import com.pelterel.igvault.R;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.view.CustomDialogBuilder;

import java.util.Locale;

class ScoreSubmitCallback implements FutureCallback<JsonObject> {
    /**
     * Gives access to the adapter's context, token and data, and HistoryLoadCallback reaches the
     * adapter through this field.
     */
    final RatingChangeListener listener;
    private final  ProgressDialog progressDialog;

    ScoreSubmitCallback(RatingChangeListener listener, ProgressDialog progressDialog){
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // A network or parsing exception only closes the dialog, and the user sees no message.
        if (e != null) {
            progressDialog.dismiss();
        } else {
            if(result != null) {
                String errorString = result.get("error").getAsString();
                if (errorString.equals("ERR_SUCCESS")) {
                     // show_amount is the current row count, so the reload asks for as many
                     // entries as are shown now; with 10 rows it sends "10".
                     Ion.with( listener.adapter.context, AllPostURL.singlelist.get("POSTCONTACTHISTORY"))
                        .setBodyParameter("token", listener.adapter.token)
                        .setBodyParameter("language", Locale.getDefault().getLanguage())
                        .setBodyParameter("show_amount", String.valueOf(listener.adapter.data.size()))
                        .asJsonObject()
                        .setCallback(new HistoryLoadCallback(this));
                }

                else if (errorString.equals("ERR_PARAMETER_FAIL")) {
                    progressDialog.dismiss();
                    CustomDialogBuilder builder = new CustomDialogBuilder(listener.adapter.context);
                    builder.setTitle(R.string.error);
                    builder.setMessage(R.string.alert_server_internal_error);
                    builder.create().show();
                }

                else if (errorString.equals("ERR_SCORE_FAIL")) {
                    progressDialog.dismiss();
                    CustomDialogBuilder builder = new CustomDialogBuilder(listener.adapter.context);
                    builder.setTitle(R.string.error);
                    builder.setMessage(R.string.alert_rule);
                    builder.create().show();
                }

                else if (errorString.equals("ERR_TOKEN_FAIL")) {
                    progressDialog.dismiss();
                    // The cast below needs the adapter's context to be an Activity, or it throws
                    // ClassCastException.
                    Intent intent = new Intent(listener.adapter.context, LoginActivity.class);
                    listener.adapter.context.startActivity(intent);
                    ((Activity) listener.adapter.context).overridePendingTransition(R.anim.login_anim,R.anim.other_anim);
                }
            }

            // This line runs on every path without an exception. After success, the dialog
            // therefore closes while the reload is still pending.
            progressDialog.dismiss();
        }
    }
}

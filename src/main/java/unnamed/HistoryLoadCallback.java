/*
 * Turns a successful history reply into adapter rows and redraws the list. ScoreSubmitCallback
 * starts the reload after a score is accepted and passes itself in, which gives this callback a
 * path to the adapter. A failed request, a null result or any error code other than ERR_SUCCESS
 * leaves the list as it was.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HistoryLoadCallback implements FutureCallback<JsonObject> {

    final ScoreSubmitCallback parent;

    HistoryLoadCallback(ScoreSubmitCallback callback){
        parent = callback;
    }

    public void onCompleted(Exception e, JsonObject result)
    {
        if (e == null && result != null)
        {
            String errorString = result.get("error").getAsString();
            if (errorString.equals("ERR_SUCCESS"))
            {
                // Each element of "data" is cast to JsonObject and stored under the key "obj" in
                // its own map, one map per row, in server order.
                List<Map<String, Object>> newData = new ArrayList<Map<String, Object>>();
                JsonArray data = result.get("data").getAsJsonArray();
                for (int i = 0; i < data.size(); i++)
                {
                    Map<String, Object> objMap = new HashMap<String, Object>();
                    objMap.put("obj", (JsonObject) data.get(i));
                    newData.add(objMap);
                }
                // Replaces the whole list rather than merging with it, so rows the reply leaves
                // out disappear from the view.
                parent.listener.adapter.data = newData;
                parent.listener.adapter.notifyDataSetChanged();
            }
        }
    }
}

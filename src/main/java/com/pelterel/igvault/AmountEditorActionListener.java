/*
 * Clamps a quantity typed into a cart row's amount field and sends it when the keyboard's Done
 * action fires. The typed value and the item's bounds are stored on the cart activity. Then
 * postChangeNumCartData receives the item's itemid, the clamped amount as text and the row
 * position.
 */
package com.pelterel.igvault;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

class AmountEditorActionListener implements TextView.OnEditorActionListener {
	
	final CartAdapter adapter;
    private final JsonObject obj;
    private final int position;
    

    AmountEditorActionListener(CartAdapter adapter, JsonObject obj, int position) {
        this.adapter = adapter;
        this.obj = obj;
        this.position = position;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // If a parse fails, nothing is sent.
                try {
                    // Storing on shared activity fields means these values outlive this call and
                    // reflect the last Done press on any row.
                    adapter.activity.amountNum = Integer.parseInt(v.getText().toString().trim());
                    System.out.print("list-----"+obj);
                    // Both bounds are parsed from the element's JSON text.
                    adapter.activity.maxAmount = Integer.parseInt(String.valueOf(obj.get("maxamount")));
                    adapter.activity.minAmount = Integer.parseInt(String.valueOf(obj.get("minamount")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
                
                // Out-of-range input is replaced by the nearest bound. With min 1 and max 50,
                // typing 80 sends "50", 0 sends "1", and 7 sends the typed text "7".
                if (adapter.activity.amountNum >= adapter.activity.maxAmount) {
                    adapter.activity.postChangeNumCartData(obj.get("itemid").getAsString(), String.valueOf(adapter.activity.maxAmount), position);
                }else if (adapter.activity.amountNum <= adapter.activity.minAmount) {
					adapter.activity.postChangeNumCartData(obj.get("itemid").getAsString(), String.valueOf(adapter.activity.minAmount), position);
				}
                else {
                adapter.activity.postChangeNumCartData(obj.get("itemid").getAsString(), v.getText().toString().trim(), position);
				}
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false;
    }
}

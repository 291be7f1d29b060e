/*
 * Caches one cart row's views. CartAdapter fills it once per inflated row and stores it in the
 * row's tag so later binds skip findViewById. The adapter field links it back to its owning
 * CartAdapter.
 */
package com.pelterel.igvault;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CartViewHolder {

	final CartAdapter adapter;
	
	public TextView goodsname,log_price,unit, tv_amount, discount, price, minTextView, maxTextView,currency;

	public ImageButton button;
	public Button chekout;
	public EditText et_amount;
	public RelativeLayout rl;
	public RelativeLayout rl2;
	public ImageView img;
	
	public CartViewHolder(CartAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Binds the cart's item list, where at most one row, last_position, is shown expanded. The
 * expanded row has an editable amount field, a checkout button and a delete button. changeView
 * picks that row and re-binds every row. The listeners attached in getView carry the row's JSON
 * item and position. They read and write last_position, which CartItemHandler later uses to remove
 * the deleted row.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;

public class CartAdapter extends BaseListAdapter {
	
	final CartActivity activity;
	
	/**
	 * Each entry is a HashMap whose "obj" key holds the item's JsonObject. This is the same list
	 * object the activity fills.
	 */
	List data;
	
	Context context;
	
	/**
	 * Receives a message after a successful delete and removes the row at last_position.
	 */
	public Handler handler = new CartItemHandler(this);

	public CartAdapter(CartActivity activity, Context context,List data) {
        super(context, data);
        this.activity = activity;
        this.data=data;
        this.context = context;
    }

    int last_position;// 标记保存上个被点击的item的位置
    
	/***************************** 改变ListView的Item布局：编辑/完成 ***********************************/	
    public void changeView(int position){
//    	准备点击另个要编辑的item，将前一个恢复到初始状态
    	if(position != last_position) {
    		// Picking a different row makes it the expanded one. Picking the already expanded row
    		// returns at once, so nothing is refreshed and the keyboard stays up.
    		last_position = position;
        }else {
//    		点击到当前编辑的item时不做处理
        	if(position == last_position) return;
	    	last_position = -1;
		}
        // Re-binding all rows collapses the previous row and expands the new one, because getView
        // chooses each row's look by comparing with last_position.
        notifyDataSetChanged();
        //隐藏输入法的键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
        // The list's window token is used because the keyboard may belong to whichever amount
        // field had focus.
        imm.hideSoftInputFromWindow(activity.cart_lv.getWindowToken(), 0);
    }
    
    /**
     * 保存viewHolder的数据
     */
	@Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
		final CartViewHolder holder;
		
		// Recycled rows reuse the holder stored in their tag, so the view lookups run only when a
		// row view is first inflated.
		if (convertView==null){
			convertView = inflater.inflate(R.layout.cart_main_item, null);
			holder = new CartViewHolder(this);
			
			holder.goodsname = (TextView) convertView.findViewById(R.id.cart_goodsname);
			holder.log_price = (TextView) convertView.findViewById(R.id.cart_log_price);
			holder.unit = (TextView) convertView.findViewById(R.id.cart_unit);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.cart_amount);
			holder.discount = (TextView) convertView.findViewById(R.id.cart_discount);
			holder.price = (TextView) convertView.findViewById(R.id.cart_price);
			holder.button = (ImageButton) convertView.findViewById(R.id.cart_btn);
			holder.chekout = (Button) convertView.findViewById(R.id.cart_chekout);
			holder.img = (ImageView) convertView.findViewById(R.id.cart_img);
			holder.et_amount = (EditText) convertView.findViewById(R.id.cart_amount2);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.cart_rl);
			holder.rl2 = (RelativeLayout) convertView.findViewById(R.id.cart_rl2);
			holder.currency = (TextView) convertView.findViewById(R.id.currency);
			convertView.setTag(holder);
			
		}else {
			holder = (CartViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = (HashMap<String, Object>) data.get(position);
		final JsonObject obj = (JsonObject) map.get("obj");
		holder.goodsname.setText(obj.get("goodsname").getAsString());
		holder.price.setText(String.valueOf(obj.get("price").getAsDouble())+" ");
		holder.tv_amount.setText(String.valueOf(obj.get("amount").getAsInt()));
		holder.et_amount.setText(String.valueOf(obj.get("amount").getAsInt()));
		holder.unit.setText(obj.get("unit").getAsString());
		
		// Discount is read as an integer. "0" hides both the discount label and the old price. A
		// discount of 15 shows "( 15% " plus the discount string plus " )  ", and shows the old
		// price struck through.
		String dis = String.valueOf(obj.get("discount").getAsInt());
		if(!dis.equals("0")){
			holder.discount.setVisibility(View.VISIBLE);
			holder.discount.setText("( "+String.valueOf(obj.get("discount").getAsInt())+"% "+activity.getString(R.string.discount)+" )  ");
			holder.discount.setTextColor(Color.WHITE);
			holder.log_price.setVisibility(View.VISIBLE);
			holder.log_price.setText(activity.getString(R.string.price) + " ");
			holder.log_price.append(" "+
				obj.get("log_price").getAsDouble() + " ");
			// The strike-through flag is OR-ed into the existing paint flags so other text flags
			// are kept.
			holder.log_price.getPaint().setFlags(holder.log_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			holder.discount.setVisibility(View.GONE);
			holder.log_price.setVisibility(View.GONE);
		}
		
		// Only the expanded row gets the touch and editor-action listeners. The amount's typing
		// and Done handling therefore exist only on that row.
		if (position == last_position ) {
			holder.price.setTextColor(Color.WHITE);
			holder.currency.setTextColor(Color.WHITE);
			holder.img.setVisibility(View.VISIBLE);
			holder.chekout.setVisibility(View.VISIBLE);
			holder.rl2.setBackgroundColor(Color.parseColor("#FC9503"));
			holder.et_amount.setVisibility(View.VISIBLE);
			holder.tv_amount.setVisibility(View.GONE);
			holder.et_amount.requestFocus();
			// Puts the cursor after the amount text. An amount of 12 gives selection index 2.
			holder.et_amount.setSelection(String.valueOf(obj.get("amount").getAsInt()).length());
			holder.button.setVisibility(View.VISIBLE);
			holder.rl.setBackgroundColor(activity.getResources().getColor(R.color.home_text_click));
			holder.et_amount.setOnTouchListener(new CartTouchListener(this, position));
			holder.et_amount.setOnEditorActionListener(new AmountEditorActionListener(this, obj, position));
			
		}else {
			// Recycled views may carry the expanded styling, so every collapsed row resets colors
			// and visibility explicitly.
			holder.discount.setTextColor(Color.BLACK);
			holder.price.setTextColor(Color.BLACK);
			holder.currency.setTextColor(Color.GRAY);
			holder.img.setVisibility(View.GONE);
			holder.chekout.setVisibility(View.GONE);
			holder.rl2.setBackgroundColor(Color.TRANSPARENT);
			holder.et_amount.setVisibility(View.GONE);
			holder.et_amount.clearFocus();
			holder.tv_amount.setVisibility(View.VISIBLE);
			holder.rl.setBackgroundColor(Color.GRAY);
			holder.button.setVisibility(View.GONE);
		}

		// Delete and checkout listeners are rebuilt on every bind so a recycled view acts on its
		// current item, not the one it last showed.
		holder.button.setOnClickListener(new DeleteClickListener(this, parent, obj));
		holder.chekout.setOnClickListener(new CheckoutClickListener(this, obj));
		
		return convertView;
	}
}

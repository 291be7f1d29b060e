/*
 * Binds coupon rows, where each list entry is a map whose "obj" key holds a Gson JsonObject. Row
 * views are looked up once per inflated row and kept in a CouponViewHolder on the view tag, so a
 * reused convertView skips those lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.R;

import java.util.HashMap;
import java.util.List;

public class CouponListAdapter extends BaseListAdapter {

	public CouponListAdapter(Context context, List<HashMap<String, Object>> data) {
		super(context, data);
	}
	
	public View getView( int position, View convertView, ViewGroup parent ) {
		
		CouponViewHolder holder = null;
		if ( convertView == null )
		{
			convertView = inflater.inflate( R.layout.coupon_item, null );
			holder = new CouponViewHolder( this );
			holder.coupon_no = (TextView) convertView.findViewById( R.id.coupon_no );
			holder.coupon_value = (TextView) convertView.findViewById( R.id.coupon_value );
			holder.coupon_type = (TextView) convertView.findViewById( R.id.coupon_type );
			holder.coupon_game = (TextView) convertView.findViewById( R.id.coupon_game );
			holder.coupon_min_price_limit = (TextView) convertView.findViewById( R.id.coupon_min_price_limit );
			holder.coupon_time_limit = (TextView) convertView.findViewById( R.id.coupon_time_limit );
			holder.coupon_bg = (RelativeLayout) convertView.findViewById( R.id.coupon_bg );
			convertView.setTag( holder );
		}
		else
			holder = (CouponViewHolder) convertView.getTag();
		
		// Every field read below must be present: JsonObject.get returns null for a missing key,
		// and the next getAsString or getAsInt call would then throw.
		JsonObject obj = (JsonObject) ((HashMap) data.get( position )).get( "obj" );
		
		holder.coupon_no.setText( obj.get( "coupon_no" ).getAsString() );
		
		// The number and unit are joined with no space, so value 20 and unit "%" give "20%".
		String value = obj.get( "value" ).getAsInt() + obj.get( "unit" ).getAsString();
		
		holder.coupon_type.setText( obj.get( "type" ).getAsString() );
		
		// Only a type of exactly "Discount" gets the orange background; any other type, including
		// other letter case, gets green.
		if ( holder.coupon_type.getText().toString().equals( "Discount" ) )
		{
			holder.coupon_bg.setBackgroundColor( Color.rgb( 252, 149, 3 ) );
		}
		else
		{
			holder.coupon_bg.setBackgroundColor( Color.rgb( 143, 195, 31 ) );
		}
		
		Spannable sp = new SpannableString( value );
		// The size and style spans cover only the digits. For "20%" that is characters 0 to 2, so
		// "20" is drawn at 75 pixels in bold italic while "%" keeps the view's style; the white
		// span covers all of "20%".
		sp.setSpan( new AbsoluteSizeSpan( 75 ), 0, String.valueOf( obj.get( "value" ).getAsInt() ).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
		sp.setSpan( new StyleSpan( Typeface.BOLD_ITALIC ), 0, String.valueOf( obj.get( "value" ).getAsInt() ).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
		sp.setSpan( new ForegroundColorSpan( Color.WHITE ), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
		
		holder.coupon_value.setText( sp );
		
		holder.coupon_game.setText( obj.get( "game" ).getAsString() );
		
		
		holder.coupon_min_price_limit.setText( obj.get( "min_price_limit" ).getAsString() );
		
		holder.coupon_time_limit.setText( obj.get( "time_limit" ).getAsString() );
		
		
		return convertView;
	}
}

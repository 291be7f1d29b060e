package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one coupon row so getView can rebind a reused row without calling
 * findViewById again; it also keeps the adapter passed to it at creation.
 */
public final class CouponViewHolder {

	public TextView coupon_value;
	public TextView coupon_type;
	public TextView coupon_min_price_limit;
	public TextView coupon_time_limit;
	public TextView coupon_no;
	public RelativeLayout coupon_bg;
	public TextView coupon_game;
	final CouponListAdapter couponAdapter;
	public CouponViewHolder(CouponListAdapter couponAdapter) {
		this.couponAdapter = couponAdapter;
	}
}

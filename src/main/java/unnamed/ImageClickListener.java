package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelterel.igvault.CommonWebView;
import com.pelterel.igvault.entity.ProductLink;

/**
 * Opens CommonWebView on the detail_url of the banner at the position fixed when this listener was
 * created, passing it as the "URLString" extra.
 */
class ImageClickListener implements View.OnClickListener {
	
	private final int position;
	final ImagePagerAdapter adapter;
	ImageClickListener(ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, CommonWebView.class);
		intent.putExtra("URLString",((ProductLink)adapter.bannerList.get(position)).detail_url);
		adapter.context.startActivity(intent);
	
	}
}

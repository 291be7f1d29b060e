package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelterel.igvault.R;
import com.pelterel.igvault.entity.ProductLink;
import com.pelterel.igvault.service.GameListParser;

import java.io.File;
import java.util.List;

/**
 * Pager adapter over prebuilt page views, where myViewList and bannerList run in parallel: page i
 * shows and links to bannerList's ProductLink i. Each instantiation adds the page view, starts an
 * image load in the background and attaches a click listener. The view itself serves as the page
 * key, which isViewFromObject checks by identity.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private List myViewList;
	Context context;
	List bannerList;
	File cache;

	public ImagePagerAdapter(Context context, List myViewList,
			List bannerList, File cache) {

		this.myViewList = myViewList;
		this.context = context;
		this.bannerList = bannerList;
		this.cache = cache;
	}

	/**
	 * A new parser and task are made on every call, so a page that is instantiated again loads its
	 * image again.
	 */
	private void asyncLoadImage(ImageView img, String path, String name) {
		GameListParser parser = new GameListParser();
		ImageLoadTask task = new ImageLoadTask(this, img, path, name,
				parser);
		task.execute(path);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) myViewList.get(position));
	}

	public int getCount() {
		return myViewList.size();
	}

	/**
	 * bannerList needs an entry for every position in myViewList, or the lookup below throws.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) myViewList.get(position), 0);

		View view = ((View) myViewList.get(position));
		ImageView img = (ImageView) view.findViewById(R.id.view_pager_img1);
		asyncLoadImage(img, ((ProductLink) bannerList.get(position)).img_url,
				((ProductLink) bannerList.get(position)).name);
		view.setOnClickListener(new ImageClickListener(this, position));
		return myViewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}
}

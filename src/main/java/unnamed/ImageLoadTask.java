package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.pelterel.igvault.service.GameListParser;

/**
 * Gets a banner image URI off the main thread through GameListParser, using the adapter's cache
 * directory, then shows it in the given ImageView.
 */
final class ImageLoadTask extends AsyncTask<String, Integer, Uri> {

	private GameListParser parser;
	private String path, name;
	final ImagePagerAdapter adapter;
	private ImageView img;

	public ImageLoadTask(ImagePagerAdapter adapter, ImageView img,
			String path, String name, GameListParser parser) {
		super();
		this.adapter = adapter;
		this.img = img;
		this.path = path;
		this.name = name;
		this.parser = parser;
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri uri = null;
		try {
			uri = parser
					.getImageURI(path, name, adapter.cache);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}

	@Override
	protected void onPostExecute(Uri result) {
		super.onPostExecute(result);
		// A null view or a null URI leaves the image unchanged.
		if (img != null) {
			if (result != null) {
				img.setImageURI(result);
			}
		}
	}

}

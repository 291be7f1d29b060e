/*
 * Lets a logged-in user shake the device to be awarded a random number of points between 1 and 20.
 * initView draws that number once per creation and splits it into a tens digit and a units digit.
 * onResume checks the login token and the wait time stored per customer email in
 * SharedPreferences. Depending on these, it either attaches ShakeSpinListener to a fresh
 * ShakeListener, stops that listener and shows the sorry message, or shows the login button.
 * postData sends the drawn number with the token, and getStatusText turns flag and numInt into the
 * status line.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.sharking.ShakeListener;
import com.pelterel.igvault.view.NumericWheelAdapter;
import com.pelterel.igvault.view.WheelChangedListener;
import com.pelterel.igvault.view.WheelScrollingListener;
import com.pelterel.igvault.view.WheelView;

/**
 * @ClassName: ShakeActivity ,this class is a shake. in order to this class 
 * if you connect networks, and login system successfully .then shake your android device,then if the system have points, you will receive points
 */
public class ShakeActivity extends Activity {
	ShakeListener mShakeListener = null; // shake listener
	IGVaultApplication app;
	ImageView img1, img2; // all are used show numbers
	boolean wheelScrolled = true; // scroll in animator
	ProgressDialog progressDialog;
	String error = ""; // an error
	boolean flag = true; // failed or successes
	private Vibrator mVibrator;
	private long timeGet = 0; // current time when the screen is resumed
	long lastShakeTime = 0; // time when user shake your android device last
	private long timeLong = 0; // the long set tiem
	SharedPreferences sharedPreferences; // record the need data
	String nextShakeTime = ""; // the next allowed shake time from the last reply
	int num1 = 0, num2 = 0;// digits of the shaken number 1~20, num1 tens,
							// num2 units
	private int numInt = 1;// int number for shaking
	private ImageButton shake_back;// back image button
	private Button shake_login;// login button in order to login
	TextView text,shakeTitle;//TextView when failed or successes

	final WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * Sets up a cyclic 0 to 9 wheel starting at 0. It attaches the shared change and scroll
	 * listeners and an anticipate-overshoot interpolator.
	 */
	final void initChange(int id) {
		final WheelView wheel = getWheel(id);
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrollListener);

		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Shows a 0 to 9 wheel at 0. Unlike initChange, it adds no listeners and does not make the
	 * wheel cyclic.
	 */
	final void initWheel(int id) {
		final WheelView wheel = getWheel(id);
		wheel.setVisibility(WheelView.VISIBLE);
		wheel.setAdapter(new NumericWheelAdapter(0, 9));
		wheel.setCurrentItem(0);

	}

	/**
	 * Wheel scrolled listener
	 */
	WheelScrollingListener scrollListener = new WheelScrollListener(this);

	/**
	 * Wheel changed listener
	 */
	private WheelChangedListener changedListener = new WheelChangeListener(this);

	/**
	 * Updates the status text
	 */
	final void updateStatus() {
		text.setText(getStatusText());
	}

	/**
	 * @Title: getStatusText
	 * @Description:  这个是返回成功或者失败的book提示语句，讲的是加了多少分
	 * @return String    返回类型
	 */
	private String getStatusText() {
		// When flag is false, the text is the plain shake string. Otherwise numInt and a single
		// space are filled into the you_get_XX_points format, so a draw of 15 shows the message
		// with 15 in it.
		String statusText = "";
		if (!flag) {
			statusText = getResources().getString(R.string.shake);
		} else {
			statusText = String.format(
					getResources().getString(R.string.you_get_XX_points),
					numInt + "", " ");
		}
		return statusText;
	}

	public void initView() {
		shake_login = (Button) findViewById(R.id.shake_login);
		shake_back = (ImageButton) findViewById(R.id.shake_back);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		text = (TextView) findViewById(R.id.shake_status);
		shakeTitle=(TextView) findViewById(R.id.shake_title);
		img1.setVisibility(View.VISIBLE);
		img2.setVisibility(View.VISIBLE);

		// Math.random() lies in [0, 1), so 20 times it truncates to 0 through 19, and adding 1
		// gives 1 through 20. For example, 0.73 gives 14.6, which truncates to 14 and becomes 15.
		numInt = (int) (20 * Math.random()) + 1;
		if (numInt < 10) {
			num1 = 0;
			num2 = numInt;

		} else {
			// A draw of 15 gives num1 = 1 and num2 = 5. The branch above gives the same digits for
			// values under 10, since 7 / 10 = 0 and 7 % 10 = 7.
			num1 = numInt / 10;
			num2 = numInt % 10;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FlurryAgent.logEvent("shake_view");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_main);
		app = (IGVaultApplication) getApplication();
		initView();
		shake_login.setOnClickListener(new ShakeLoginClickListener(this));

		shake_back.setOnClickListener(new ShakeCloseClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No user info and an empty token both only show the login button, and no ShakeListener is
		// created in either case.
		if (app.getInfo() != null) {
			if (!app.getInfo().getToken().equals("")) {
				// flag is reset to true on every resume while the user is logged in.
				flag = true;
				shake_login.setVisibility(View.GONE);
				timeGet = System.currentTimeMillis();
				mVibrator = (Vibrator) getApplication().getSystemService(
						Service.VIBRATOR_SERVICE);
				mShakeListener = new ShakeListener(this);
				// The preference file name includes the customer email, so each account has its
				// own stored wait time.
				sharedPreferences = getSharedPreferences("TIMEGET"
						+ app.getInfo().getCus_email(), Activity.MODE_PRIVATE);
				if (sharedPreferences != null)
					timeLong = sharedPreferences.getLong("TIMEGET",
							0);
				// The stored TIMEGET value is multiplied by 1000 before it is compared with
				// milliseconds, so it is read as seconds. A stored 500 blocks shaking while the
				// clock is below 500000 ms. The default of 0 never blocks.
				if (timeGet < timeLong * 1000) {
					shakeTitle.setText(getString(R.string.sorry));
					text.setText(getString(R.string.one_day_one_time));
					// The listener created just above is stopped at once, so no shake is handled
					// until a later resume passes the check.
					mShakeListener.stop();
				} else {
					mShakeListener.setOnShakeListener(new ShakeSpinListener(this));
				}

			} else {
				shake_login.setVisibility(View.VISIBLE);
			}
		} else {
			shake_login.setVisibility(View.VISIBLE);
		}
	}




	@Override
	protected void onPause() {
		// onResume starts a new listener each time, so the current one stops here.
		if (null != mShakeListener) {
			mShakeListener.stop();
		}
		super.onPause();
	}

	/**
	 * 获取点数;
	 */
	protected void postData() {
		// The token is read without a null check, so app.getInfo() must be non-null when this
		// runs. The point value sent is the number drawn in initView.
		progressDialog.show();
		Ion.with(this, AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "customer")
				.setBodyParameter("cmd", "app_shake_add_point")
				.setBodyParameter("token", app.getInfo().getToken())
				.setBodyParameter("point", numInt + "")
				.asJsonObject()
				.setCallback(new ShakeResultCallback(this));
	}

}

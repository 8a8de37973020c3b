/*
 * The settings screen for the wallpaper. It reads stored preferences through PrefUtils to set its
 * check icons, speed sliders and mode and car labels, and writes each change the user makes
 * straight back to those preferences. onCreate binds the views in FindID, builds one AdRequest
 * that the banner and the interstitial share, and then calls setContent. LayoutHideShow enables or
 * greys out the sun and cloud rows from the stored mode and the current hour.
 * SetsunrotatespeedLayout shows the speed row only while sun rotation is on, and runs on each
 * resume and after that option is toggled.
 */
package dream.villa.nature.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * The activity is also the one click listener for the back button and every option row, and
 * onClick tells them apart by view id.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

	Button btnBack;
	/**
	 * Four of these rows (hide sun, hide cloud, rotate sun, sun speed) are the ones LayoutHideShow
	 * enables or greys out by mode.
	 */
	RelativeLayout layoutRotatesun, layoutHidesun, layoutHidecloud,
			layoutcarmode,layoutsunRotateSpeed,layoutmodesel;
	/**
	 * SetsunrotatespeedLayout shows and hides this view together with layoutsunRotateSpeed.
	 */
	View viewsunspeed;
	ImageView imgrotatesun, imghidesun, imghidecloud;
	TextView txtmode, txtcarmode;
	SeekBar seekBar, sunseekBar;
	private Context context;

	/**
	 * Indexed by the stored MODE_PREF value: 0 is day, 1 is night and 2 is auto, the same order as
	 * the mode dialog's items.
	 */
	String[] mods = { "DAY", "NIGHT", "AUTO" };
	/**
	 * Indexed by CAR_PREF, which the car row flips between 0 (SINGLE) and 1 (MULTIPLE).
	 */
	String[] cars = { "SINGLE", "MULTIPLE" };
	/**
	 * Kept as a field so that the dialog's single-choice listener can dismiss it after a choice is
	 * stored.
	 */
	AlertDialog modeDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settingsactivity);
		context = SettingsActivity.this;
		// Binds the views and attaches the listeners; setContent and the ad code below dereference
		// these fields, so this must run before them.
		FindID();

		adView = findViewById(R.id.adsview);
		// setLoadAds uses mContext as the activity when it constructs the interstitial.
		mContext = this;

		// One request object serves both the banner load and the interstitial load.
		adRequest = new AdRequest.Builder().build();

		setLoadAds();
		setContent();
	}

	private void FindID() {
		layoutmodesel = findViewById(R.id.layoutmodesel);
		layoutRotatesun = findViewById(R.id.layoutRotatesun);
		layoutHidesun = findViewById(R.id.layoutHidesun);
		layoutHidecloud = findViewById(R.id.layoutHidecloud);
		layoutcarmode = findViewById(R.id.layoutcarmode);
		layoutsunRotateSpeed = findViewById(R.id.layoutsunRotateSpeed);
		txtmode = findViewById(R.id.txtmode);
		txtcarmode = findViewById(R.id.txtcarmode);
		viewsunspeed = findViewById(R.id.viewsunspeed);
		btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		imgrotatesun = findViewById(R.id.imgrotatesun);
		imghidesun = findViewById(R.id.imghidesun);
		imghidecloud = findViewById(R.id.imghidecloud);
		seekBar = findViewById(R.id.seekBar1);
		sunseekBar = findViewById(R.id.seekBarsun);
		layoutmodesel.setOnClickListener(this);
		layoutRotatesun.setOnClickListener(this);
		layoutHidesun.setOnClickListener(this);
		layoutHidecloud.setOnClickListener(this);
		layoutcarmode.setOnClickListener(this);
		layoutsunRotateSpeed.setOnClickListener(this);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied each time the screen comes to the front, so the speed row always matches the
		// current SUNROTATE_PREF.
		SetsunrotatespeedLayout();
	}
	/**
	 * SUNROTATE_PREF defaults to true, so when nothing is stored yet the speed row and its
	 * companion view are visible.
	 */
	public void SetsunrotatespeedLayout(){
		if (PrefUtils.getBooleanPref(getApplicationContext(),
				PrefUtils.SUNROTATE_PREF, true)) {
			layoutsunRotateSpeed.setVisibility(View.VISIBLE);
			viewsunspeed.setVisibility(View.VISIBLE);
		} else {
			layoutsunRotateSpeed.setVisibility(View.GONE);
			viewsunspeed.setVisibility(View.GONE);	
		}

	}
	private void setContent() {

		// Sets the enabled state of the rows from MODE_PREF, read with the same default of 2
		// (auto) that the mode label below uses.
		LayoutHideShow();

		// The bar runs from 0 to 8, but the stored speed is kept at 1..8. With the default of 3,
		// the thumb starts at position 3 of 8.
		seekBar.setProgress(PrefUtils.getIntPref(context,
				PrefUtils.CARSPEED_PREF, 3));
		seekBar.setMax(8);
		// Each movement is written to CARSPEED_PREF at once, and releasing the thumb may show the
		// interstitial.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				showInterstitial();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// If the stored speed is 1 or less when a drag begins, it is written back as 1.
				if (PrefUtils.getIntPref(context, PrefUtils.CARSPEED_PREF, 3) <= 1) {
					PrefUtils.setIntPref(context, PrefUtils.CARSPEED_PREF, 1);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Stores the raw position first and then clamps it. Dragging to 0 stores 0, the
				// read-back sees 0 ≤ 1 and stores 1, so CARSPEED_PREF stays within 1..8.
				PrefUtils.setIntPref(context, PrefUtils.CARSPEED_PREF, progress);
				if (PrefUtils.getIntPref(context, PrefUtils.CARSPEED_PREF, 3) <= 1) {
					PrefUtils.setIntPref(context, PrefUtils.CARSPEED_PREF, 1);
				}

			}
		});
		// Works like the car slider, but reads SUNROTATESPEED_PREF with a default of 2.
		sunseekBar.setProgress(PrefUtils.getIntPref(context,
				PrefUtils.SUNROTATESPEED_PREF, 2));
		sunseekBar.setMax(8);
		sunseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				showInterstitial();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (PrefUtils.getIntPref(context,
						PrefUtils.SUNROTATESPEED_PREF, 2) <= 1) {
					PrefUtils.setIntPref(context,
							PrefUtils.SUNROTATESPEED_PREF, 1);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				PrefUtils.setIntPref(context, PrefUtils.SUNROTATESPEED_PREF,
						progress);
				// Position 0 is stored as 1, so SUNROTATESPEED_PREF holds 1..8.
				if (PrefUtils
						.getIntPref(context, PrefUtils.SUNROTATESPEED_PREF, 2) <= 1) {
					PrefUtils.setIntPref(context,
							PrefUtils.SUNROTATESPEED_PREF, 1);
				}

			}
		});

		// onClick only ever writes 0, 1 or 2 to MODE_PREF, which are the valid indexes of mods.
		// With the default of 2 the label reads AUTO.
		txtmode.setText(mods[PrefUtils.getIntPref(context,
				PrefUtils.MODE_PREF, 2)]);
		// The defaults here (rotation on, hide sun off, hide cloud off) match the ones onClick
		// reads, so the icons and the toggles agree on a fresh install.
		if (PrefUtils.getBooleanPref(context, PrefUtils.SUNROTATE_PREF, true)) {
			imgrotatesun.setImageResource(R.drawable.ic_selectboxdone);
		} else {
			imgrotatesun.setImageResource(R.drawable.ic_selectbox);
		}

		if (PrefUtils.getBooleanPref(context, PrefUtils.SUN_PREF, false)) {
			imghidesun.setImageResource(R.drawable.ic_selectboxdone);
		} else {
			imghidesun.setImageResource(R.drawable.ic_selectbox);
		}

		if (PrefUtils.getBooleanPref(context, PrefUtils.CLOUD_PREF, false)) {
			imghidecloud.setImageResource(R.drawable.ic_selectboxdone);
		} else {
			imghidecloud.setImageResource(R.drawable.ic_selectbox);
		}
		// With the default CAR_PREF of 1 the label reads MULTIPLE.
		txtcarmode.setText(cars[PrefUtils.getIntPref(context, PrefUtils.CAR_PREF, 1)]);
	}

	
	/**
	 * Created only when isAdVisible is true, and showInterstitial checks the same flag before it
	 * uses this field.
	 */
	InterstitialAd mInterstitialAd;
	Activity mContext;
	AdView adView;
	AdRequest adRequest;

	@Override
	public void onClick(View v) {
		// Each option row flips its preference, updates its icon or label to the new value, and
		// then may show the interstitial.
		switch (v.getId()) {
		

		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.layoutHidecloud:
			// Reads the current value with the same default that setContent uses, writes the
			// opposite value, and sets the icon to match it.
			if (PrefUtils.getBooleanPref(context, PrefUtils.CLOUD_PREF, false)) {
				imghidecloud.setImageResource(R.drawable.ic_selectbox);
				PrefUtils.setBooleanPref(context, PrefUtils.CLOUD_PREF, false);
			} else {
				imghidecloud.setImageResource(R.drawable.ic_selectboxdone);
				PrefUtils.setBooleanPref(context, PrefUtils.CLOUD_PREF, true);
			}
			showInterstitial();
			break;
		case R.id.layoutHidesun:
			if (PrefUtils.getBooleanPref(context, PrefUtils.SUN_PREF, false)) {
				imghidesun.setImageResource(R.drawable.ic_selectbox);
				PrefUtils.setBooleanPref(context, PrefUtils.SUN_PREF, false);
			} else {
				imghidesun.setImageResource(R.drawable.ic_selectboxdone);
				PrefUtils.setBooleanPref(context, PrefUtils.SUN_PREF, true);
			}
			showInterstitial();
			break;

		case R.id.layoutRotatesun:
			if (PrefUtils.getBooleanPref(context, PrefUtils.SUNROTATE_PREF,
					true)) {
				imgrotatesun.setImageResource(R.drawable.ic_selectbox);
				PrefUtils
						.setBooleanPref(context, PrefUtils.SUNROTATE_PREF, false);

			} else {
				imgrotatesun.setImageResource(R.drawable.ic_selectboxdone);
				PrefUtils
						.setBooleanPref(context, PrefUtils.SUNROTATE_PREF, true);
			}
			showInterstitial();
			// Runs after the toggle so that the speed row's visibility follows the new
			// SUNROTATE_PREF value.
			SetsunrotatespeedLayout();
			break;

		case R.id.layoutcarmode:
			// Any stored value other than 1 (for example 0) becomes 1, and 1 becomes 0. The label
			// is then re-read from the value just written.
			if (PrefUtils.getIntPref(context, PrefUtils.CAR_PREF, 1) == 1) {
				PrefUtils.setIntPref(context, PrefUtils.CAR_PREF, 0);
			} else {
				PrefUtils.setIntPref(context, PrefUtils.CAR_PREF, 1);
			}
			txtcarmode.setText(cars[PrefUtils.getIntPref(context, PrefUtils.CAR_PREF, 1)]);
			showInterstitial();
			break;

		case R.id.layoutmodesel:
			// The items are in the same order as mods, so a dialog position equals the MODE_PREF
			// value it stands for.
			final String modeItems[] = { "Day", "Night", "Auto" };
			int checkedMode;
			AlertDialog.Builder modeDialogBuilder = new AlertDialog.Builder(
					SettingsActivity.this);
			modeDialogBuilder.setTitle("Select Mode");
			int storedMode = PrefUtils.getIntPref(SettingsActivity.this,
					PrefUtils.MODE_PREF, 2);
			// Picks which item starts selected. Any stored value outside 0..2 preselects Day.
			switch (storedMode) {
			case 0:
				checkedMode = 0;
				break;
			case 1:
				checkedMode = 1;
				break;
			case 2:
				checkedMode = 2;
				break;
			default:
				checkedMode = 0;
			}
			modeDialogBuilder.setSingleChoiceItems(modeItems,
					checkedMode,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// The dialog has only positions 0..2, and each choice writes its own
							// index to MODE_PREF.
							switch (item) {
							case 0:
								PrefUtils.setIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 0);
								break;
							case 1:
								PrefUtils.setIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 1);
								break;
							case 2:
								PrefUtils.setIntPref(getApplicationContext(), PrefUtils.MODE_PREF, 2);
								break;
							}
							
							// setContent runs only in onCreate, so the label and the row states
							// are refreshed here to reflect the new mode straight away.
							txtmode.setText(mods[PrefUtils.getIntPref(context, PrefUtils.MODE_PREF, 0)]);
							LayoutHideShow();

							showInterstitial();

							// modeDialog is assigned before show, so it is set when a choice
							// arrives; any choice closes the dialog at once.
							modeDialog.dismiss();
						}
					});
			// Cancel closes the dialog and leaves MODE_PREF unchanged.
			modeDialogBuilder.setNegativeButton("CANCEL",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							showInterstitial();
							dialog.dismiss();
						}
					});
			modeDialog = modeDialogBuilder.create();
			modeDialog.show();
			break;
		}
	}

	/**
	 * Day mode (0) enables the four sun and cloud rows, night mode (1) disables them, and auto
	 * mode (2) decides by the current hour. Any other stored value leaves the rows as they are.
	 * The hour is read only when this method runs, so in auto mode the rows do not change as the
	 * clock passes a boundary until the method is called again.
	 */
	@SuppressLint("ResourceAsColor")
	public void LayoutHideShow() {
		int mode = PrefUtils.getIntPref(context, PrefUtils.MODE_PREF, 2);
		Calendar calendar = Calendar.getInstance();
		int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		

		Log.e("mode settings", String.valueOf(mode));
		switch (mode) {
		case 0:
			layoutHidesun.setBackgroundResource(R.color.color_enable);
			layoutHidesun.setEnabled(true);

			layoutHidecloud.setBackgroundResource(R.color.color_enable);
			layoutHidecloud.setEnabled(true);

			layoutRotatesun.setBackgroundResource(R.color.color_enable);
			layoutRotatesun.setEnabled(true);
			
			layoutsunRotateSpeed.setBackgroundResource(R.color.color_enable);
			layoutsunRotateSpeed.setEnabled(true);


			break;
		case 1:

				layoutHidesun.setBackgroundResource(R.color.color_disable);
				layoutHidesun.setEnabled(false);

				layoutHidecloud.setBackgroundResource(R.color.color_disable);
				layoutHidecloud.setEnabled(false);

				layoutRotatesun.setBackgroundResource(R.color.color_disable);
				layoutRotatesun.setEnabled(false);
				
				layoutsunRotateSpeed.setBackgroundResource(R.color.color_disable);
				layoutsunRotateSpeed.setEnabled(false);
			
			break;
		case 2:
			// In auto mode the sun options are only available during daytime hours
			if (timeOfDay >= 6 && timeOfDay <= 18) {
				layoutHidesun.setBackgroundResource(R.color.color_enable);
				layoutHidesun.setEnabled(true);

				layoutHidecloud.setBackgroundResource(R.color.color_enable);
				layoutHidecloud.setEnabled(true);

				layoutRotatesun.setBackgroundResource(R.color.color_enable);
				layoutRotatesun.setEnabled(true);
				
				layoutsunRotateSpeed.setBackgroundResource(R.color.color_enable);
				layoutsunRotateSpeed.setEnabled(true);
			} else {
				layoutHidesun.setBackgroundResource(R.color.color_disable);
				layoutHidesun.setEnabled(false);

				layoutHidecloud.setBackgroundResource(R.color.color_disable);
				layoutHidecloud.setEnabled(false);

				layoutRotatesun.setBackgroundResource(R.color.color_disable);
				layoutRotatesun.setEnabled(false);
				
				layoutsunRotateSpeed.setBackgroundResource(R.color.color_disable);
				layoutsunRotateSpeed.setEnabled(false);
			}

			break;
		}
	}

	private void setLoadAds() {
		// When the isAdVisible resource is false, neither ad is loaded and mInterstitialAd stays
		// null.
		if (getResources().getBoolean(R.bool.isAdVisible)) {

			adView.loadAd(adRequest);
			// The banner is hidden if it fails to load and made visible once it has loaded.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					adView.setVisibility(View.VISIBLE);
				}
			});

			// The interstitial is requested once, here. Its listener callbacks are empty, so
			// nothing requests a new one after it has been shown.
			mInterstitialAd = new InterstitialAd(mContext);
			mInterstitialAd.setAdUnitId(getResources().getString(
					R.string.INTERSTIAL_ID));

			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {

				public void onAdLoaded() {

				}

				public void onAdFailedToLoad(int errorcode) {

				}
			});
		}
	}

	/**
	 * Does nothing unless ads are enabled and the interstitial has finished loading. Checking the
	 * flag first keeps mInterstitialAd from being touched when it was never created.
	 */
	public void showInterstitial() {
		if (getResources().getBoolean(R.bool.isAdVisible)) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
	}

	
	@Override
	public void onBackPressed() {
		// The back button row also arrives here. The default back handling runs first, and the
		// interstitial is offered afterwards.
		super.onBackPressed();
		showInterstitial();
	}

}

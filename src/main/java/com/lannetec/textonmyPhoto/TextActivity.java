/*
 * Collects a line of text and its styling, then opens FrameActivity with them as the intent extras
 * "text", "color", "textsize" and "TYPEFACE". The size seek bar, the ColorDialog and a row of 20
 * font previews each write a shared field (textSize, color, typeFace). The Done button reads those
 * fields. bindView must run before addListener, because addListener uses the button that bindView
 * looks up. A banner ad and an interstitial are requested when the screen is created.
 */
package com.lannetec.textonmyPhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lannetec.textonmyPhoto.colorPicker.ColorDialog;

import java.util.ArrayList;

public class TextActivity extends Activity implements View.OnClickListener {

	private EditText edtEnterText;
	private String userEnterString;
	Button btnFontStyle;
	/**
	 * Font preview TextViews in the order they were built; an index into this list is what
	 * position stores.
	 */
	private ArrayList<TextView> alTextStyle;
	private TextView tvTextStyle;
	/**
	 * Index of the highlighted font preview; it starts at 0, so the first pick clears the
	 * background of entry 0.
	 */
	private int position;
	private int i;
	private int lastcolor = Color.BLACK;
	/**
	 * 0 means no colour has been picked, and Done then sends lastcolor (black); a picked colour
	 * whose int value is 0 is also sent as black.
	 */
	private int color = 0;
	/**
	 * Applied through setTextSize(float), so the value is in sp; it changes on every seek bar
	 * move.
	 */
	int textSize = 18;
	/**
	 * Stays "0" until a font is tapped, then holds that font's asset file name, for example
	 * "text3.ttf".
	 */
	private String typeFace = "0";
	private SeekBar sbTextSize;
	private RelativeLayout llFontSize;
	ImageView ivArrow;
	private LinearLayout llFont;
	private HorizontalScrollView hsvStyle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textactivity);

		// Runs after setContentView because it looks up the AdView by id.
		loadAd();
		bindView();
		init();
		addListener();
		// The arrow and the size panel start hidden until the style or size button shows them.
		ivArrow.setVisibility(View.INVISIBLE);
		llFontSize.setVisibility(View.INVISIBLE);
	}

	private void bindView() {

		btnFontStyle = (Button) findViewById(R.id.btnFontStyle);
		findViewById(R.id.btnFontSize).setOnClickListener(this);
		findViewById(R.id.btnFontColor).setOnClickListener(this);
		findViewById(R.id.btnTextDone).setOnClickListener(this);
		llFont = (LinearLayout) findViewById(R.id.llFont);
		edtEnterText = (EditText) findViewById(R.id.edtEnterText);
		llFontSize = (RelativeLayout) findViewById(R.id.llFontSize);
		sbTextSize = (SeekBar) findViewById(R.id.sbTextSize);
		ivArrow = (ImageView) findViewById(R.id.ivArrow);
		hsvStyle = (HorizontalScrollView) findViewById(R.id.hsvStyle);
	}

	private void init() {
		alTextStyle = new ArrayList<TextView>();
	}

	private void addListener() {
		btnFontStyle.setOnClickListener(this);

	}

	private void loadAd() {
		// Any exception from ad setup is printed and swallowed, so the screen still opens without
		// ads.
		try {
			final InterstitialAd interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));

			AdView ad = (AdView) findViewById(R.id.adView);
			AdRequest ar = new AdRequest.Builder().build();
			ad.loadAd(ar);

			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

			// Shows the interstitial as soon as it finishes loading.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial != null && interstitial.isLoaded()) {

						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTextDone:
			// Pads the text with three spaces before and two after; the emptiness check below uses
			// the trimmed raw text, so whitespace-only input is rejected.
			userEnterString = "   " + edtEnterText.getText().toString() + "  ";
			if (edtEnterText.getText().toString().trim().length() == 0) {
				Toast.makeText(TextActivity.this, "Please enter a Text", Toast.LENGTH_SHORT).show();
			} else {
				Intent in = new Intent(TextActivity.this, FrameActivity.class);
				edtEnterText.setTextSize(textSize);
				in.putExtra("text", userEnterString);
				if (color == 0) {
					in.putExtra("color", lastcolor);
				} else {
					in.putExtra("color", color);
				}
				in.putExtra("textsize", textSize);
				in.putExtra("TYPEFACE", typeFace);
				startActivity(in);
			}
			break;
		case R.id.btnFontSize:
			hsvStyle.setVisibility(View.INVISIBLE);

			ivArrow.setVisibility(View.INVISIBLE);
			llFontSize.setVisibility(View.VISIBLE);
			llFont.setVisibility(View.INVISIBLE);
			// The listener is attached again on each press of the size button; setProgress below
			// then calls onProgressChanged, which applies the current size to the edit box.
			sbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {

					// Sizes under 10 take effect while dragging but snap to 10 on release; for
					// example, drag to 4, release, and setProgress(10) calls onProgressChanged
					// again with 10.
					if (textSize < 10) {
						textSize = 10;
						sbTextSize.setProgress(textSize);
					}
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					textSize = progress;

					edtEnterText.setTextSize(textSize);
					Log.d("TAG", "PROGRESS VALUE" + sbTextSize);

				}
			});

			sbTextSize.setProgress(textSize);
			break;
		case R.id.btnFontColor:
			ivArrow.setVisibility(View.INVISIBLE);
			// The dialog opens on the current colour, which is 0 when none has been picked.
			ColorDialog dialog = new ColorDialog(this, color, new ColorDialog.OnAmbilWarnaListener() {

				@Override
				public void onOk(ColorDialog dialog, int color) {
					colorChanged(color);
					edtEnterText.setTextColor(color);

				}

				@Override
				public void onCancel(ColorDialog dialog) {
				}
			});
			dialog.show();
			break;
		case R.id.btnFontStyle:
			hsvStyle.setVisibility(View.VISIBLE);
			ivArrow.setVisibility(View.VISIBLE);
			llFont.setVisibility(View.VISIBLE);
			llFontSize.setVisibility(View.INVISIBLE);
			// Clears the old previews so repeated presses do not stack duplicate rows.
			llFont.removeAllViews();

			for (i = 0; i < 20; i++) {

				View textView = getLayoutInflater().inflate(R.layout.h_activity, llFont, false);

				tvTextStyle = (TextView) textView.findViewById(R.id.tvTextStyle);

				alTextStyle.add(tvTextStyle);

				// Loads assets text1.ttf through text20.ttf, one per loop pass.
				Typeface entryTypeface = Typeface.createFromAsset(getAssets(), "text" + (i + 1) + ".ttf");

				tvTextStyle.setTypeface(entryTypeface);
				// INVISIBLE hides the first two fonts but keeps their space in the row.
				if (i == 0 || i == 1) {
					tvTextStyle.setVisibility(View.INVISIBLE);
				}

				// The asset name is kept in the tag so the click handler can reload the font and
				// store it in typeFace.
				tvTextStyle.setTag("text" + (i + 1) + ".ttf");

				tvTextStyle.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Moves the pressed background from the previously chosen preview to the
						// tapped one.
						alTextStyle.get(position).setBackgroundResource(R.drawable.round_unpress);

						position = alTextStyle.indexOf(v);
						Log.d("tag", "III" + i);
						Log.d("tag", "data of textview position" + position);
						Log.d("tag", "data of textview of view " + v);
						alTextStyle.get(position).setBackgroundResource(R.drawable.round_press);
						typeFace = (String) v.getTag();

						Typeface pickedTypeface = Typeface.createFromAsset(getAssets(), typeFace);

						edtEnterText.setTypeface(pickedTypeface);

					}

				});

				llFont.addView(textView);

			}
			break;
		default:
			break;
		}
	}

	public class color {

		int color;

		public color(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}

	/**
	 * Stores the dialog's colour so the Done button sends it.
	 */
	public void colorChanged(int color) {
		this.color = color;
	}
}

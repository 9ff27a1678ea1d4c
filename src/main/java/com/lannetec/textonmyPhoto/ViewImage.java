/*
 * Shows the images listed in Utility.filepath as swipeable pages, starting at the "position"
 * intent extra, with delete, share and like buttons. Delete asks for confirmation in a dialog,
 * then removes the file and its list entry and rebuilds the pager. Share writes a PNG copy of the
 * current page to the Downloads directory and opens a share chooser. ViewPagerAdapter reads the
 * same list object, so a removal here shows after setAdapter is called again.
 */
package com.lannetec.textonmyPhoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewImage extends Activity implements View.OnClickListener {
	ImageView imageview;
	private ViewPagerAdapter adapter;
	private ViewPager myPager;
	TextView text;
	private Bitmap bmp;
	private Dialog dialog;
	private Button btnDelete, btnCancle;
	/**
	 * Starting page index taken from the intent; it must be a valid index into Utility.filepath.
	 */
	private int position;
	/**
	 * Page index cached by getPos; both delete and share read it.
	 */
	private int currentPos;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image);

		loadAd();
		bindView();
		init();
		addListener();

		Intent i = getIntent();

		position = i.getExtras().getInt("position");

		adapter = new ViewPagerAdapter(this);
		myPager = (ViewPager) findViewById(R.id.full_image_view);
		// Must run before setAdapter, because getCount reads the list that setCursor assigns.
		adapter.setCursor();
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(position);
		// Decodes only the starting page; share passes this bitmap along, but the copy is re-read
		// from the current page.
		bmp = ViewPagerAdapter.decodeForScreen(this, Utility.filepath.get(position));

	}

	/**
	 * The bmp argument is not used; the image at the pager's current page is re-read from disk and
	 * written as a PNG into the public Downloads directory under a time-stamped name. An I/O
	 * failure, or an image that cannot be decoded or compressed, returns null.
	 */
	public Uri getLocalBitmapUri(Bitmap bmp) {
		Uri bmpUri = null;
		try {
			File file = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"share_image_" + System.currentTimeMillis() + ".png");
			// Creates the Downloads directory if it does not exist yet.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);

			currentPos = getPos();

			String ImagePath = Utility.filepath.get(currentPos);
			File f = new File(ImagePath);

			Bitmap bmp1 = BitmapFactory.decodeFile(f.getAbsolutePath());

			// When decoding fails, compress is never called and written stays false.
			boolean written = bmp1 != null && bmp1.compress(Bitmap.CompressFormat.PNG, 80, out);

			// The stream is closed before the result is checked; a failed write leaves a file that
			// is then deleted.
			out.close();
			if (written) {
				bmpUri = Uri.fromFile(file);
			} else {
				file.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

	private void bindView() {
		findViewById(R.id.btnDetele).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		findViewById(R.id.btnLike).setOnClickListener(this);
	}

	private void init() {

	}

	private void addListener() {

	}

	private void loadAd() {
		try {
			final InterstitialAd interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.admob_inter));

			AdView ad = (AdView) findViewById(R.id.adView);
			AdRequest ar = new AdRequest.Builder().build();
			ad.loadAd(ar);

			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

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

	/**
	 * Returns the pager's current page and caches it in currentPos; a negative cached value falls
	 * back to 0.
	 */
	private int getPos() {

		if (currentPos >= 0) {
			currentPos = myPager.getCurrentItem();

		} else {
			currentPos = 0;

		}

		return currentPos;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDetele:

			dialog = new Dialog(ViewImage.this);
			// requestFeature has to come before setContentView, because Android rejects window
			// features after content is added.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.delete_dialog);
			btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
			btnCancle = (Button) dialog.findViewById(R.id.btnCancle);
			btnDelete.setOnClickListener(new View.OnClickListener() {

				private String ImagePath;

				public void onClick(View v) {

					currentPos = getPos();

					Log.d("tag", "Cureent Pos:_" + currentPos);
					ImagePath = Utility.filepath.get(currentPos);
					File f = new File(ImagePath);
					// The list entry is removed only when the file was actually deleted.
					boolean deleted = f.delete();
					adapter.notifyDataSetChanged();
					// finish only marks the activity to close; the rest of this handler still
					// runs.
					if (Utility.filepath.size() <= 1) {
						finish();
					}

					if (deleted) {

						Utility.filepath.remove(currentPos);
						// Setting the adapter again rebuilds every page from the shortened list.
						myPager.setAdapter(adapter);

						// With 3 images, deleting index 2 leaves size 2, so 2 >= 2 and the pager
						// is sent to item 2. Deleting index 0 keeps index 0, which now shows the
						// former second image.
						if (currentPos >= Utility.filepath.size()) {
							myPager.setCurrentItem(Utility.filepath.size());
						} else if (currentPos >= 0) {

							myPager.setCurrentItem(currentPos);
						}

					}

					// close dialog
					dialog.dismiss();

				}
			});

			btnCancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
			break;

		case R.id.btnShare:

			// A null URI means the copy could not be written, and the screen closes.
			Uri bmpUri = getLocalBitmapUri(bmp);
			if (bmpUri != null) {

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				shareIntent.setType("image/*");
				startActivity(Intent.createChooser(shareIntent, "Share Image"));

			} else {

				finish();
			}

			break;

		case R.id.btnLike:
			Toast.makeText(getApplicationContext(), "Like Cliked...", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

}

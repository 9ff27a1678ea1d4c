/*
 * Shows the text and style chosen in TextActivity over a photo the user picks, then saves both
 * together as one image. On creation it applies the text, colour, size and font extras to a
 * TextView and opens the system picker for an image. The pick result is decoded into the shared
 * Utility.bitmapFrame and shown beneath the text. A cancelled or failed pick closes the activity.
 * The save button draws the whole frame into Utility.bitmapFinal, writes it as a JPEG, rebuilds
 * Utility.filepath from the save folder and opens ViewImage on the new file.
 */
package com.lannetec.textonmyPhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Puts the text from TextActivity over a picked photo and saves the result before showing it in
 * ViewImage.
 */
public class FrameActivity extends Activity implements View.OnClickListener {

	private static final int PICK_PHOTO = 1;
	/**
	 * The container whose drawing becomes the saved image, so the photo and the text must both sit
	 * inside it.
	 */
	private FrameLayout flFrame;
	private ImageView ivPhoto;
	private TextView tvText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_activity);

		// bindView must run first, because init writes into tvText, which stays null until it is
		// found.
		bindView();
		init();

		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		// The picker opens as soon as the activity starts, and its answer arrives in
		// onActivityResult.
		startActivityForResult(pick, PICK_PHOTO);
	}

	private void bindView() {
		flFrame = (FrameLayout) findViewById(R.id.flFrame);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		tvText = (TextView) findViewById(R.id.tvText);
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	private void init() {
		Intent in = getIntent();
		tvText.setText(in.getStringExtra("text"));
		// A missing colour extra falls back to black and a missing size to 18; setTextSize with
		// one argument reads the number as scaled pixels.
		tvText.setTextColor(in.getIntExtra("color", Color.BLACK));
		tvText.setTextSize(in.getIntExtra("textsize", 18));
		String typeFace = in.getStringExtra("TYPEFACE");
		// The string "0" means keep the default font; any other value is loaded as a font file
		// from the app's assets.
		if (!"0".equals(typeFace)) {
			tvText.setTypeface(Typeface.createFromAsset(getAssets(), typeFace));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result ends the activity instead of leaving a frame with no
		// photo.
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		try {
			Utility.bitmapFrame = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			ivPhoto.setImageBitmap(Utility.bitmapFrame);
		} catch (IOException e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The bitmap takes the frame's current laid-out size, not the photo's own resolution, so
		// the save only works once the frame has been laid out.
		Utility.bitmapFinal = Bitmap.createBitmap(flFrame.getWidth(), flFrame.getHeight(), Bitmap.Config.ARGB_8888);
		flFrame.draw(new Canvas(Utility.bitmapFinal));

		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// A millisecond timestamp gives each save its own file name.
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			Utility.bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Time-stamped names sort oldest first.
		File[] files = dir.listFiles();
		Arrays.sort(files);
		// The shared list is replaced with every file now in the folder, including older saves,
		// and ViewImage pages through this list.
		Utility.filepath = new ArrayList<String>();
		for (File f : files) {
			Utility.filepath.add(f.getAbsolutePath());
		}

		Intent in = new Intent(FrameActivity.this, ViewImage.class);
		// The index of the new file in the rebuilt list becomes the position, so ViewImage opens
		// on the image just saved.
		in.putExtra("position", Utility.filepath.indexOf(file.getAbsolutePath()));
		startActivity(in);
	}
}

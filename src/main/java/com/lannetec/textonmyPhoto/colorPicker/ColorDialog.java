/*
 * A colour picker kept as three seek bars: hue in whole degrees, and saturation and value in
 * percent. The start colour is split into HSV to set the bars. Every bar move rebuilds the colour
 * from all three bars to repaint the preview. OK hands that rebuilt colour to the listener. Both
 * the Cancel button and cancelling the dialog, for example with the back key, call onCancel. The
 * constructor only builds the dialog; show displays it.
 */
package com.lannetec.textonmyPhoto.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.lannetec.textonmyPhoto.R;

/**
 * Colour picker dialog: hue, saturation and value bars with a preview of the chosen colour.
 */
public class ColorDialog {

	public interface OnAmbilWarnaListener {
		void onOk(ColorDialog dialog, int color);

		void onCancel(ColorDialog dialog);
	}

	private final AlertDialog dialog;
	private View vColor;
	/**
	 * The bar positions are the only record of the chosen colour, and getColor reads them back
	 * each time.
	 */
	private SeekBar sbHue, sbSat, sbVal;

	public ColorDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		View view = View.inflate(context, R.layout.color_dialog, null);
		vColor = view.findViewById(R.id.vColor);
		sbHue = (SeekBar) view.findViewById(R.id.sbHue);
		sbSat = (SeekBar) view.findViewById(R.id.sbSat);
		sbVal = (SeekBar) view.findViewById(R.id.sbVal);

		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// The values are rounded, so a start colour may come back slightly different. For example,
		// a saturation of 0.504 becomes 50.
		sbHue.setProgress(Math.round(hsv[0]));
		sbSat.setProgress(Math.round(hsv[1] * 100));
		sbVal.setProgress(Math.round(hsv[2] * 100));
		// The bars were set before any listener was attached, so the first preview is painted by
		// hand.
		vColor.setBackgroundColor(getColor());

		// One listener serves all three bars and ignores which one moved, because the colour is
		// always rebuilt from all of them.
		SeekBar.OnSeekBarChangeListener preview = new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				vColor.setBackgroundColor(getColor());
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		sbHue.setOnSeekBarChangeListener(preview);
		sbSat.setOnSeekBarChangeListener(preview);
		sbVal.setOnSeekBarChangeListener(preview);

		dialog = new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onOk(ColorDialog.this, getColor());
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(ColorDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						listener.onCancel(ColorDialog.this);
					}
				}).create();
	}

	private int getColor() {
		// Example: hue 240, saturation 100 and value 100 give {240, 1, 1}, which is opaque blue.
		return Color.HSVToColor(new float[] { sbHue.getProgress(), sbSat.getProgress() / 100f, sbVal.getProgress() / 100f });
	}

	public void show() {
		dialog.show();
	}
}

/*
 * Each test builds a fresh TextActivity and uses its controls, then reads back the extras on the
 * intent that the done button starts. These are the same keys FrameActivity's init reads. The
 * tests cover the default extras, rejection of blank text, and the size bar with its lower limit
 * of 10. They also cover the colour dialog's OK and Cancel, and the highlight on the tapped font.
 */
package com.lannetec.textonmyPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Text, size, colour and font on TextActivity, and its ad stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

	private TextActivity activity;
	private EditText edtEnterText;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TextActivity.class).setup().get();
		edtEnterText = (EditText) activity.findViewById(R.id.edtEnterText);
	}

	/**
	 * Returns null when the click started no activity, which is how the blank-text test sees that
	 * nothing began.
	 */
	private Intent done(String text) {
		edtEnterText.setText(text);
		activity.findViewById(R.id.btnTextDone).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void doneStartsFrameActivityWithTheFourExtras() {
		// The layout's ad view must inflate as the AdView class.
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		Intent in = done("Hello");
		assertEquals(FrameActivity.class.getName(), in.getComponent().getClassName());
		// The expected text has three spaces before and two after the typed word, so TextActivity
		// pads the text.
		assertEquals("   Hello  ", in.getStringExtra("text"));
		assertEquals(Color.BLACK, in.getIntExtra("color", 0));
		assertEquals(18, in.getIntExtra("textsize", 0));
		// "0" is the default-font marker that FrameActivity checks before loading a font file.
		assertEquals("0", in.getStringExtra("TYPEFACE"));
	}

	@Test
	public void blankTextGivesToastAndStartsNothing() {
		// Text made only of spaces counts as blank.
		assertNull(done("   "));
		assertEquals("Please enter a Text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sizeBarSetsTheSizeAndReleaseUnderTenGivesTen() {
		activity.findViewById(R.id.btnFontSize).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llFontSize).getVisibility());
		SeekBar bar = (SeekBar) activity.findViewById(R.id.sbTextSize);
		bar.setProgress(30);
		// getTextSize reports pixels, while the bar sets scaled pixels, so a progress of 30 is
		// expected as 30 × scaledDensity.
		float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(30 * scaled, edtEnterText.getTextSize(), 0.01);
		bar.setProgress(4);
		// Calling setProgress does not trigger touch tracking, so the release is sent by hand. A
		// release at 4 is raised to 10.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(10, bar.getProgress());
		assertEquals(10 * scaled, edtEnterText.getTextSize(), 0.01);
		assertEquals(10, done("Hi").getIntExtra("textsize", 0));
	}

	/**
	 * Saturation and value are set to 100 so the hue alone decides the colour: 240 gives blue and
	 * 120 gives green.
	 */
	private AlertDialog colorDialog(int hue) {
		activity.findViewById(R.id.btnFontColor).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.sbHue)).setProgress(hue);
		((SeekBar) dialog.findViewById(R.id.sbSat)).setProgress(100);
		((SeekBar) dialog.findViewById(R.id.sbVal)).setProgress(100);
		return dialog;
	}

	@Test
	public void colourOkColoursTheTextAndIsTheColorExtra() {
		colorDialog(240).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through the main looper, so idling lets the listener
		// run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.BLUE, edtEnterText.getCurrentTextColor());
		assertEquals(Color.BLUE, done("Hi").getIntExtra("color", 0));
	}

	@Test
	public void colourCancelChangesNothing() {
		int before = edtEnterText.getCurrentTextColor();
		colorDialog(120).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, edtEnterText.getCurrentTextColor());
		// After Cancel, the colour extra keeps its default of black.
		assertEquals(Color.BLACK, done("Hi").getIntExtra("color", 0));
	}

	@Test
	public void tappedFontIsHighlightedAndIsTheTypefaceExtra() {
		activity.findViewById(R.id.btnFontStyle).performClick();
		LinearLayout llFont = (LinearLayout) activity.findViewById(R.id.llFont);
		assertEquals(20, llFont.getChildCount());
		Typeface before = edtEnterText.getTypeface();
		// Tapping entry 4 and then entry 5 checks that the highlight moves. The entry tapped last
		// shows 0xFFFFC107, and the earlier one goes back to 0xFFE0E0E0.
		llFont.getChildAt(4).performClick();
		llFont.getChildAt(5).performClick();
		assertEquals(0xFFE0E0E0, ((BitmapDrawable) llFont.getChildAt(4).getBackground()).getBitmap().getPixel(0, 0));
		assertEquals(0xFFFFC107, ((BitmapDrawable) llFont.getChildAt(5).getBackground()).getBitmap().getPixel(0, 0));
		assertNotSame(before, edtEnterText.getTypeface());
		// Entry index 5 maps to text6.ttf, so font file numbers are one more than the child index.
		assertEquals("text6.ttf", done("Hi").getStringExtra("TYPEFACE"));
	}
}

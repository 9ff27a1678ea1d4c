/*
 * Runs the real flow under Robolectric. TextActivity gets "HELLO" and starts FrameActivity with
 * its extras. The test captures FrameActivity's photo request and answers it by hand. One test
 * feeds in a 200-pixel white PNG, saves, and checks the file's folder, its size, a white corner
 * and dark text pixels. The other checks that a cancelled pick closes the activity. Native
 * graphics mode makes bitmaps really decode and draw.
 */
package com.lannetec.textonmyPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The text from TextActivity is put on a picked photo and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest {

	private FrameActivity frame;
	private Intent pick;

	private void startFrame() {
		TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
		((EditText) text.findViewById(R.id.edtEnterText)).setText("HELLO");
		text.findViewById(R.id.btnTextDone).performClick();
		// The intent that TextActivity started carries the text and style extras into the
		// FrameActivity under test.
		frame = Robolectric.buildActivity(FrameActivity.class, shadowOf(text).getNextStartedActivity()).setup().get();
		// The picker request that FrameActivity starts in onCreate is kept so the test can answer
		// it later.
		pick = shadowOf(frame).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
	}

	@Test
	public void saveWritesPhotoWithTextAndOpensViewImageOnIt() throws Exception {
		startFrame();
		File photo = new File(frame.getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A file Uri lets the content resolver open the cached PNG as if the picker had chosen it.
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Lets pending main-thread work run, such as the relayout after the image is set, before
		// the save measures the frame.
		shadowOf(Looper.getMainLooper()).idle();

		frame.findViewById(R.id.btnSave).performClick();
		Intent view = shadowOf(frame).getNextStartedActivity();
		assertEquals(ViewImage.class.getName(), view.getComponent().getClassName());
		// The saved path is found through the position extra, which also checks that the index
		// points at the new file.
		String saved = Utility.filepath.get(view.getIntExtra("position", -1));
		assertTrue(saved.startsWith(frame.getExternalFilesDir("Pictures").getPath()));
		Bitmap image = BitmapFactory.decodeFile(saved);
		// The expected width of 200 means the saved frame is as wide as the picked photo.
		assertEquals(200, image.getWidth());
		assertEquals(Color.WHITE, image.getPixel(2, 2));
		int dark = 0;
		for (int x = 0; x < 200; x++) {
			// A pixel with red below 80 counts as dark; some must cross the middle row, where the
			// black text is expected.
			if (Color.red(image.getPixel(x, 100)) < 80) {
				dark++;
			}
		}
		assertTrue(dark > 0);
	}

	@Test
	public void cancelledPickFinishes() {
		startFrame();
		shadowOf(frame).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(frame.isFinishing());
	}
}

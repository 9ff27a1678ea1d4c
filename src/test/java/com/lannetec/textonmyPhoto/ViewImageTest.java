/*
 * Checks ViewImage against files listed in Utility.filepath, the shared list FrameActivity fills.
 * open writes three large single-colour PNGs into the app's external pictures folder and lists
 * their paths. It then starts ViewImage with a position extra. The tests cover the page count and
 * start page, and the bitmap size and freeing of pages. They also cover delete with Cancel and
 * confirm, share, and like.
 */
package com.lannetec.textonmyPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Browse, delete, share and like on ViewImage, over image files listed in Utility.filepath as FrameActivity does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImageTest {

	/**
	 * Index 0 is red, 1 is green and 2 is blue, so a pixel colour shows which file a page or copy
	 * came from.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };
	private ViewImage activity;
	private ViewPager pager;

	private void open(int position) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Utility.filepath = new ArrayList<String>();
		for (int color : COLORS) {
			// The colour value in the name keeps the three file names distinct.
			File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + color + ".png");
			// A 1600×1200 source lets the size check show whether pages load a reduced bitmap.
			Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Utility.filepath.add(file.getPath());
		}
		activity = Robolectric.buildActivity(ViewImage.class, new Intent(app, ViewImage.class).putExtra("position", position)).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.full_image_view);
	}

	@Test
	public void pagesEveryFileOpeningAtPosition() throws Exception {
		open(1);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void pagesHoldScreenSizedBitmapsFreedWhenPagedAway() throws Exception {
		open(0);
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		ImageView first = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
		Bitmap bitmap = ((BitmapDrawable) first.getDrawable()).getBitmap();
		// Each side of the loaded bitmap must be under twice the screen's matching side.
		assertTrue(bitmap.getWidth() < 2 * screen.widthPixels && bitmap.getHeight() < 2 * screen.heightPixels);
		// Jumping from page 0 to page 2 without animation should drop page 0. Its view leaves the
		// pager and its bitmap is recycled.
		pager.setCurrentItem(2, false);
		assertNull(first.getParent());
		assertTrue(bitmap.isRecycled());
	}

	@Test
	public void deleteRemovesFileAndEntryCancelKeepsThem() throws Exception {
		open(1);
		String path = Utility.filepath.get(1);
		// Cancel is tried first; the file and the list entry must both survive it.
		activity.findViewById(R.id.btnDetele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancle).performClick();
		assertTrue(new File(path).exists());
		assertEquals(3, Utility.filepath.size());

		activity.findViewById(R.id.btnDetele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
		assertFalse(new File(path).exists());
		assertFalse(Utility.filepath.contains(path));
		// Deleting shrinks the list and the pager's adapter, and the confirm dialog closes.
		assertEquals(2, pager.getAdapter().getCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareWritesPngIntoDownloadsAndOpensChooser() throws Exception {
		open(2);
		activity.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// EXTRA_STREAM holds a file Uri, so its path is the shared copy on disk.
		File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), copy.getParentFile());
		// Blue at position 2 shows that the copy was made from the page on screen.
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(copy.getPath()).getPixel(10, 10));
	}

	@Test
	public void likeShowsItsToast() throws Exception {
		open(0);
		activity.findViewById(R.id.btnLike).performClick();
		// The test expects this exact toast text.
		assertEquals("Like Cliked...", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Pages through the image paths in Utility.filepath, giving each page its own ImageView. A page's
 * bitmap is decoded at screen scale when the page is created and recycled when the page is
 * destroyed. setCursor must be called before the pager calls getCount, because imageArray stays
 * null until then. The adapter keeps a reference to the shared list, so changes made elsewhere
 * appear on the next notify or setAdapter.
 */
package com.lannetec.textonmyPhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	Context context;
	/**
	 * Refers only to the most recently created page.
	 */
	private ImageView view;
	/**
	 * The same list object as Utility.filepath, because setCursor assigns the reference.
	 */
	ArrayList<String> imageArray;

	public ViewPagerAdapter(Context mContext) {
		this.context = mContext;

	}

	@Override
	public int getCount() {
		return imageArray.size();
	}

	private void setItem(ArrayList<String> fileArray) {
		this.imageArray = fileArray;
		notifyDataSetChanged();
	}

	public void setCursor() {
		 imageArray = Utility.filepath;
		setItem(imageArray);
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		// Builds a new ImageView for every page; views are not reused.
		view = new ImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Bitmap bmp = decodeForScreen(context, imageArray.get(position));
		view.setImageBitmap(bmp);

		((ViewPager) collection).addView(view, 0);

		// The view itself is the page key, which isViewFromObject matches by identity.
		return view;

	}

	@Override
	public void destroyItem(View collection, int position, Object object) {
		((ViewPager) collection).removeView((View) object);
		// The page's bitmap goes with the page.
		Bitmap bmp = ((BitmapDrawable) ((ImageView) object).getDrawable()).getBitmap();
		// The view is removed from the pager before its bitmap is recycled, so the freed pixels
		// are not drawn again.
		if (bmp != null) {
			bmp.recycle();
		}
	}

	/**
	 * Decodes the file halved while it is still twice the screen's width or height, so a photo
	 * keeps at least the pixels the screen shows and no more than twice that each way.
	 */
	static Bitmap decodeForScreen(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		options.inSampleSize = 1;
		// For a 4000x3000 photo on a 1080x1920 screen, 4000/2 = 2000 >= 1080, so the size doubles
		// to 2. Then 4000/4 = 1000 < 1080 and 3000/4 = 750 < 1920 end the loop, giving a 2000x1500
		// bitmap.
		while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
				|| options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;

	}

	@Override
	public Parcelable saveState() {
		// Returns no state, so after a restore the pages are rebuilt from the list.
		return null;
	}

}

/*
 * Holds app-wide static state: the shared image path list and two bitmaps.
 */
package com.lannetec.textonmyPhoto;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Utility {

	public static String DEV_ACC_NAME = "Example Studio";

	public static ArrayList<String> filepath;
	public static Bitmap bitmapFinal;
	public static Bitmap bitmapFrame;

}

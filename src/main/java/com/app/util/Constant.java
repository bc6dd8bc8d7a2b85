package com.app.util;

import com.ixretro.videocallerid.R;

/** The built-in caller videos and their first frames, in the same order. */
public class Constant {

	/**
	 * Index i of video pairs with index i of video_first_frame, so both must keep the same length.
	 */
	public static final int[] video = { R.raw.theme_1, R.raw.theme_2, R.raw.theme_3 };
	public static final int[] video_first_frame = { R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3 };
}

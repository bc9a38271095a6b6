package com.yahoo.search.android.trending;

/**
 * This is a repository of resource ids.
 */
public final class ResourceIds {

	/**
	 * Repository for drawable ids.
	 */
	public static final class DrawableIds {
		/**
		 * Takes its value from the generated R class rather than a literal.
		 */
		public static final int ysbsdk_commercial_icon = R.drawable.ysbsdk_commercial_icon;

	}

}

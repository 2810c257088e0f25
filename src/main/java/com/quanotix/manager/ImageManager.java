/*
 * Hands out the shared ImageLoader singleton and two display option sets. Both sets show the same
 * placeholder while loading, for an empty URI and on failure, and both cache in memory and on
 * disk. Each set is built on its first request, and the same object is returned afterwards.
 */
package com.quanotix.manager;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quanotix.jjs.R;

public class ImageManager {

	/**
	 * Null until the matching getter first runs; later calls reuse the built object.
	 */
	private static DisplayImageOptions newsHeadOptions;
	private static DisplayImageOptions viewsHeadOptions;
	
	
	public static ImageLoader getInstance(){
		return ImageLoader.getInstance();
	}
	
	public static DisplayImageOptions getNewsHeadOptions(){
		 if(newsHeadOptions == null){
			 newsHeadOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.gallery_default)
			.showImageOnFail(R.drawable.gallery_default)
			.showImageOnLoading(R.drawable.gallery_default)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
		 }
		 return newsHeadOptions;
	}
	
	public static DisplayImageOptions getViewsHeadOptions(){
		 if(viewsHeadOptions == null){
			 // Unlike the news set, this one keeps the previous image while loading and decodes to
			 // the exact view size. It uses RGB_565, which takes 2 bytes per pixel instead of 4,
			 // honours EXIF orientation and fades in over 100 ms.
			 viewsHeadOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gallery_default)
				.showImageForEmptyUri(R.drawable.gallery_default)
				.showImageOnFail(R.drawable.gallery_default)
				.resetViewBeforeLoading(false)
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
		 }
		 return viewsHeadOptions;
	}
	
}

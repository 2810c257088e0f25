/*
 * Sets up the image loader when the process starts and holds the signed-in user, which the payment
 * screens read to add user_id to their requests.
 */
package com.quanotix;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quanotix.manager.ImageManager;

public class BaseApplication extends Application {

	/** 当前登录用户 */
	public static class User {
		private final long id;

		public User(long id) {
			this.id = id;
		}

		public long getId() {
			return id;
		}
	}

	/**
	 * Null until setUser_2 is called. Screens that build requests read getUser_2().getId(), so a
	 * user must be set before they open.
	 */
	private User user_2;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageManager.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public User getUser_2() {
		return user_2;
	}

	/** Sign-in is not part of this code: whoever signs the user in sets the user here. */
	public void setUser_2(User user) {
		this.user_2 = user;
	}
}

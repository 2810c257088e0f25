/*
 * Small dialog and navigation helpers: a one-button message dialog, a loading dialog that is
 * returned unshown, and a plain screen switch.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

public class UIManager {

	/** A message with 确定; the button closes the dialog and then calls listener. */
	public static Dialog getCommonDialog(Context context, String msg,
			final View.OnClickListener listener) {
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener receives the positive Button as its view, looked up by
						// which.
						listener.onClick(((AlertDialog) dialog).getButton(which));
					}
				}).create();
	}

	/**
	 * DataHandler shows this dialog only when asked and dismisses it on either outcome. Because it
	 * is a ProgressDialog, AppBase.waitForMessage skips it.
	 */
	public static Dialog getLoadingDialog(Activity activity, String msg) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		return dialog;
	}

	public static void switcher(Activity activity, Class<? extends Activity> cls) {
		// Uses an explicit intent with no flags, so the calling screen stays open.
		activity.startActivity(new Intent(activity, cls));
	}
}

/*
 * Shows user messages in three ways: an AppMsg banner inside the view with id top, a system Toast,
 * or an alert dialog with a fixed title and one confirm button. The banner and the dialog take a
 * String or an Integer string resource id. For any other type the banner shows nothing and the
 * dialog appears without a message.
 */
package com.quanotix.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.devspark.appmsg.AppMsg;
import com.quanotix.jjs.R;

public class ToastManager {
	
	
	public static void show(Activity context,Object text){
		show(context, text, 0);
	}
	
	public static void show(Activity context,Object text,int duration){
		// Every banner is bottom-aligned within the top view, and its display time is fixed here
		// at 1200 ms.
		if(text instanceof String) {
			AppMsg appMsg = AppMsg.makeText(context,text.toString(),AppMsg.STYLE_INFO);
            appMsg.setParent(R.id.top);
            appMsg.setLayoutGravity(Gravity.BOTTOM);
            appMsg.setDuration(1200);
            appMsg.show();
        } else if(text instanceof Integer) { 
            AppMsg appMsg = AppMsg.makeText(context,((Integer) text).intValue(),AppMsg.STYLE_INFO);
            appMsg.setParent(R.id.top);
            appMsg.setLayoutGravity(Gravity.BOTTOM);
            appMsg.setDuration(1200);
            appMsg.show();
        }
	}
	
	/**
	 * Takes any Context, whereas the banner methods need an Activity.
	 */
	public static void showShort(Context context,String s){
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
	
	/**
	 * The two-argument AlertDialog.Builder constructor that takes a theme needs API 11, which is
	 * why the lint check is suppressed.
	 */
	@SuppressLint("NewApi")
	public static void showDialog(Context context,Object text){
		AlertDialog.Builder build = new AlertDialog.Builder(context, R.style.netLoadingDialog);
        build.setTitle("消息提示");
        if(text instanceof String){
        	build.setMessage(text.toString());
        }else if(text instanceof Integer){
        	// The Integer goes through toString and parseInt back to an int, which is then used as
        	// a string resource id.
        	build.setMessage(Integer.parseInt(text.toString()));
        }      
        build.setPositiveButton("确定", null);
        build.create().show();
	}

}

/*
 * Configures a title bar in an activity or fragment layout by finding its views by id and setting
 * their visibility, text and back behaviour. The main showTitle shows either a title or one of two
 * search fields and can label the left and right containers; tapping the left one finishes the
 * activity. It then applies each code in index to the bar's icons. The other methods are lighter:
 * a short overload, one for a bar with back and edit views, one for a fragment's root view, and
 * one that only sets the title text. Every method assumes the ids it looks up exist in the current
 * layout.
 */
package com.quanotix.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotix.jjs.R;
import com.quanotix.view.SearchEditText;

public class TitleManager {

    /**
     * These are codes for the index array of showTitle. INVESTSEARCH and TRANSFERSEARCH are passed
     * as typeSearch instead, and inside the index loop they match no case.
     */
    public static final int USER_CENTER = 1;
    public static final int FILTRATE = 2;
    public static final int NOFILTRATE = 3;
    public static final int INVESTSEARCH = 4;
    public static final int TRANSFERSEARCH = 5;
    public static final int MESSAGE = 6;
    public static final int Screen = 7;
    public static final int HOME = 8;
  

    /**
     * title may be an Integer string resource id or a String; other types, or an Integer of 0 or
     * less, leave the title view untouched. With isShow false, a typeSearch other than
     * INVESTSEARCH or TRANSFERSEARCH changes neither the title nor the search fields.
     */
    public static void showTitle(final Activity from, int[] index, Object title,
            boolean isShow, int typeSearch, int leftText, int rightText) {
        TextView tv_title = (TextView) from.findViewById(R.id.top_title_tv);

        SearchEditText top_search_edit = (SearchEditText) from.findViewById(R.id.top_search_edit);

        SearchEditText top_transfer_search_edit = (SearchEditText) from
                .findViewById(R.id.top_transfer_search_edit);

       
        // Both search fields are hidden here, so the layout must contain them even when only a
        // title is shown.
        if (isShow) {
            // 显示title
            top_search_edit.setVisibility(View.GONE);
            top_transfer_search_edit.setVisibility(View.GONE);
            
            if(title instanceof Integer) {
            	int topTitle = (Integer) title;
            	if(topTitle > 0) {
            		tv_title.setVisibility(View.VISIBLE);
            		tv_title.setText(topTitle);
            	}
            } else if(title instanceof String) { 
            	tv_title.setVisibility(View.VISIBLE);
                tv_title.setText((String) title);
            }
        } else {

            if (typeSearch == INVESTSEARCH) {
                top_search_edit.setVisibility(View.VISIBLE);
                top_transfer_search_edit.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);

            } else if (typeSearch == TRANSFERSEARCH) {
                top_transfer_search_edit.setVisibility(View.VISIBLE);
                top_search_edit.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
            }
        }

        // A positive string id shows the left container and makes tapping it finish the activity.
        // A value of 0 leaves the container and any earlier listener as they are.
        if (leftText > 0) {
            LinearLayout ll = (LinearLayout) from.findViewById(R.id.top_left_ll);
            ll.setVisibility(View.VISIBLE);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	 from.finish();
                }
            });
            TextView tv = (TextView) from.findViewById(R.id.top_left_tv);
            tv.setText(leftText);
        }
        // The right container only gets text; no click listener is set here.
        if (rightText > 0) {
            LinearLayout ll = (LinearLayout) from.findViewById(R.id.top_right_ll);
            ll.setVisibility(View.VISIBLE);
            TextView tv = (TextView) from.findViewById(R.id.top_right_tv);
            tv.setText(rightText);
        }
        if (index != null) {
            // Codes apply in array order and several touch the same icons, so the last one wins:
            // {FILTRATE, NOFILTRATE} ends with top_right_icon hidden. Unknown codes are skipped.
            for (int i : index) {
                switch (i) {
                    case FILTRATE:
                        from.findViewById(R.id.top_right_icon2).setVisibility(View.GONE);
                        View HTop = from.findViewById(R.id.top_right_icon);
                        HTop.setVisibility(View.VISIBLE);
                        View count = from.findViewById(R.id.top_right_icon3);
                        count.setVisibility(View.GONE);
                        break;
                    case NOFILTRATE:
                        from.findViewById(R.id.top_right_icon).setVisibility(View.GONE);
                        from.findViewById(R.id.top_right_icon2).setVisibility(View.GONE);
                        from.findViewById(R.id.top_right_icon3).setVisibility(View.GONE);
                        
                        break;
                    // Shows the left icon and hides icon3, but leaves top_right_icon and icon2 as
                    // they were.
                    case USER_CENTER:
                        ImageView phone = (ImageView) from.findViewById(R.id.top_left_icon);
                        phone.setVisibility(View.VISIBLE);
                        from.findViewById(R.id.top_right_icon3).setVisibility(View.GONE);
                        break;
                    case MESSAGE:
                        // The image swap persists on the view, so a later FILTRATE on the same
                        // activity shows this image rather than the layout's.
                        ImageView photo = (ImageView) from.findViewById(R.id.top_right_icon);
                        photo.setImageResource(R.drawable.menu_collection_02);
                        photo.setVisibility(View.VISIBLE);
                        from.findViewById(R.id.top_right_icon3).setVisibility(View.GONE);
                        break;
                    case HOME:                   	
                        from.findViewById(R.id.top_right_icon).setVisibility(View.GONE);
                        from.findViewById(R.id.top_right_icon2).setVisibility(View.GONE);
                        from.findViewById(R.id.top_right_icon3).setVisibility(View.GONE);
                        break;
                    case Screen:
                        from.findViewById(R.id.top_right_icon).setVisibility(View.GONE);
                        from.findViewById(R.id.top_right_icon2).setVisibility(View.VISIBLE);
                        from.findViewById(R.id.top_right_icon3).setVisibility(View.GONE);
                        break;
                }
            }
        }

    };
    
    public static void showTitle(final Activity activity, int[] index, int title) {
    	// isShow false with typeSearch 0 reaches neither branch, so the title argument isn't
    	// displayed; only the index icons take effect.
    	showTitle(activity, index, title, false, 0, 0, 0);
	}
    
    public static void showTitle(final Activity act, Object title, boolean isShowEdit){
    
    	TextView tv_title = (TextView) act.findViewById(R.id.top_title_tv);
    	
    	// Unlike setTitle, this changes the text without making the view visible.
    	if(title instanceof Integer) {
        	int topTitle = (Integer) title;
        	if(topTitle > 0) {
        		tv_title.setText(topTitle);
        	}
        } else if(title instanceof String) { 
            tv_title.setText((String) title);
        }
    	
    	// Requires a view with id back in the layout; tapping it finishes the activity.
    	View back = act.findViewById(R.id.back);
    	back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
    	
    	// false leaves the edit view's visibility as the layout set it; this method never hides
    	// it.
    	if(isShowEdit){
    		View edit = act.findViewById(R.id.edit);
    		edit.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Works on a fragment's root view and sets no click listener on either container; only the
     * containers and their labels are changed.
     */
    public static void showSlidFragTitle(View view, int title, boolean isleft, boolean isRight , int leftText, int rightText) {
       
        if (isleft) {
           LinearLayout ll = (LinearLayout) view.findViewById(R.id.top_left_ll);
            ll.setVisibility(View.VISIBLE);
        }
        if(isRight){
        	LinearLayout ll = (LinearLayout) view.findViewById(R.id.top_right_ll);
            ll.setVisibility(View.VISIBLE);
        }
        // A positive leftText also makes the left container visible, so isleft matters only when
        // there is no label.
        if (leftText > 0) {
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.top_left_ll);
            ll.setVisibility(View.VISIBLE);
    
            TextView tv = (TextView) view.findViewById(R.id.top_left_tv);
            tv.setText(leftText);
        }

        if (rightText > 0) {
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.top_right_ll);
            ll.setVisibility(View.VISIBLE);      
            TextView tv = (TextView) view.findViewById(R.id.top_right_tv);
            tv.setText(rightText);
        }
    };
    
    public static void setTitle(final Activity act, Object title){
        
    	TextView tv_title = (TextView) act.findViewById(R.id.top_title_tv);
    	
    	// Integer ids of 0 or less, and other types, leave the view's text and visibility
    	// unchanged.
    	if(title instanceof Integer) {
        	int topTitle = (Integer) title;
        	if(topTitle > 0) {
        		tv_title.setVisibility(View.VISIBLE);
        		tv_title.setText(topTitle);
        	}
        } else if(title instanceof String) { 
        	tv_title.setVisibility(View.VISIBLE);
            tv_title.setText((String) title);
        }
    	
    }
}

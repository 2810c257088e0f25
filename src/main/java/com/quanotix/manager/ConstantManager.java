/*
 * Holds shared integer and string codes for login state, avatar upload, request outcome and
 * paging, plus keys for passing values between components. Several groups reuse the same numbers:
 * 4 is both LOGIN_OK_2 and UP_PHOTO_SUCCES, 2 is both LOGIN_OK and DATA_NULL, and -1 is both NONE
 * and ErrorOne. A receiver must therefore know which group a code belongs to before comparing it.
 */
package com.quanotix.manager;

/**
 * <p>Title: ConstantManager</p>
 * <p>Description:常量管理类 </p>
 */
public class ConstantManager { 
	public static final String ACTION_CHANGE_BOTTOM_TAB = "action_change_bottom_tab";
	public static final String BOTTOM_TAB_INDEX = "bottom_tab_index";
	public static final String USER_LIST = "user_list";
	public static final String USER_INFO = "user_info"; 
	public static final String KEY = "key"; 
	public static final String VALUE = "value"; 
	
	public static final String RECEIVER = "receiverName";
	public static final String OPT = "opt";
	/**
	 * Login progress codes rise from 1, not logged in, to 4, profile completed, and 5 marks a
	 * missing avatar.
	 */
	public static final int LOGIN_NO = 1;//未登录
	public static final int LOGIN_OK = 2;//登录成功
	public static final int LOGIN_OK_1 = 3;//完善基本信息
	public static final int LOGIN_OK_2 = 4;//已经完善个人基本信息
	public static final int UN_PHOTO_TYPE = 5;//未上传头像
	public static final int GET_USER_INFO_SUCCESS = 8;//获取个人基本信息成功
	public static final int GET_USER_INFO_FAIL = 9;//获取个人基本信息失败
	/**头像常量**/
	public static final int UP_PHOTO_SUCCES = 4;//上传成功 
	public static final int UP_PHOTO_FAIL = 6;
	public static final int UP_PHOTO_LOADING = 7;
	/*** http***/
	public static final int FAIL_NO_NET = 1000;//没有网络
	public static final int FAIL_SERVER_ERROR = 1001;//网络请求失败
	public static final int FAIL_CODE_ERROR = 1002;//编码错误
	public static final int LOADING = 1003;//数据加载中
	public static final int SUCCESS = 1004;//请求数据成功
	public static final int DATA_NULL = 2;//数据为空
	
	public static final int NONE = -1;
	public static final int ONE = 1;
	public static final int TWO = 2;
	public static final int THREE = 3;
	/** 加载失败**/
	public static final int ERROR= -9999;
	public static final int ErrorOne =-1;
	
	public static final int RESULT_CODE = 1;
	public static final int SINGLEPAGE_LENGTH = 18;
	public static final int SHOW_PHOTO = 3; 
	
}

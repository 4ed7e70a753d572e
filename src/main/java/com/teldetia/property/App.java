/*
 * Application subclass that sets up networking and libraries at startup and serves as a static
 * store for user state. onCreate saves the application context first, then configures the shared
 * OkGo client, loads the saved token and initialises the picture, update and XAOP libraries. The
 * static getters and setters read and write fixed CommonSp keys through getContext(), so they only
 * work once onCreate has run. A static list pairs activities with tags so that callers can finish
 * every activity sharing a tag; BaseActivity.onDestroy removes entries through removeActivity.
 */
package com.teldetia.property;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.teldetia.property.common.ActivityBean;
import com.teldetia.property.common.CommonSp;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import update.UpdateAppUtils;

public class App extends Application {
	/**
	 * In-memory copy of the saved token. initToken fills it at startup and setToken changes it
	 * together with the stored value.
	 */
	public static String token;
	public static boolean closeSignDialog;
	/**
	 * Set in onCreate; every static accessor below passes it to CommonSp.getInstance, so calling
	 * one before onCreate passes null.
	 */
	private static Context mContext;
	/**
	 * Entries are compared by activity identity when removed. Adding the same activity twice
	 * creates two entries, and removeActivity drops both.
	 */
	private static List<ActivityBean> activityList = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initToken, which reads storage through getContext().
		mContext = getApplicationContext();

		initOkGo();
		initToken();
		initAop();
	}

	private void initToken() {
		// Passes an empty string as the default for when no token has been stored.
		token = CommonSp.getInstance(getContext()).getString("sp_token", "");
	}

	/**
	 * Writes the field and the stored key together, so the next launch's initToken loads the same
	 * value.
	 */
	public static void setToken(String newToken) {
		token = newToken;
		CommonSp.getInstance(getContext()).putString("sp_token", newToken);
	}

	public static void setUserName(String name) {
		CommonSp.getInstance(getContext()).putString("sp_username", name);
	}

	public static String getUserName() {
		return CommonSp.getInstance(getContext()).getString("sp_username", "");
	}

	public static void setUserPhone(String phone) {
		CommonSp.getInstance(getContext()).putString("sp_userphone", phone);
	}

	public static String getUserPhone() {
		return CommonSp.getInstance(getContext()).getString("sp_userphone", "");
	}

	public static void setUserHead(String head){
        CommonSp.getInstance(getContext()).putString("sp_userhead" , head);
    }

    public static String getUserHead(){
        return CommonSp.getInstance(getContext()).getString("sp_userhead" ,"");
    }

	public static void setUserAuthed(boolean authed) {
		CommonSp.getInstance(getContext()).putBoolean("sp_user_authed", authed);
	}

    public static boolean getUserAuthed(){
        return CommonSp.getInstance(getContext()).getBoolean("sp_user_authed" ,false);
    }

    /**
     * BaseActivity and BaseFragment read this flag in goActivity(cls, true) to choose between the
     * target screen and ActivityLogin.
     */
    public static void setLogin(boolean login) {

        CommonSp.getInstance(getContext()).putBoolean("sp_login", login);
    }

    public static boolean getLogin(){
        return CommonSp.getInstance(getContext()).getBoolean("sp_login", false);
    }

	public static boolean getBindVillage(){
		return CommonSp.getInstance(getContext()).getBoolean("sp_bindvillage",false);
	}

	public static void setBindVillage(boolean bindVillage){
		CommonSp.getInstance(getContext()).putBoolean("sp_bindvillage",bindVillage);
	}

	public static void setDvillage(String dvillage) {
		CommonSp.getInstance(getContext()).putString("sp_d_village",dvillage);
	}

    public static String getDvillage(){
        return CommonSp.getInstance(getContext()).getString("sp_d_village","");
    }

	/**
	 * 初始化okgo
	 */
	private void initOkGo() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//用于永久保存同一个接口的sessionId
		builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

		HttpHeaders headers = new HttpHeaders();
		// Form-encoded content type sent as a common header on every request.
		headers.put("Content-Type", "application/x-www-form-urlencoded");

		HttpParams params = new HttpParams();
		// Common parameters added to every request: the application type from BuildConfig, a fixed
		// id of 1, the platform and a fixed version string that is separate from VERSION_NAME.
		params.put("application_type", BuildConfig.APPLICATION_TYPE);
		params.put("application_id", "1");
		params.put("from", "android");
		params.put("version", "1.0.0");

		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
		loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
		loggingInterceptor.setColorLevel(Level.INFO);
		// BuildConfig.DEBUG is false in this build, so the interceptor is configured but not
		// attached.
		if (BuildConfig.DEBUG) {
			builder.addInterceptor(loggingInterceptor);
		}

		// Every request goes without a cache and is retried up to 3 times. Debug builds log full
		// bodies at INFO.
		OkGo.getInstance().init(this)
				.setOkHttpClient(builder.build())
				.setCacheMode(CacheMode.NO_CACHE)
				.setCacheTime(-1L)
				.setRetryCount(3)
				.addCommonHeaders(headers)
				.addCommonParams(params);
	}

	private void initAop() {
		// The picture library takes BuildConfig.APPLICATION_TYPE as its app name, and the update
		// utility takes the saved application context.
		PictureFileUtils.setAppName(BuildConfig.APPLICATION_TYPE);
		UpdateAppUtils.init(mContext);
		XAOP.init(this);
		XAOP.debug(true);
		XAOP.setPriority(Log.INFO);
		XAOP.setOnPermissionDeniedListener(new PermissionUtils.OnPermissionDeniedListener() {
			@Override
			public void onDenied(List<String> permissionsDenied) {
			}

		});
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Several activities may share one tag. BaseActivity drops the entry when the activity is
	 * destroyed.
	 */
	public static void addActivity(Activity activity, String tag) {
		activityList.add(new ActivityBean(activity, tag));
	}

	/**
	 * The iterator's remove lets entries be dropped while looping. Every entry holding this exact
	 * activity is removed.
	 */
	public static void removeActivity(Activity activity) {
		for (Iterator<ActivityBean> it = activityList.iterator(); it.hasNext(); ) {
			if (it.next().getActivity() == activity) {
				it.remove();
			}
		}
	}

	/**
	 * Finishes every activity with a matching tag but leaves their entries in place; each is
	 * removed later when its onDestroy calls removeActivity. tag must not be null, because equals
	 * is called on it.
	 */
	public static void destoryActivity(String tag) {
		for (ActivityBean bean : activityList) {
			if (tag.equals(bean.getTag())) {
				bean.getActivity().finish();
			}
		}
	}

	/**
	 * 获取version code
	 */
	public static int getAppVersionCode() {
		int versioncode;
		// If the package lookup fails, the code falls back to version code 1.
		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versioncode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versioncode = 1;
		}
		return versioncode;
	}

}

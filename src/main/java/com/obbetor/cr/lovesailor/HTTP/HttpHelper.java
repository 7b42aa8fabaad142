/*
 * Sends form POST requests through one shared OkHttp client, adding user id, token and app version
 * to every form. It maps the JSON reply's code and data to callbacks run on the given activity's
 * UI thread. A single lazily created instance holds the client and the loading dialog, so a
 * request with a hint dismisses any dialog still showing from an earlier one. Replies with code
 * "59999" open the login screen instead of calling back. The class also offers SHA1-with-RSA
 * signing using a Base64 PKCS#8 key, and a lookup of the app's version name.
 */
package com.obbetor.cr.lovesailor.HTTP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obbetor.cr.lovesailor.Exam.activity.activity.LoginNewActivity;
import com.obbetor.cr.lovesailor.app.MyApplication;
import com.obbetor.cr.lovesailor.utils.AppManager;
import com.obbetor.cr.lovesailor.utils.IsEmpty;
import com.obbetor.cr.lovesailor.utils.SharedPreferencesUtil;
import com.obbetor.cr.lovesailor.view.MyLoadingDialog;
import com.sina.weibo.sdk.utils.Base64;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
	public static final String SIGN_TYPE_RSA = "RSA";
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private OkHttpClient okHttpClient = new OkHttpClient();
	private MyLoadingDialog mDialog;
	private static HttpHelper singleton;
	private static String privateKey = "YOUR_RSA_PRIVATE_KEY";

	/**
	 * Kind of the reply's "data" value, judged from its first character by getJSONType.
	 */
	public enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	/**
	 * Creates the shared instance on first use; the second null check under the class lock stops
	 * two threads that both passed the first check from each building one.
	 */
	public static HttpHelper getInstance() {
		if (singleton == null) {
			synchronized (HttpHelper.class) {
				if (singleton == null) {
					singleton = new HttpHelper();
				}
			}
		}
		return singleton;
	}

	public static void post(Context context, Activity activity, String url,
			Map<String, String> param, String hint, HttpCallInterface callBack) {
		getInstance()._post(context, activity, url, param, hint, callBack);
	}

	/**
	 * hint must be non-null: an empty hint shows no dialog, and any other text replaces a dialog
	 * still open from an earlier request.
	 */
	private void _post(final Context context, final Activity activity,
			String url, Map<String, String> param, final String hint,
			final HttpCallInterface callBack) {

		if (!hint.equals("")) {
			if (mDialog != null) {
				mDialog.dismiss();
			}
			mDialog = new MyLoadingDialog(context,hint);
			mDialog.show();
		}
		FormBody.Builder build = new FormBody.Builder();
		// Session fields are added first, so a param key with the same name adds a second field
		// rather than replacing it.
		build.add("userId", MyApplication.getUserId_2());
		build.add("token", MyApplication.getToken());

		build.add("version", getVersionName(context));
		for (String key : param.keySet()) {
			build.add(key, param.get(key));
		}
		RequestBody formBody = build.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		Call call = okHttpClient.newCall(request);
		/**
		 * Asynchronous request
		 */
		call.enqueue(new Callback() {
			/**
			 * Called when the request fails
			 */
			@Override
			public void onFailure(Call call, IOException e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!hint.equals("")) {
							mDialog.dismiss();
						}
						callBack.httpError("网络异常，连接失败");
					}
				});
			}

			/**
			 * Called when a response arrives
			 */
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				/*** closed waiting dialog */
				if (!hint.equals("")) {
					mDialog.dismiss();
				}

				// The whole body is read as text; an empty body is sent to onFailure, which
				// reports the network error through callBack.
				final String jsonData = response.body().string();

				if (IsEmpty.isEmpty(jsonData)) {
					onFailure(call, new IOException("Unexpected code " + response));
				} else {
					JSONObject json = null;
					try {
						json = new JSONObject(jsonData);
					} catch (JSONException e) {
						e.printStackTrace();
						onFailure(call, new IOException(e));
						return;
					}
					// optString returns "" for a missing key, so a reply without a code never
					// matches "200" and goes to the error branches.
					final String code = json.optString("code").toString();
					final String msg = json.optString("message").toString();
					if (json.has("data")) {
						// The data is null
						if (json.optString("data").equals("null")) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (code.equals("200")) {
										callBack.httpSuccess();
									}
								}
							});
						}
						// For an object or array, optString returns its JSON text, whose first
						// character picks the type.
						final String data = json.optString("data").toString();
						JSONObject dataObj = null;
						JSONArray dataArr = null;
						//判断data的类型是什么，通过判断data的第一位是什么
						final JSON_TYPE type = getJSONType(data);

						// Data that is a plain string or number has type JSON_TYPE_ERROR and, with
						// code "200", reaches no callback.
						if (code.equals("200")) {
							if (type == JSON_TYPE.JSON_TYPE_OBJECT) {
								dataObj = json.optJSONObject("data");
							} else if (type == JSON_TYPE.JSON_TYPE_ARRAY) {
								dataArr = json.optJSONArray("data");
							}
							final JSONObject dataObjFinal = dataObj;
							final JSONArray dataArrFinal = dataArr;
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (type == JSON_TYPE.JSON_TYPE_OBJECT) {
										callBack.httpSuccessObject(dataObjFinal);
									} else if (type == JSON_TYPE.JSON_TYPE_ARRAY) {
										callBack.httpSuccessArray(dataArrFinal);
									}
								}
							});
						} else {
							Log.e("网络请求错误", msg);
							activity.runOnUiThread(new Runnable() {				
								@Override
								public void run() {
									// Code "59999" closes all activities, clears the saved grade,
									// signs the analytics profile off and opens the login screen;
									// callBack is not called.
									if(code.equals("59999")){
										Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();  
										AppManager.getAppManager().finishAllActivity();
										SharedPreferencesUtil.saveData(context, "grade", "");
										MobclickAgent.onProfileSignOff();
										Intent intent =new Intent(context,LoginNewActivity.class);
										context.startActivity(intent);
									}else{
										callBack.httpError(msg);
									}
								}
							});
						}

					} else {
						if (code.equals("200")) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									callBack.httpSuccess();
								}
							});
						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Without a data key, code "59999" opens the login screen but
									// neither closes activities nor clears the grade.
									if(code.equals("59999")){
										Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();  
										Intent intent =new Intent(context,LoginNewActivity.class);
										MobclickAgent.onProfileSignOff();
										context.startActivity(intent);
									}else{
										callBack.httpError(msg);
										
									}
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * Returns JSON_TYPE_ERROR for null or empty text and for anything not starting with '{' or
	 * '[', including text with leading whitespace.
	 */
	public static JSON_TYPE getJSONType(String str) {
		if (TextUtils.isEmpty(str)) {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}
		final char[] strChar = str.substring(0, 1).toCharArray();
		final char firstChar = strChar[0];

		return (firstChar == '{') ? JSON_TYPE.JSON_TYPE_OBJECT
				: ((firstChar == '[') ? JSON_TYPE.JSON_TYPE_ARRAY
						: JSON_TYPE.JSON_TYPE_ERROR);
	}

	/**
	 * RSA签名
	 * 
	 * @param content
	 *            待签名数据
	 * @param privateKey
	 *            私钥
	 * @param input_charset
	 *            编码格式
	 * @return 签名值
	 */
	public static String rsaSign(String content, String privateKey,
			String input_charset) throws Exception {
		try {
			// The key text is Base64-decoded into PKCS#8 bytes; the content is encoded with
			// input_charset, or the platform default when that is empty, then signed and returned
			// Base64-encoded.
			PrivateKey priKey = getPrivateKeyFromPKCS8(SIGN_TYPE_RSA,
					new ByteArrayInputStream(privateKey.getBytes()));

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);

			if (TextUtils.isEmpty(input_charset)) {
				signature.update(content.getBytes());
			} else {
				signature.update(content.getBytes(input_charset));
			}

			byte[] signed = signature.sign();

			String sign = new String(Base64.encode(signed));

			return sign;
		} catch (InvalidKeySpecException ie) {
			// A malformed key gets its own message; any other failure is rewrapped with the
			// content and charset in the message.
			throw new Exception("RSA私钥格式不正确，请检查是否正确配置了PKCS8格式的私钥", ie);
		} catch (Exception e) {
			throw new Exception("RSAcontent = " + content + "; charset = "
					+ input_charset, e);
		}
	}

	/**
	 * 得到私钥
	 */
	public static PrivateKey getPrivateKeyFromPKCS8(String algorithm,
			InputStream ins) throws Exception {
		// Returns null rather than throwing when the stream or algorithm is missing.
		if (ins == null || TextUtils.isEmpty(algorithm)) {
			return null;
		}

		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
		while ((len = ins.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		ins.close();

		byte[] encodedKey = outStream.toByteArray();

		encodedKey = Base64.decode(encodedKey);

		return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
	}

	// 获取版本号
	public String getVersionName(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		String SoftwareVersion = "";
		// Returns "" when the package lookup fails.
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			SoftwareVersion = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return SoftwareVersion;
	}

}

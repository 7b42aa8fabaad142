/*
 * Callbacks for HttpHelper's post results: array data, object data, success without data, or an
 * error message.
 */
package com.obbetor.cr.lovesailor.HTTP;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpCallInterface {

	void httpSuccessArray(JSONArray array);

	void httpSuccessObject(JSONObject obj);

	void httpError(String err);

	void httpSuccess();
}

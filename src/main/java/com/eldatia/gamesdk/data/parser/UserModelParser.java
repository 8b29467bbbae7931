/*
 * Turns a JSON response string into a UserModel. Malformed text makes the JSONObject constructor
 * throw JSONException to the caller. A missing key instead yields an empty string through
 * optString, or 0 through optInt.
 */
package com.eldatia.gamesdk.data.parser;

import com.eldatia.gamesdk.data.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModelParser {
	
	public UserModel parseUser(String response) throws JSONException {
		UserModel model = new UserModel();
		JSONObject json = new JSONObject(response);
		model.mUserId = json.optString(UserModel.FIELD_USER_ID);
		model.mSessionId = json.optString(UserModel.FIELD_SESSION_ID);
		model.mUserName = json.optString(UserModel.FIELD_USER_NAME);
		model.mLoginTime = json.optString(UserModel.FIELD_LOGIN_TIME);
		model.mLoginExplain = json.optString(UserModel.FIELD_LOGIN_EXPLAIN);
		model.mLoginStatus = json.optInt(UserModel.FIELD_LOGIN_STATUS);
		return model;
	}
}

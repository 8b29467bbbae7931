/*
 * Login screen that fills its fields from shared preferences when it is created. On the login
 * button it sets an area id and calls the manager's custom login with the typed user name, and the
 * result arrives in a LoginResultCallback that holds this activity. The register button closes
 * this screen and opens the register screen.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dortatra.saint.zhd.R;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * 启动页面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		// No intent flags are added, so the context should be an Activity; Android requires
		// FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an activity.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	// 登录按钮
	private Button loginButton;
	// 注册按钮
	private Button registerButton;
	// 用户名
	EditText userNameEdit;
	// 密码
	EditText passwordEdit;
	// 快速登录
	CheckBox rememberCheck;
	// 偏好名称
	private String prefsName = "";
	// 偏好接口
	private SharedPreferences prefs;
	// 偏好keys
	String passwordKey = "password";
	String userNameKey = "userName";
	String quickLoginKey = "quickLogin";
	// 偏好编辑
	SharedPreferences.Editor prefsEditor;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 自定义登录
			case R.id.login:
				EldatiaManager.getIntance(this).setCPAreaId("123456");
				// Prefixing with an empty string turns the Editable into its String text; only the
				// user name is passed to the login call.
				EldatiaManager.getIntance(this).loginDefine(
						"" + userNameEdit.getText(),
						new LoginResultCallback(this)); // 调用自定义登录接口
				break;
			
			case R.id.register:// 跳转到注册界面
				// finish() only marks this activity to close, so the start call that follows still
				// opens the register screen.
				this.finish();
				RegisterActivity.start(LoginActivity.this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eldatia_login);
		this.userNameEdit = (EditText) this.findViewById(R.id.user_name);
		this.passwordEdit = (EditText) this.findViewById(R.id.password);
		this.rememberCheck = (CheckBox) this.findViewById(R.id.quick_login);
		this.loginButton = (Button) this.findViewById(R.id.login);
		this.registerButton = (Button) this.findViewById(R.id.register);
		this.loginButton.setOnClickListener(this);
		this.registerButton.setOnClickListener(this);
		
		if (prefsEditor == null){
			prefsEditor = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		}
		prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Missing keys fall back to an empty name, an empty password and an unchecked quick-login
		// box, so a first launch shows blank fields.
		String userName = prefs.getString(userNameKey, "");
		String password = prefs.getString(passwordKey, "");
		boolean quickLogin = prefs.getBoolean(quickLoginKey, false);
		userNameEdit.setText(userName);
		passwordEdit.setText(password);
		rememberCheck.setChecked(quickLogin);
	}

}

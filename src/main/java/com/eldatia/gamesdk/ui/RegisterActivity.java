/*
 * Register screen that checks the typed fields and then calls the manager's registration with a
 * RegisterResultCallback. It can also show the agreement text in a dialog and go back to the login
 * screen. Validation runs in a fixed order: empty fields first, then the password match, each with
 * its own toast.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dortatra.saint.zhd.R;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	/**
	 * 启动页面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		// As with LoginActivity.start, no intent flags are set, so the context should be an
		// Activity.
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private CheckBox agreeCheck;
	private Button registerButton;
	private Button loginButton;
	private Button agreementButton;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.register:// 注册自身账户
			// All three fields must be non-empty. For example, a name and password with a blank
			// confirmation hits the empty-field toast, not the mismatch toast.
			if (userNameEdit.getText().length() > 0 && passwordEdit.getText().length() > 0
					&& confirmEdit.getText().length() > 0) {
				// The agreement checkbox state is only passed to the manager as a flag; this
				// screen does not block registration on it.
				if (passwordEdit.getText().toString()
						.equals(confirmEdit.getText().toString())) {
					// 调用注册接口，注意回调监听器
					EldatiaManager.getIntance(this).showRegistererView(
							new RegisterResultCallback(this),
							userNameEdit.getText() + "", passwordEdit.getText() + "",
							confirmEdit.getText() + "", agreeCheck.isChecked());
				} else {
					Toast.makeText(this, "密码和重复密码不一致", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "用户名｜密码不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.myServiceId:// 用户协议
			// The dialog text comes from the agreement string resource, and its two buttons get
			// separate listeners that each receive this activity.
			new AlertDialog.Builder(RegisterActivity.this).setTitle("用户协议")
					.setMessage(R.string.agreement)
					.setPositiveButton("确定", new RegisterDialogClickListener(this))
					.setNegativeButton("取消", new RegisterDialogSecondClickListener(this)).show();
			break;
		case R.id.myBackId:// 返回到登录界面
			// Opens login before finishing, the reverse of the order used by LoginActivity's
			// register button; both orders work because finish() takes effect later.
			LoginActivity.start(this);
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eldatia_register);
		this.userNameEdit = (EditText) this.findViewById(R.id.user_name);
		this.passwordEdit = (EditText) this.findViewById(R.id.password);
		this.confirmEdit = (EditText) this.findViewById(R.id.confirm_password);
		this.agreeCheck = (CheckBox) this.findViewById(R.id.checkBoxId);
		this.registerButton = (Button) this.findViewById(R.id.register);
		this.loginButton = (Button) this.findViewById(R.id.myBackId);
		this.agreementButton = (Button) this.findViewById(R.id.myServiceId); // 用户协议
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		agreementButton.setOnClickListener(this); // 查看用户协议
	}

}

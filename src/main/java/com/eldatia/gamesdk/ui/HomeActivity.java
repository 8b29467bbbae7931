/*
 * Demo screen for use after login: it inflates eldatia_home, makes itself the click listener for
 * seven buttons and gives home_logout_login its own listener. A click looks up the EldatiaManager
 * for this activity and calls the matching payment, user-centre, change-user or logout method,
 * passing a callback object that holds this activity so results can reach the screen.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatra.saint.zhd.R;

/**
 * 登录后的演示界面
 */
public class HomeActivity extends Activity implements View.OnClickListener {
	// 演示用的自定义数据和金额
	private static final String CUSTOM_DATA = "demo_order_001";
	private static final double AMOUNT = 1.0;

	public static void start(Context context) {
		context.startActivity(new Intent(context, HomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eldatia_home);
		// home_logout_login is left out because it gets its own listener below; an id added here
		// also needs a case in onClick, or clicking it does nothing.
		int[] ids = { R.id.home_pay, R.id.home_pay_v2, R.id.home_user_center, R.id.home_change_user,
				R.id.home_logout, R.id.home_logout_all, R.id.home_logout_define };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.home_logout_login).setOnClickListener(new HomeLogoutLoginClickListener(this));
	}

	@Override
	public void onClick(View v) {
		EldatiaManager manager = EldatiaManager.getIntance(this);
		// Case labels must be compile-time constants, so this switch depends on the R.id values
		// being final.
		switch (v.getId()) {
		case R.id.home_pay:
			manager.showPaymentView(CUSTOM_DATA, new HomePaymentCallback(this));
			break;
		case R.id.home_pay_v2:
			// Only the V2 payment passes AMOUNT (1.0); the first payment sends just CUSTOM_DATA.
			manager.showPaymentViewV2(CUSTOM_DATA, AMOUNT, new HomePaymentV2Callback(this));
			break;
		case R.id.home_user_center:
			manager.showUserCenter(new HomeUserCenterCallback(this));
			break;
		case R.id.home_change_user:
			manager.showChangeUser(new HomeLoginCallback(this));
			break;
		case R.id.home_logout:
			manager.logout(new HomeLogoutRedirectCallback(this));
			break;
		case R.id.home_logout_all:
			manager.logoutAll(new HomeLogoutFinishCallback(this));
			break;
		case R.id.home_logout_define:
			manager.logoutAllDefine(new HomeLogoutToastCallback(this));
			break;
		}
	}
}

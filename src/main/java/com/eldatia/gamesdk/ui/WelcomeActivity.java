/*
 * Entry screen that binds four buttons to itself, initialises EldatiaManager in onCreate, and
 * sends clicks to the manager's register or login screens or to LoginActivity. Because init runs
 * in onCreate before any click can arrive, SdkGlobals.initModel is already set when the login or
 * register screen is requested. onActivityResult turns a returned pay_result into an alert dialog.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.dortatra.saint.zhd.R;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.utils.Logger;

public class WelcomeActivity extends Activity implements View.OnClickListener {
    private final String tag = "WelcomeActivity";
    private Button loginButton;
    private Button defineLoginButton;
    private Button registerButton;
    private Button extraButton;
    Handler handler = new Handler();

    final void startAutoUpdate(){
        // Passes true as autoUpdate's flag. The request is ignored unless init has already stored
        // a model.
        EldatiaManager.getIntance(this).autoUpdate(new WelcomeUpdateListener(this), true);
    }

    public static void launch(Context context) {
        // Static helper for reopening this screen from another Context, as HomeUserCenterCallback
        // does after a logout.
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /* 处理结果 */
        if (data == null) {
            // With no Intent, nothing is shown. pay_result is compared ignoring case. Any other
            // value leaves the message empty, but the dialog still appears: "SUCCESS" gives 支付成功！,
            // while "pending" gives an empty message.
            return;
        }
        String str = "";
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            str = "支付成功！";
        } else if (result.equalsIgnoreCase("fail")) {
            str = "支付失败！";
        } else if (result.equalsIgnoreCase("cancel")) {
            str = "用户取消了支付";
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("支付结果通知");
        alert.setMessage(str);
        alert.setInverseBackgroundForced(true);
        alert.setNegativeButton("确定", new DismissDialogListener(this));
        alert.create().show();
    }

    @Override
    public void onClick(View view) {// 登陆和其他按钮的原生点击监听事件的回调方法-负责WebView界面的展现

        switch (view.getId()) {
            case R.id.register:
                Logger.verbose("register", "register");
                EldatiaManager.getIntance(this).showRegistererView(new WelcomeRegisterListener(this));
                break;
            case R.id.login:
                // Login goes through showLoginView directly, not EldatiaManager.login, so no
                // ManagerLoginCallback sits in front of WelcomeLoginListener.
                EldatiaManager.getIntance(this).showLoginView(new WelcomeLoginListener(this));
                break;
            case R.id.define_login:
                Logger.verbose("define_login", "define_login");
                // Custom login moves to LoginActivity and finishes this screen, so pressing Back
                // there does not return here.
                LoginActivity.start(this);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.eldatia_welcome);

        // The views come from the eldatia_welcome layout. All four buttons share this activity as
        // their click listener, and onClick dispatches by view id.
        loginButton = (Button) this.findViewById(R.id.login);
        defineLoginButton = (Button) this.findViewById(R.id.define_login);
        registerButton = (Button) this.findViewById(R.id.register);
        extraButton = (Button) this.findViewById(R.id.extra);
        loginButton.setOnClickListener(this);
        defineLoginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        // Setting channel, app and merchant ids makes init use this object as the shared model
        // instead of reading manifest meta-data.
        InitModel initModel = new InitModel();
        initModel.mChannelId = "YOUR_CHANNEL_ID_1";
        initModel.mAreaId = "001";
        initModel.mAppId = "YOUR_APP_ID_1";
        initModel.mMerchantId = "YOUR_MERCHANT_ID_1";
        initModel.mChannelId = "YOUR_CHANNEL_ID_2";

        EldatiaManager.getIntance(this).init(initModel, new WelcomeInitListener(this));

        EldatiaManager.getIntance(this).isLogin();

        // Registers BackKeyToastListener with WebActivity for its back-key handling; no screen is
        // opened here.
        EldatiaManager.getIntance(this).showLoginBackView(new BackKeyToastListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

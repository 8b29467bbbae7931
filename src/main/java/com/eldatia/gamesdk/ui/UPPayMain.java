/*
 * Starts a payment for one transaction number. With a number, it calls com.a.a.a with the
 * activity, the number and a fixed mode, and shows an install prompt when the call returns 2 or
 * -1. With an empty number, it shows an order-failure dialog instead.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class UPPayMain {
    private String transactionNumber = ""; // 银联交易流水号
    Activity activity = null;
    private String payMode = "00"; // 支付模式

    public UPPayMain(Activity mainActivity, String tn) {
        activity = mainActivity;
        transactionNumber = tn;
    }

    /**
     * 调起银联支付控件来支付
     */

    public void uppayAex() {
        // The transaction number must not be null, because equals is called on it.
        if (!transactionNumber.equals("")) {
            Log.d("test", "start UPPayAssistEx tn :" + transactionNumber);
            int ret = com.a.a.a(activity, null, null, transactionNumber, payMode);
            Log.d("test", "start UPPayAssistEx ret :" + ret);
            if (ret == 2 || ret == -1) {
                Log.e("test", " plugin not found or need upgrade!!!");

                // 弹出对话框提示用户安装
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                // The 确定 label goes in the negative slot with the confirm listener, and 取消 goes in
                // the positive slot with the dismiss listener; each listener follows its label,
                // not the slot.
                builder.setNegativeButton("确定", new UPPayConfirmClickListener(this));
                builder.setPositiveButton("取消", new UPPayDismissListener(this));
                builder.create().show();
            }
            Log.e("test", "" + ret);
        }else{
            //订单获取失败，通知用户
        	AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        	builder.setTitle("提示");
        	builder.setMessage("获取订单失败");
        	builder.setNegativeButton("确定", new UPPayCancelListener(this));
        	builder.create().show();
        }
    }
}

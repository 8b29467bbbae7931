/*
 * Handles the update-check reply. A failed request becomes a model marked as having no new
 * version, and a reply with a new version may open a download dialog first. In both handled cases
 * the auto-update listener receives the model; other message codes are ignored.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.model.LoadInfoModel;

/**
 * 检查升级结果处理
 */
class UpdateCheckHandler extends Handler {

	final EldatiaManager manager;

	/** 有新版本时是否弹出升级提示框 */
	private final boolean showDialog;

	/**
	 * @param showDialog
	 *            有新版本时是否弹出升级提示框
	 */
	UpdateCheckHandler(EldatiaManager manager, boolean showDialog) {
		this.manager = manager;
		this.showDialog = showDialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadInfoModel loadInfoModel;
		switch (msg.what) {
		case -1: // 请求失败
			loadInfoModel = new LoadInfoModel();
			loadInfoModel.mVersionState = false;
			manager.mAutoUpdateCallbackListener.callback(loadInfoModel);
			break;
		case 1:
			// For code 1, msg.obj must be a non-null LoadInfoModel, since its fields are read
			// straight away.
			loadInfoModel = (LoadInfoModel) msg.obj;
			// The dialog needs showDialog, a new version, and the manager's context to be a
			// still-running Activity; the cast throws if that context is not an Activity.
			if (showDialog && loadInfoModel.mVersionState && !((Activity) EldatiaManager.mContext).isFinishing()) {
				// 升级提示框
				manager.mDownAlertDialog = new AlertDialog.Builder(EldatiaManager.mContext)
						.setTitle("下载更新")
						.setMessage(loadInfoModel.mDownExplain)
						.setPositiveButton("确定",
								new DownloadConfirmListener(this, loadInfoModel))
						.setNegativeButton("取消", new UpdateCancelListener(this));
				if (manager.mDownAlertDialog != null && !((Activity) EldatiaManager.mContext).isFinishing()) {
					manager.mDownAlertDialog.show();
				}
			}
			manager.mAutoUpdateCallbackListener.callback(loadInfoModel);
			break;
		}
	}
	
}

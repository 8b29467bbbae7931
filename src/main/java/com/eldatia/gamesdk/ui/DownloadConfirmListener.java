/*
 * Handles the confirm button of the update dialog built by UpdateCheckHandler. For a usable
 * download address it clears the stored download progress and broadcasts a download request
 * carrying the address. It then tells the auto-update listener that confirm was chosen and caches
 * the download explanation.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.manager.service.PushService;
import com.eldatia.gamesdk.utils.UserPreferences;

/**
 * 确定下载监听器
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null address, or one that contains the text null, ends the click silently: no
        // broadcast, no toast and no dialogClick(0).
        if (model.mDownUrl == null || model.mDownUrl.contains("null")) {
            return;
        }

        // 初始化下载中断数据
        UserPreferences.getInstance(EldatiaManager.mContext).putLong("fileSize", 0);
        UserPreferences.getInstance(EldatiaManager.mContext).putLong("complelete", 0);

        Intent intent = new Intent();
        intent.setAction(PushService.BroadData);

        Bundle bundle = new Bundle();
        bundle.putString("type", "DOWNLOAD");// 下载类型
        bundle.putString("url", model.mDownUrl);// 下载地址

        intent.putExtras(bundle);
        Toast.makeText(EldatiaManager.mContext, "下载更新中，请稍等...", Toast.LENGTH_LONG).show();
        EldatiaManager.mContext.sendBroadcast(intent);
        // 通知自动更新回调：确定下载
        parent.manager.mAutoUpdateCallbackListener.dialogClick(0);

        // 点击确定下载后，缓存当前的数据
        UserPreferences.getInstance(EldatiaManager.mContext).putString("downExplain", model.mDownExplain);
    }

    /** 所属的升级处理器 */
    private final UpdateCheckHandler parent;


    /** 请求完成之后的下载信息数据model */
    private final LoadInfoModel model;

    /**
     * @param model 自动更新返回的下载信息数据
     */
    DownloadConfirmListener(UpdateCheckHandler parent, LoadInfoModel model) {
        this.parent = parent;
        this.model = model;
    }
}

/*
 * Receives update-check info models and the index of the clicked dialog button.
 */
package com.eldatia.gamesdk.ui.listener;

import com.eldatia.gamesdk.data.model.LoadInfoModel;

public interface AutoUpdateCallbackListener {
	public abstract void callback(LoadInfoModel infoModel);
	public abstract void dialogClick(int which);
}

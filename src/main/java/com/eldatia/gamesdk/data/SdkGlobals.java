/*
 * Holds process-wide mutable state in public static fields: the current user, init data, the
 * notification download percentage, a package name and an error code.
 */
package com.eldatia.gamesdk.data;

import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.UserModel;

/*
@description:  SDK用户操作缓存
*/
public class SdkGlobals {
	public static UserModel userModel = null;//用户信息
	public static InitModel initModel;//初始化信息
	public static int downloadProgress = 0;//通知栏显示的下载进度（百分比）
	public static String gamePackage = "com.eldatia.game";
	public static int errorCode = 0;
}

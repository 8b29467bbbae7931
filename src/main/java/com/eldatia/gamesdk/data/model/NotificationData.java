/*
 * Plain data holder for one notification; every field, num included, is a string.
 */
package com.eldatia.gamesdk.data.model;

public class NotificationData {
	public String type;
	public String id;
	public String url;
	public String num;
	public String iconPath;
	public String title;
	public String content;
}

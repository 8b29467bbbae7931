/*
 * Abstract Parcelable base for the data models, carrying a numeric id; writeToParcel writes
 * nothing and describeContents returns 0.
 */
package com.eldatia.gamesdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseModel implements Parcelable {
	public static final String FIELD_ID = "id";
	public long mID;

	public void writeToParcel(Parcel dest, int flags) {
	}

	public BaseModel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

}

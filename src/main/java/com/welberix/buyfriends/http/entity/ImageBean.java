/*
 * Carries an image's thumbnail and a jump_url string through a Parcel. Both strings are written
 * and read in that order. Neither field has a public accessor in this class.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {
    private String thumbnail;
    private String jump_url;

    public ImageBean() {
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(jump_url);
    }

    public ImageBean(Parcel in) {
        thumbnail = in.readString();
        jump_url = in.readString();
    }
}

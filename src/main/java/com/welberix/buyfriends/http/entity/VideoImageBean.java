/*
 * Describes one media item with a link, an integer video marker, an extension and a second link
 * field named short_img, and passes it between Android components as a Parcelable. Only the link
 * and the marker have setters; ext is set only from a Parcel.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoImageBean implements Parcelable {

    private String img_url;
    private int is_video;
    private String ext;
    private String short_img;

    public VideoImageBean() {
    }


    public final String getImgUrl() {
        return img_url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int getIsVideo() {
        return is_video;
    }

    public final void setImgUrl(String value) {
        img_url = value;
    }

    public final void setIsVideo(int isVideo) {
        is_video = isVideo;
    }

    /**
     * Sets the field to an empty string rather than null, so it is still written to the Parcel as
     * a string value.
     */
    public final void clearShortImg() {
        short_img = "";
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img_url);
        dest.writeInt(is_video);
        dest.writeString(ext);
        dest.writeString(short_img);
    }

    public static final Creator<VideoImageBean> CREATOR = new Creator<VideoImageBean>() {
        @Override
        public VideoImageBean createFromParcel(Parcel p) {
            return new VideoImageBean(p);
        }

        @Override
        public VideoImageBean[] newArray(int size) {
            return new VideoImageBean[size];
        }
    };
    /**
     * Reads the four fields in the same order and with the same types that writeToParcel writes
     * them.
     */
    public VideoImageBean(Parcel p) {
        img_url = p.readString();
        is_video = p.readInt();
        ext = p.readString();
        short_img = p.readString();
    }

}

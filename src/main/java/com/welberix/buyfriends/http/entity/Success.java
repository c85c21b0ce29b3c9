/*
 * Carries one resolved address, split into country, province, city, district, street, street
 * number, free-form address and landmark, plus latitude, longitude and a success flag. It can
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and with the same types, or later fields are read from
 * the wrong positions.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   : 地址存放类
 *
 */
public class Success implements Parcelable {

    private String country; //国家
    private String province;//省份
    private String city;    //城市
    private String district;//区县
    private String street; //街道
    private String streetNumber;//街道号码
    private String address;//地址
    private String building;//标志性建筑
    private double lat;  //纬度
    private double lng;  //经度
    private boolean success;               //请求成功

    public Success() {
    }
    public Success(Parcel p) {
        country = p.readString();
        province = p.readString();
        city = p.readString();
        district = p.readString();
        street = p.readString();
        streetNumber = p.readString();
        address = p.readString();
        building = p.readString();
        lat = p.readDouble();
        lng = p.readDouble();
        // Parcel.readBoolean exists only from API 29, so on older devices success is neither
        // written nor read and stays false. The write side uses the same check so both ends agree.
        if (Build.VERSION.SDK_INT >= 29) {
            success = p.readBoolean();
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeString(address);
        dest.writeString(building);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        if (Build.VERSION.SDK_INT >= 29) {
            dest.writeBoolean(success);
        }
    }

    public static final Creator<Success> CREATOR = new Creator<Success>() {
        @Override
        public Success createFromParcel(Parcel p) {
            return new Success(p);
        }

        @Override
        public Success[] newArray(int size) {
            return new Success[size];
        }
    };

}

/*
 * Holds a postal address with latitude and longitude so it can be passed between Android
 * components as a Parcelable. The Parcel constructor reads back fields in the exact order
 * writeToParcel writes them, which is country first and not the order the fields are declared in.
 * The string getters that normalise null return an empty string.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {
    private String province;
    private String city;
    private String country;
    private String district;
    private String street;
    private String streetNumber;
    private String address;
    private String building;
    private double lat;
    private double lng;

    public AddressBean() {
    }

    /**
     * Reads must follow writeToParcel's sequence exactly: eight strings, then lat, then lng.
     * Adding a field means inserting it at the same position in both methods.
     */
    public AddressBean(Parcel in) {
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNumber = in.readString();
        address = in.readString();
        building = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    /**
     * Like the country, district and province getters, this stores "" back into the field when it
     * is null. A later writeToParcel then writes an empty string instead of null. getStreet
     * returns the stored value unchanged.
     */
    public String getCity() {
        if (city == null) {
            city = "";
        }
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountry() {
        if (country == null) {
            country = "";
        }
        return country;
    }

    public String getDistrict() {
        if (district == null) {
            district = "";
        }
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getProvince() {
        if (province == null) {
            province = "";
        }
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * readString gives null back for a null written here, so unset fields stay null after a round
     * trip through a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
    }
}

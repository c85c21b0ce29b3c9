/*
 * Holds a user profile (identity, names, location, contact, rating, follow counts, image link,
 * post quota and timestamps) and passes it between Android components as a Parcelable. Helpers
 * build display text from the raw fields: getFullName and getAddress merge two parts, and
 * getImageUri turns the image link into a Uri. The city, first-name, last-name and street getters
 * replace a null field with an empty string and store it, so after such a call the field itself is
 * no longer null.
 */
package com.welberix.buyfriends.http.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import text.StringUtils;

public class UserInfoBean implements Parcelable {

    private int id;
    private String firstName;
    private String lastName;
    private double lat;
    private double lng;
    private String phone;
    private String city;
    private String street;
    private float rating;
    private int followers;
    private int followings;
    private String imageURL;
    private String description;
    private String email;
    private String verifyCode;
    private String country;
    private String province;
    private String ratingCount;
    private String sold;
    private String responseTime;
    private int freePostCount;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;

    public UserInfoBean() {}

    /**
     * Merges two parts for display. If either part is null the result is an empty string; if one
     * is empty the other is returned alone; otherwise both go to StringUtils.join with a space
     * between them. For example ("Ann", "") gives "Ann" and (null, "Lee") gives "".
     */
    public static String joinWithSpace(String first, String second) {
        if (first == null || second == null) {
            return "";
        }
        if (first.isEmpty() || second.isEmpty()) {
            return first.isEmpty() ? second : first;
        }
        return StringUtils.join(first, " ", second);
    }

    public final Uri getImageUri() {
        // With no usable link the empty string is parsed, so callers always get a Uri object
        // rather than null.
        return Uri.parse((hasImage() ? imageURL : ""));
    }

    public final String getFullName() {
        // Passes the fields directly rather than going through getFirstName and getLastName, so a
        // null name still makes the whole result empty.
        return joinWithSpace(firstName, lastName);
    }

    public final void setCity(String value) {
        city = value;
    }

    public final void setCountry(String value) {
        country = value;
    }

    public final void setFirstName(String value) {
        firstName = value;
    }

    public final void setImageURL(String value) {
        imageURL = value;
    }

    public final void setLastName(String value) {
        lastName = value;
    }

    public final void setLat(double value) {
        lat = value;
    }

    public final void setLng(double value) {
        lng = value;
    }

    public final void setProvince(String value) {
        province = value;
    }

    public final void setStreet(String value) {
        street = value;
    }

    public final String getAddress() {

        // Applies the same rule as joinWithSpace to city and street: a null in either gives "",
        // and an empty one yields the other alone.
        if (city == null || street == null) {
            return "";
        }
        if (city.isEmpty() || street.isEmpty()) {
            return city.isEmpty() ? street : city;
        }
        return StringUtils.join(city, " ", street);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Replaces null with "" and keeps it, which also changes what getAddress and writeToParcel see
     * afterwards.
     */
    public final String getCity() {
        if (city == null) {
            city = "";
        }
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getFirstName() {
        if (firstName == null) {
            firstName = "";
        }
        return firstName;
    }

    public final int getFollowers() {
        return followers;
    }

    public final int getFollowings() {
        return followings;
    }

    public final int getFreePostCount() {
        return freePostCount;
    }

    public final int getId() {
        return id;
    }

    public final String getImageURL() {
        return imageURL;
    }

    public final String getLastName() {
        if (lastName == null) {
            lastName = "";
        }
        return lastName;
    }

    public final double getLat() {
        return lat;
    }

    public final double getLng() {
        return lng;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getProvince() {
        return province;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field order and types here must match the Parcel constructor exactly; a new field has to
        // be added at the same position in both.
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(phone);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeFloat(rating);
        dest.writeInt(followers);
        dest.writeInt(followings);
        dest.writeString(imageURL);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(verifyCode);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(ratingCount);
        dest.writeString(sold);
        dest.writeString(responseTime);
        dest.writeInt(freePostCount);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(deletedAt);
    }

    public final float getRating() {
        return rating;
    }

    public final String getStreet() {
        if (street == null) {
            street = "";
        }
        return street;
    }

    /**
     * Returns true only for a non-null, non-empty link; a link made only of spaces still counts as
     * an image.
     */
    public final boolean hasImage() {
        return (imageURL != null) && !imageURL.isEmpty();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel p) {
            return new UserInfoBean(p);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Reads values back in the order writeToParcel wrote them; no defaults are applied, so strings
     * written as null come back as null.
     */
    public UserInfoBean(Parcel p) {
        id = p.readInt();
        firstName = p.readString();
        lastName = p.readString();
        lat = p.readDouble();
        lng = p.readDouble();
        phone = p.readString();
        city = p.readString();
        street = p.readString();
        rating = p.readFloat();
        followers = p.readInt();
        followings = p.readInt();
        imageURL = p.readString();
        description = p.readString();
        email = p.readString();
        verifyCode = p.readString();
        country = p.readString();
        province = p.readString();
        ratingCount = p.readString();
        sold = p.readString();
        responseTime = p.readString();
        freePostCount = p.readInt();
        createdAt = p.readString();
        updatedAt = p.readString();
        deletedAt = p.readString();
    }

}

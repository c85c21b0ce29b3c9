/*
 * Holds the filter choices for a product query: brand, model, colour, year, processor, generation
 * and hardware sizes. Every choice is a nullable String that starts as null. It can be passed as a
 * Parcelable, and writeToParcel and the Parcel constructor walk the eleven fields in one shared
 * order.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterBean implements Parcelable {
    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * without the setters.
     */
    String brandId = null;
    String moduleId = null;
    String colorId = null;
    String year = null;
    String processorId = null;
    String generation = null;
    String ram = null;
    String ssd = null;
    String hdd = null;
    String screenSize = null;
    String storage = null;

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getSsd() {
        return ssd;
    }

    public void setSsd(String ssd) {
        this.ssd = ssd;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    /**
     * Field order here is the contract with the Parcel constructor. writeString accepts null and
     * readString returns it, so filters that were never set come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(moduleId);
        dest.writeString(colorId);
        dest.writeString(year);
        dest.writeString(processorId);
        dest.writeString(generation);
        dest.writeString(ram);
        dest.writeString(ssd);
        dest.writeString(hdd);
        dest.writeString(screenSize);
        dest.writeString(storage);
    }

    public FilterBean() {
    }

    /**
     * Reads the eleven strings in the same order writeToParcel wrote them. A new field must be
     * added at the same position in both methods.
     */
    public FilterBean(Parcel in) {
        brandId = in.readString();
        moduleId = in.readString();
        colorId = in.readString();
        year = in.readString();
        processorId = in.readString();
        generation = in.readString();
        ram = in.readString();
        ssd = in.readString();
        hdd = in.readString();
        screenSize = in.readString();
        storage = in.readString();
    }

    public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel in) {
            return new FilterBean(in);
        }

        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };

    public String getHdd() {
        return hdd;
    }

    public void setHdd(String hdd) {
        this.hdd = hdd;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getProcessorId() {
        return processorId;
    }

    public void setProcessorId(String processorId) {
        this.processorId = processorId;
    }
}

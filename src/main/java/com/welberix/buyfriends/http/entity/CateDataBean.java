/*
 * Carries the option lists for categories, colours and processors, and lets all of them be passed
 * as Parcelables. CateBean refers to itself through its product-model and brand lists, so a
 * category can hold nested entries of the same type to any depth. Each nested class writes its
 * fields in one fixed order, and its Parcel constructor reads them back in that same order.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CateDataBean implements Parcelable {
    /**
     * All three lists start empty, so a default-constructed instance never returns null from its
     * getters.
     */
    private List<CateBean> categories = new ArrayList<>();
    private List<ColorsBean> colors = new ArrayList<>();
    private List<ProcessorsBean> processors = new ArrayList<>();

    public CateDataBean() {
    }


    /**
     * categories is replaced by the list that createTypedArrayList builds. colors and processors
     * are filled in place: readList appends to the empty lists created by the field initialisers.
     * The class loaders let readList rebuild the elements by class name.
     */
    public CateDataBean(Parcel in) {
        categories = in.createTypedArrayList(CateBean.CREATOR);
        in.readList(colors, ColorsBean.class.getClassLoader());
        in.readList(processors, ProcessorsBean.class.getClassLoader());
    }

    public static final Creator<CateDataBean> CREATOR = new Creator<CateDataBean>() {
        @Override
        public CateDataBean createFromParcel(Parcel in) {
            return new CateDataBean(in);
        }

        @Override
        public CateDataBean[] newArray(int size) {
            return new CateDataBean[size];
        }
    };

    public List<CateBean> getCategories() {
        return categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ColorsBean> getColors() {
        return colors;
    }

    public List<ProcessorsBean> getProcessors() {
        return processors;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side must match these calls exactly. writeTypedList pairs with
        // createTypedArrayList. writeList, which records each element's class, pairs with
        // readList.
        dest.writeTypedList(categories);
        dest.writeList(colors);
        dest.writeList(processors);
    }

    /**
     * One entry of the category tree. ProductModels and Brands hold children of the same type, so
     * one class describes categories, brands and models alike.
     */
    public static class CateBean implements Parcelable {
        private List<CateBean> ProductModels = new ArrayList<>();
        private List<CateBean> Brands = new ArrayList<>();
        private int id;
        private int brandId;
        private String name;
        private String value;
        private String icon;
        private String type;
        private int categoryId;
        private String createdAt;
        private String updatedAt;
        private String deletedAt;

        /**
         * Builds a plain name/value entry. The ids stay 0, the other strings stay null and both
         * child lists stay empty.
         */
        public CateBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Reading uses this class's own CREATOR for both child lists, so nested entries are
         * rebuilt recursively to the depth they were written. Both lists come first, then the
         * scalars, matching writeToParcel.
         */
        public CateBean(Parcel in) {
            ProductModels = in.createTypedArrayList(CREATOR);
            Brands = in.createTypedArrayList(CREATOR);
            id = in.readInt();
            brandId = in.readInt();
            name = in.readString();
            value = in.readString();
            icon = in.readString();
            type = in.readString();
            categoryId = in.readInt();
            createdAt = in.readString();
            updatedAt = in.readString();
            deletedAt = in.readString();
        }

        public CateBean() {

        }

        public static final Creator<CateBean> CREATOR = new Creator<CateBean>() {
            @Override
            public CateBean createFromParcel(Parcel in) {
                return new CateBean(in);
            }

            @Override
            public CateBean[] newArray(int size) {
                return new CateBean[size];
            }
        };

        public List<CateBean> getBrands() {
            return Brands;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CateBean> getProductModels() {
            return ProductModels;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        /**
         * Writes both child lists first, which recurses into every descendant, then writes the
         * scalars in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(ProductModels);
            dest.writeTypedList(Brands);
            dest.writeInt(id);
            dest.writeInt(brandId);
            dest.writeString(name);
            dest.writeString(value);
            dest.writeString(icon);
            dest.writeString(type);
            dest.writeInt(categoryId);
            dest.writeString(createdAt);
            dest.writeString(updatedAt);
            dest.writeString(deletedAt);
        }
    }

    /**
     * A colour option made of an id, a name and a colour string. It is parcelled as id, name,
     * colour.
     */
    public static class ColorsBean implements Parcelable {
        private int id;
        private String name;
        private String color;

        public ColorsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            color = in.readString();
        }


        public ColorsBean() {

        }

        public static final Creator<ColorsBean> CREATOR = new Creator<ColorsBean>() {
            @Override
            public ColorsBean createFromParcel(Parcel in) {
                return new ColorsBean(in);
            }

            @Override
            public ColorsBean[] newArray(int size) {
                return new ColorsBean[size];
            }
        };

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return id;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(color);
        }
    }

    /**
     * A processor option. Only the id and the name are parcelled, in that order.
     */
    public static class ProcessorsBean implements Parcelable {
        private int id;
        private String name;

        public ProcessorsBean() {
        }

        public ProcessorsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        public static final Creator<ProcessorsBean> CREATOR = new Creator<ProcessorsBean>() {
            @Override
            public ProcessorsBean createFromParcel(Parcel in) {
                return new ProcessorsBean(in);
            }

            @Override
            public ProcessorsBean[] newArray(int size) {
                return new ProcessorsBean[size];
            }
        };

        public int getId() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }
    }
}

/*
 * Represents a listed product with seller, pricing, status, distance and category ids. It can nest
 * a UserInfoBean and two ComputerBean hardware specs under computer and phone. writeToParcel and
 * the Parcel constructor move these fields in one long fixed sequence. isOwnedByCurrentUser
 * compares the seller id with the user id stored in MMKV. ComputerBean holds hardware attributes
 * as integer codes.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class Product implements Parcelable {
    /**
     * Integer ids and counts default to 0 and strings to null when the server omits them. images
     * and price are kept as strings.
     */
    private int id, userId, categoryId, condition, delivery, offerCount;
    private String name, description, price, paymentMethod, video, images;
    private String year, createdAt, updatedAt, deletedAt;
    private int computerId, brandId, modelId, colorId, buyerId;
    private String phoneId;
    private boolean sold, active;
    private double distance;
    private UserInfoBean user;

    private ComputerBean computer;
    private ComputerBean phone;
    /**
     * This nested product is not part of the parcel sequence, so it is null on an instance rebuilt
     * from a Parcel.
     */
    private Product product;

    public Product() {

    }

    /**
     * Every read must line up with the matching write in writeToParcel. A single misplaced field
     * shifts every later read and corrupts the rest of the object.
     */
    public Product(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        categoryId = in.readInt();
        name = in.readString();
        description = in.readString();
        price = in.readString();
        condition = in.readInt();
        delivery = in.readInt();
        paymentMethod = in.readString();
        video = in.readString();
        images = in.readString();
        offerCount = in.readInt();
        computerId = in.readInt();
        phoneId = in.readString();
        brandId = in.readInt();
        modelId = in.readInt();
        colorId = in.readInt();
        buyerId = in.readInt();
        year = in.readString();
        // From Android Q onward, readBoolean is used to match the writeBoolean call on the same
        // API level. Older levels use an int, where 1 means true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sold = in.readBoolean();
        } else {
            sold = in.readInt() == 1 ? true : false;
        }
        // active travels as one byte: 1 for true, 0 for false, and any non-zero byte reads as
        // true.
        active = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        deletedAt = in.readString();
        distance = in.readDouble();
        // writeParcelable accepts null, so user, computer or phone may come back as null and
        // callers must check.
        user = in.readParcelable(UserInfoBean.class.getClassLoader());
        computer = in.readParcelable(ComputerBean.class.getClassLoader());
        phone = in.readParcelable(ComputerBean.class.getClassLoader());
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public UserInfoBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    public String getYear() {
        return year;
    }

    /**
     * Compares the MMKV "user_id" string with userId written in decimal. For example, a stored
     * "42" and userId 42 give true. A missing key gives null and therefore false.
     */
    public boolean isOwnedByCurrentUser() {
        String id = MMKV.defaultMMKV().decodeString("user_id");
        return id != null && id.equals(userId + "");
    }

    public int getBrandId() {
        return brandId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getColorId() {
        return colorId;
    }

    public ComputerBean getComputer() {
        return computer;
    }

    public int getCondition() {
        return condition;
    }

    public int getDelivery() {
        return delivery;
    }

    public String getDescription() {
        return description;
    }

    public double getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public ComputerBean getPhone() {
        return phone;
    }

    /**
     * Mirrors the Parcel constructor field for field, including the SDK-level branch for sold and
     * the byte encoding of active.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeInt(condition);
        dest.writeInt(delivery);
        dest.writeString(paymentMethod);
        dest.writeString(video);
        dest.writeString(images);
        dest.writeInt(offerCount);
        dest.writeInt(computerId);
        dest.writeString(phoneId);
        dest.writeInt(brandId);
        dest.writeInt(modelId);
        dest.writeInt(colorId);
        dest.writeInt(buyerId);
        dest.writeString(year);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(sold);
        } else {
            dest.writeInt(sold ? 1 : 0);
        }
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(deletedAt);
        dest.writeDouble(distance);
        // The flags are passed through to each nested Parcelable's own writeToParcel.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(computer, flags);
        dest.writeParcelable(phone, flags);
    }

    public String getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isSold() {
        return sold;
    }

    /**
     * Hardware attributes stored as integer codes; ram, generation and processorId are read
     * through more than one getter. All eleven ints are parcelled in declaration order, and id has
     * no setter.
     */
    public static class ComputerBean implements Parcelable {
        private int id, ram, processorId, generation, ssd, hdd, screenSize, storage, graphicsCard, machineMode, machineGrade;

        public ComputerBean(Parcel in) {
            id = in.readInt();
            ram = in.readInt();
            processorId = in.readInt();
            generation = in.readInt();
            ssd = in.readInt();
            hdd = in.readInt();
            screenSize = in.readInt();
            storage = in.readInt();
            graphicsCard = in.readInt();
            machineMode = in.readInt();
            machineGrade = in.readInt();
        }

        public ComputerBean() {
        }

        public static final Creator<ComputerBean> CREATOR = new Creator<ComputerBean>() {
            @Override
            public ComputerBean createFromParcel(Parcel in) {
                return new ComputerBean(in);
            }

            @Override
            public ComputerBean[] newArray(int size) {
                return new ComputerBean[size];
            }
        };

        public int getGeneration() {
            return generation;
        }

        /**
         * The cpu series of the edit form is the generation, its memory the ram.
         */
        public int getCpuSeries() {
            return generation;
        }

        public int getMemory() {
            return ram;
        }

        /**
         * Writes the same processorId field as setProcessorId, so the two setters are
         * interchangeable.
         */
        public void setProcessorType(int processorType) {
            this.processorId = processorType;
        }

        /**
         * Graphics card and phone mode and grade codes as the server sends them; 0 when unset.
         */
        public int getGraphicsCard() {
            return graphicsCard;
        }

        public int getMachineMode() {
            return machineMode;
        }

        public int getMachineGrade() {
            return machineGrade;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getHdd() {
            return hdd;
        }

        public int getProcessorId() {
            return processorId;
        }

        public int getRam() {
            return ram;
        }

        public int getScreenSize() {
            return screenSize;
        }

        public int getSsd() {
            return ssd;
        }

        public int getStorage() {
            return storage;
        }

        public void setGeneration(int generation) {
            this.generation = generation;
        }

        public void setHdd(int hdd) {
            this.hdd = hdd;
        }

        public void setProcessorId(int processorId) {
            this.processorId = processorId;
        }

        public void setRam(int ram) {
            this.ram = ram;
        }

        public void setScreenSize(int screenSize) {
            this.screenSize = screenSize;
        }

        public void setSsd(int ssd) {
            this.ssd = ssd;
        }

        public void setStorage(int storage) {
            this.storage = storage;
        }

        /**
         * Order must match the Parcel constructor: id, ram, processorId, generation, ssd, hdd,
         * screenSize, storage, graphicsCard, machineMode, machineGrade.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(ram);
            dest.writeInt(processorId);
            dest.writeInt(generation);
            dest.writeInt(ssd);
            dest.writeInt(hdd);
            dest.writeInt(screenSize);
            dest.writeInt(storage);
            dest.writeInt(graphicsCard);
            dest.writeInt(machineMode);
            dest.writeInt(machineGrade);
        }
    }

}

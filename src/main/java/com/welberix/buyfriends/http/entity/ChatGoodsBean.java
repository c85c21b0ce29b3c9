/*
 * Defines a custom chat message that carries a product card: name, image, two prices, seller and
 * goods ids, and a group id. The messaging library calls encode to turn it into UTF-8 JSON bytes
 * for sending, and the byte[] constructor to rebuild it from received bytes. The Parcel
 * constructor and writeToParcel pass it between components using the library's ParcelUtils, with
 * one fixed field order.
 */
package com.welberix.buyfriends.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this message type to the messaging library. Sender and receiver must
 * register the same string for the bytes to decode into this class.
 */
@MessageTag(value = "buyfriends:mychatbean", flag = 1)
public class ChatGoodsBean extends MessageContent {
    private String name;
    private String image;
    private String price_real;
    private String price_order;
    private int sell_id;

    private int goods_id;
    private String groupId;


    /**
     * Each key is copied only if it is present. Absent keys leave strings null and ints 0. For
     * example, {"name":"Lamp","sell_id":7} gives name "Lamp" and sell_id 7, while image stays null
     * and goods_id stays 0. If JSON parsing fails, the exception is printed and any fields already
     * assigned keep their values.
     */
    public ChatGoodsBean(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject jsonObj;

        try {
            jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name"))
                name = jsonObj.optString("name");

            if (jsonObj.has("image"))
                image = jsonObj.optString("image");

            if (jsonObj.has("price_real"))
                price_real = jsonObj.optString("price_real");
            if (jsonObj.has("price_order"))
                price_order = jsonObj.optString("price_order");
            if (jsonObj.has("sell_id"))
                sell_id = jsonObj.optInt("sell_id");
            if (jsonObj.has("goods_id"))
                goods_id = jsonObj.optInt("goods_id");

            if (jsonObj.has("groupId"))
                groupId = jsonObj.optString("groupId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 给消息赋值。
     *
     * @param in 实现Parcelable接口所必须要有的属性。
     */
    public ChatGoodsBean(Parcel in) {

        // Reads with ParcelUtils in the same order writeToParcel writes: four strings, two ints,
        // then groupId.
        name = ParcelUtils.readFromParcel(in);
        image = ParcelUtils.readFromParcel(in);
        price_real = ParcelUtils.readFromParcel(in);
        price_order = ParcelUtils.readFromParcel(in);
        sell_id = ParcelUtils.readIntFromParcel(in);
        goods_id = ParcelUtils.readIntFromParcel(in);
        groupId = ParcelUtils.readFromParcel(in);
    }

    public ChatGoodsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds JSON with the same keys the byte[] constructor looks for. With org.json, putting a
     * null value removes the key, so null strings are left out and decode back to null. Returns
     * null only if UTF-8 encoding throws.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("name", getName());
            jsonObj.put("image", getImage());
            jsonObj.put("price_real", getPrice_real());
            jsonObj.put("price_order", getPrice_order());
            jsonObj.put("sell_id", getSell_id());
            jsonObj.put("goods_id", getGoods_id());
            jsonObj.put("groupId", getGroupId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice_order() {
        return price_order;
    }

    public String getPrice_real() {
        return price_real;
    }

    public int getSell_id() {
        return sell_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice_order(String price_order) {
        this.price_order = price_order;
    }

    public void setPrice_real(String price_real) {
        this.price_real = price_real;
    }

    public void setSell_id(int sell_id) {
        this.sell_id = sell_id;
    }

    /**
     * Order must match the Parcel constructor. The ints are written through the int overload of
     * ParcelUtils.writeToParcel and read back with readIntFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, image);
        ParcelUtils.writeToParcel(dest, price_real);
        ParcelUtils.writeToParcel(dest, price_order);
        ParcelUtils.writeToParcel(dest, sell_id);
        ParcelUtils.writeToParcel(dest, goods_id);
        ParcelUtils.writeToParcel(dest, groupId);
    }

    public static final Creator<ChatGoodsBean> CREATOR = new Creator<ChatGoodsBean>() {
        @Override
        public ChatGoodsBean createFromParcel(Parcel source) {
            return new ChatGoodsBean(source);
        }

        @Override
        public ChatGoodsBean[] newArray(int size) {
            return new ChatGoodsBean[size];
        }
    };
}

/*
 * Pairs the path of an XML print file with a map of extra string parameters. Both travel between
 * processes as a Parcelable, with the path written first and the map second.
 */
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 对应打印xml信息
 */
@SuppressWarnings("unused")
public class XmlInfo implements Parcelable {

    private String filePath;

    private HashMap params;

    public String getFilePath() {
        return this.filePath;
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        // writeMap stores each key and value with its type tag, so String entries read back as
        // Strings in a new map on the reading side.
        dest.writeMap(params);
    }

    public XmlInfo() {

    }

    /**
     * 构造
     *
     * @param filePath xml打印文件路径
     * @param params   参数补充
     */
    public XmlInfo(String filePath, HashMap<String, String> params) {
        this.filePath = filePath;
        this.params = params;

    }

    public XmlInfo(Parcel parcel) {
        filePath = parcel.readString();
        // Reads in the same order writeToParcel writes: path, then map.
        params = parcel.readHashMap(HashMap.class.getClassLoader());
    }


    public static final Creator<XmlInfo> CREATOR = new Creator<XmlInfo>() {

        @Override
        public XmlInfo createFromParcel(Parcel parcel) {
            return new XmlInfo(parcel);
        }

        @Override
        public XmlInfo[] newArray(int i) {
            return new XmlInfo[i];
        }

    };
}

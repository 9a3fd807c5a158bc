/*
 * Serializable image record from the api. Ids, names, figures, steps and pricing are public
 * fields, and the png, region and color coloring data sit behind accessors.
 */
package com.minovex.learn.to.draw.bean;

import android.text.TextUtils;

import app.util.UrlUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Universal image data from api.
 */
public class ApiImageData implements Serializable {
    /**
     * Final id in app, used as unique identification.
     */
    public String id;
    public String imageID;
    public String name;
    public String figure;
    public String dashImg;
    public String[] colorImageList;

    public String pathColor;
    public int[] steps;
    public Object animation;

    public boolean isHot;
    public boolean isNew;
    public int price;
    /**
     * Defaults to "Pen" unless assigned.
     */
    public String pen = "Pen";

    private String png;
    private String region;
    private String color;

    /**
     * Stored raw and converted through UrlUtils.toHttp on every read.
     */
    public String getPng() {
        return UrlUtils.toHttp(png);
    }

    public String getRegion() {
        return UrlUtils.toHttp(region);
    }

    public String getColor() {
        return color;
    }

    /**
     * Unlike ApiCategoryData, the id is not required here; only png, region and color must be
     * non-empty.
     */
    public boolean isHasColoringData() {
        return !TextUtils.isEmpty(png) &&
                !TextUtils.isEmpty(region) &&
                !TextUtils.isEmpty(color);
    }

    public void setPng(String png) {
        this.png = png;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        // Arrays print through Arrays.toString, so their contents appear and a null array prints
        // "null". png and region print unconverted.
        return "ApiImageData{" +
                "id='" + id + '\'' +
                ", imageID='" + imageID + '\'' +
                ", name='" + name + '\'' +
                ", figure='" + figure + '\'' +
                ", dashImg='" + dashImg + '\'' +
                ", colorImageList=" + Arrays.toString(colorImageList) +
                ", pathColor='" + pathColor + '\'' +
                ", steps=" + Arrays.toString(steps) +
                ", animation=" + animation +
                ", isHot=" + isHot +
                ", isNew=" + isNew +
                ", price=" + price +
                ", pen=" + pen +
                ", png=" + png +
                ", region=" + region +
                ", color=" + color +
                '}';
    }
}

/*
 * Holds one category item for a list: image URLs, favorite state and count, lock, hot and new
 * flags, and a saved drawing attached by callers. The id and figure fields come from
 * ApiHomeCardBean. getItemType reports type 0 for the multi-item adapter.
 */
package com.minovex.learn.to.draw.bean;

import android.text.TextUtils;

import app.database.entity.SavedDrawScreenWork;
import app.util.UrlUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ApiCategoryData extends ApiHomeCardBean implements MultiItemEntity {

    private String color;
    private String dashImg;
    private int favorite_count;
    private boolean favorited;//is like pic or not

    /**
     * Defaults to true, so an object built with the no-arg constructor starts locked until setLock
     * changes it.
     */
    private boolean isLock = true;//is locked or not
    private boolean isHot;//is hot or not
    private boolean isNew;//is new pic or not
    private String png;
    private String region;
    private String scenesImg;

    public int favoriteChangedType;

    /**
     * Leaves color, png and region null, so isHasColoringData returns false until those are set.
     */
    public ApiCategoryData(String id, String figure, boolean isHot, boolean isNew, boolean isLock, boolean favorited) {
        this.id = id;
        this.figure = figure;
        this.isHot = isHot;
        this.isNew = isNew;
        this.isLock = isLock;
        this.favorited = favorited;
    }

    /**
     * False until setFigureLoaded(true) is called.
     */
    private boolean isFigureLoaded;
    private SavedDrawScreenWork mSavedDrawScreenWork;

    public String getColor() {
        return color;
    }

    public String getDashImg() {
        return dashImg;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public String getFigure() {
        return figure;
    }

    public String getId() {
        return id;
    }

    /**
     * The setter stores the raw value, and every read passes it through UrlUtils.toHttp.
     */
    public String getPng() {
        return UrlUtils.toHttp(png);
    }

    public String getRegion() {
        return UrlUtils.toHttp(region);
    }

    public SavedDrawScreenWork getSavedDrawScreenWork() {
        return mSavedDrawScreenWork;
    }

    public String getScenesImg() {
        return scenesImg;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isFigureLoaded() {
        return isFigureLoaded;
    }

    /**
     * Whether the data of this store coloring information or not.
     */
    public boolean isHasColoringData() {
        // All four must be non-null and non-empty. The checks read the raw png and region fields,
        // not the converted getters.
        return !TextUtils.isEmpty(id) &&
                !TextUtils.isEmpty(png) &&
                !TextUtils.isEmpty(region) &&
                !TextUtils.isEmpty(color);
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDashImg(String dashImg) {
        this.dashImg = dashImg;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public void setFavorited(boolean liked) {
        this.favorited = liked;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setFigureLoaded(boolean figureLoaded) {
        isFigureLoaded = figureLoaded;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPng(String png) {
        this.png = png;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSavedDrawScreenWork(SavedDrawScreenWork savedDrawScreenWork) {
        mSavedDrawScreenWork = savedDrawScreenWork;
    }

    public void setScenesImg(String scenesImg) {
        this.scenesImg = scenesImg;
    }

    /**
     * Leaves isLock true and the other flags false.
     */
    public ApiCategoryData() {}

    @Override
    public int getItemType() {
        // Every instance reports the same item type, 0.
        return 0;
    }
}

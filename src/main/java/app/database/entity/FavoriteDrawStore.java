/*
 * Holds one row shaped like the table that DatabaseHelper creates as TABLE_FAVORITE_DRAW, with one
 * field per column from ID to DATE, paired getters and setters, and no logic of its own. Every
 * field is a boxed type, so each value can be null. The object is filled either all at once by the
 * full constructor or field by field after the empty one. The session hook only looks up the
 * matching DAO.
 */
package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;

public class FavoriteDrawStore {
    /**
     * Matches the ID INTEGER PRIMARY KEY column.
     */
    private Long id;
    private String imageId;
    private String name;
    private String figure;
    /**
     * Price and favoriteCount sit in INTEGER columns. Because they are Integer, an unset value
     * reads as null rather than 0, so callers that unbox them must check first.
     */
    private Integer price;
    /**
     * These four flags sit in INTEGER columns of the table. As Boolean they have three states:
     * true, false and null.
     */
    private Boolean isHot;
    private Boolean isNew;
    private Boolean isLock;
    private Boolean favorited;
    private Integer favoriteCount;
    private String scenesImg;
    private String date;

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageId() {
        return this.imageId;
    }

    public Boolean getIsHot() {
        return this.isHot;
    }

    public Boolean getIsLock() {
        return this.isLock;
    }

    public Boolean getIsNew() {
        return this.isNew;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPrice() {
        return this.price;
    }

    public String getScenesImg() {
        return this.scenesImg;
    }

    /**
     * Parameter order follows the column order of the table, with ID first and DATE last.
     */
    public FavoriteDrawStore(Long id, String imageId, String name, String figure,
                             Integer price, Boolean isHot, Boolean isNew, Boolean isLock,
                             Boolean favorited, Integer favoriteCount, String scenesImg, String date) {
        this.id = id;
        this.imageId = imageId;
        this.name = name;
        this.figure = figure;
        this.price = price;
        this.isHot = isHot;
        this.isNew = isNew;
        this.isLock = isLock;
        this.favorited = favorited;
        this.favoriteCount = favoriteCount;
        this.scenesImg = scenesImg;
        this.date = date;
    }

    public FavoriteDrawStore() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public String getFigure() {
        return this.figure;
    }

    public void setScenesImg(String scenesImg) {
        this.scenesImg = scenesImg;
    }

    public void setFavorited(Boolean favorited) {
        this.favorited = favorited;
    }

    public void setIsHot(Boolean isHot) {
        this.isHot = isHot;
    }

    public Boolean getFavorited() {
        return this.favorited;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Integer getFavoriteCount() {
        return this.favoriteCount;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    // Only fetches the DAO; the entity keeps no reference to the session
    public void __setDaoSession(DaoSession newSession) {
        // A null session is skipped without error.
        if (newSession != null) {
            newSession.getFavoriteDrawStoreDao();
        }
    }
}

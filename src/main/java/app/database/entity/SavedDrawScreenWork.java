/*
 * Holds one row shaped like DatabaseHelper's TABLE_SAVED_DRAW, with id, date, bitmapPaths, name,
 * imageId, figure, historySteps, colorPaths and pathsPaths. Unlike the sibling entities, its
 * session hook keeps both the session and its DAO in transient fields. Its toString prints every
 * field, including those references and a field of its own type.
 */
package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;
import com.minovex.learn.to.draw.greendao.dao.SavedDrawScreenWorkDao;

public class SavedDrawScreenWork {
    private Long id;

    private String date;

    private String bitmapPaths;

    private String name;

    private String imageId;

    private String figure;

    private String historySteps;

    private String colorPaths;

    private String pathsPaths;

    /**
     * Transient, so Java serialization skips it. In this class it is set only by __setDaoSession.
     */
    private transient DaoSession daoSession;

    /**
     * Cached DAO for this entity. It is null whenever the session passed in was null.
     */
    private transient SavedDrawScreenWorkDao myDao;

    /**
     * A field of this same type that no method here assigns; only toString reads it.
     */
    private SavedDrawScreenWork savedDrawScreenWork;

    /**
     * Transient key that goes with the field above. Like that field, only toString reads it here.
     */
    private transient Long savedDrawScreenWork__resolvedKey;

    /**
     * Arguments follow the table's column order, from ID through PATHS_PATHS. The session, DAO and
     * self-typed fields stay null.
     */
    public SavedDrawScreenWork(Long id, String date, String bitmapPaths, String name,
                               String imageId, String figure, String historySteps,
                               String colorPaths, String pathsPaths) {
        this.id = id;
        this.date = date;
        this.bitmapPaths = bitmapPaths;
        this.name = name;
        this.imageId = imageId;
        this.figure = figure;
        this.historySteps = historySteps;
        this.colorPaths = colorPaths;
        this.pathsPaths = pathsPaths;
    }

    public SavedDrawScreenWork() {
    }

    public void setColorPaths(String colorPaths) {
        this.colorPaths = colorPaths;
    }

    public String getColorPaths() {
        return this.colorPaths;
    }

    public String getDate() {
        return this.date;
    }

    public String getFigure() {
        return this.figure;
    }

    public String getHistorySteps() {
        return this.historySteps;
    }

    public Long getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getPathsPaths() {
        return this.pathsPaths;
    }

    @Override
    public String toString() {
        return "SavedDrawScreenWork{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", bitmapPaths='" + bitmapPaths + '\'' +
                ", name='" + name + '\'' +
                ", imageId='" + imageId + '\'' +
                ", figure='" + figure + '\'' +
                ", historySteps='" + historySteps + '\'' +
                ", colorPaths='" + colorPaths + '\'' +
                ", pathsPaths='" + pathsPaths + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", savedDrawScreenWork=" + savedDrawScreenWork +
                ", savedDrawScreenWork__resolvedKey=" + savedDrawScreenWork__resolvedKey +
                '}';
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setHistorySteps(String historySteps) {
        this.historySteps = historySteps;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return this.imageId;
    }

    public void setPathsPaths(String pathsPaths) {
        this.pathsPaths = pathsPaths;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBitmapPaths() {
        return this.bitmapPaths;
    }

    public void setBitmapPaths(String bitmapPaths) {
        this.bitmapPaths = bitmapPaths;
    }

    public void __setDaoSession(DaoSession newSession) {
        // The session is stored first. A null session also clears the cached DAO, so the two
        // fields stay consistent.
        this.daoSession = newSession;
        myDao = newSession != null ? newSession.getSavedDrawScreenWorkDao() : null;
    }
}

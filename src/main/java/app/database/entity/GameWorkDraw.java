/*
 * Holds one row shaped like DatabaseHelper's TABLE_GAME_DRAW (ID, DATE, PATH, NAME, IMAGE_ID,
 * LOCAL_NAME), plus a modified flag that has no column there. Three constructors cover an empty
 * object, a full row, and a new row with id left null. The session hook only looks up the saved
 * game work DAO.
 */
package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;

public class GameWorkDraw {

    /**
     * Primitive boolean that defaults to false. TABLE_GAME_DRAW has no column for it, and in this
     * class only setModified changes it.
     */
    private boolean modified;

    private Long id;

    private String date;

    private String path;

    private String name;

    private String imageId;

    private String localName;

    public GameWorkDraw(){
    }

    // Only fetches the DAO; the entity keeps no reference to the session
    public void __setDaoSession(DaoSession newSession) {
        // A null session is skipped; otherwise only the DAO lookup runs.
        if (newSession != null) {
            newSession.getSavedGameWorkDao();
        }
    }

    /**
     * Full constructor, with its arguments in column order.
     */
    public GameWorkDraw(Long id, String date, String path, String name,
                        String imageId, String localName) {
        this.id = id;
        this.date = date;
        this.path = path;
        this.name = name;
        this.imageId = imageId;
        this.localName = localName;
    }

    /**
     * Leaves id null, for building an object that has no row id yet.
     */
    public GameWorkDraw(String date, String path, String name,
                        String imageId, String localName) {
        this.date = date;
        this.path = path;
        this.name = name;
        this.imageId = imageId;
        this.localName = localName;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageId() {
        return this.imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getLocalName() {
        return this.localName;
    }

    public String getName() {
        return this.name;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}

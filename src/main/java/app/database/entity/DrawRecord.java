package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;

/**
 * Same id, date and path fields as StepByStep, and it fetches the same table's getStepByStepDao.
 */
public class DrawRecord {

    private Long id;

    private String date;

    private String path;

    public Long getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Arguments follow the order id, date, path, and all may be null.
     */
    public DrawRecord(Long id, String date, String path) {
        this.id = id;
        this.date = date;
        this.path = path;
    }

    public DrawRecord() {
    }

    // Only fetches the DAO; the entity keeps no reference to the session
    public void __setDaoSession(DaoSession newSession) {
        if (newSession != null) {
            newSession.getStepByStepDao();
        }
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

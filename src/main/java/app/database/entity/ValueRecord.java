/*
 * Holds an id and a single Integer value with getters and setters. The session hook only looks up
 * the value DAO and keeps nothing.
 */
package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;

public class ValueRecord {

    private Long id;
    /**
     * Boxed, so an unset value reads as null rather than 0.
     */
    private Integer value;

    public Integer getValue() {
        return this.value;
    }

    public ValueRecord(Long id, Integer value) {
        this.id = id;
        this.value = value;
    }

    public ValueRecord() {
    }

    // Only fetches the DAO; the entity keeps no reference to the session
    public void __setDaoSession(DaoSession newSession) {
        if (newSession != null) {
            newSession.getValueRecordDao();
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}

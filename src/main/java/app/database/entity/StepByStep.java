/*
 * Holds one row shaped like DatabaseHelper's TABLE_STEP_BY_STEP, with ID, DATE and PATH. It offers
 * a full constructor in column order, an empty one for filling through setters, and a session hook
 * that only looks up the matching DAO.
 */
package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;

public class StepByStep {

    private Long id;

    private String date;

    private String path;

    public Long getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public StepByStep(Long id, String date, String path) {
        this.id = id;
        this.date = date;
        this.path = path;
    }

    public StepByStep() {
    }

    // Only fetches the DAO; the entity keeps no reference to the session
    public void __setDaoSession(DaoSession newSession) {
        // Null sessions are skipped.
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

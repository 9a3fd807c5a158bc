/*
 * Holds one row shaped like DatabaseHelper's TABLE_GIFT_DRAW: an id plus a reward identifier
 * string. It has getters, setters and a session hook that only looks up the reward DAO.
 */
package app.database.entity;

import com.minovex.learn.to.draw.greendao.dao.DaoSession;

public class RewardDraw {

    private Long id;

    private String rewardId;

    public String getRewardId() {
        return this.rewardId;
    }

    public RewardDraw(Long id, String rewardId) {
        this.id = id;
        this.rewardId = rewardId;
    }

    public RewardDraw() {
    }

    // Only fetches the DAO; the entity keeps no reference to the session
    public void __setDaoSession(DaoSession newSession) {
        // Null sessions are ignored.
        if (newSession != null) {
            newSession.getRewardDrawDao();
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }
}

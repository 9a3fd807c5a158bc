package app.ads.state;

/**
 * 奖励广告状态定义
 */
public enum RewardState {

    /** 普通状态 */
    REWARD_NORMAL,

    /** 添加时间技能奖励 (已完成) */
    REWARD_SKILL_ADD_TIME_FINISHED,

    /** 自动游戏技能奖励 (已完成) */
    REWARD_SKILL_AUTO_PLAY_FINISHED,

    /** 失败后继续的奖励 (已完成) */
    REWARD_CONTINUE_FAIL_FINISHED,

    /** 红色奖励 (已完成) */
    REWARD_RED_FINISHED,

    /** 奖励失败 */
    REWARD_FAILED
}

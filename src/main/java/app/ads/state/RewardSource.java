package app.ads.state;

/**
 * 奖励来源类型
 *
 * <p><b>枚举值说明：</b>
 * <ul>
 *   <li>{@link #NONE} - 无来源</li>
 *   <li>{@link #FROM_ADD_TIME} - 添加时间技能</li>
 *   <li>{@link #FROM_AUTO_PLAY} - 自动游戏技能</li>
 *   <li>{@link #FROM_ERASER} - 橡皮擦技能</li>
 *   <li>{@link #FROM_FAILED} - 游戏失败</li>
 *   <li>{@link #FROM_SKIP} - 跳过</li>
 *   <li>{@link #FROM_SUCCESS} - 游戏成功</li>
 *   <li>{@link #FROM_RED_COUNT} - 红色计数</li>
 * </ul>
 */
public enum RewardSource {

    /** 无来源 */
    NONE,

    /** 添加时间技能 */
    FROM_ADD_TIME,

    /** 自动游戏技能 */
    FROM_AUTO_PLAY,

    /** 橡皮擦技能 */
    FROM_ERASER,

    /** 游戏失败 */
    FROM_FAILED,

    /** 跳过 */
    FROM_SKIP,

    /** 游戏成功 */
    FROM_SUCCESS,

    /** 红色计数 */
    FROM_RED_COUNT
}

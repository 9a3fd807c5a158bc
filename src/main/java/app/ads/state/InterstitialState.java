package app.ads.state;

/**
 * 插屏广告状态定义
 */
public enum InterstitialState {

    /**
     * 普通状态
     */
    INTER_NORMAL,

    /**
     * 红色关闭流程已完成
     */
    INTER_RED_CLOSE_FINISHED,

    /**
     * 失败退出流程已完成
     */
    INTER_FAIL_EXIT_FINISHED,

    /**
     * 插屏广告失败
     */
    INTER_FAILED
}

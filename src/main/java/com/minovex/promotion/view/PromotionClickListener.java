package com.minovex.promotion.view;

import com.minovex.promotion.bean.AppModel;

/**
 * app点击回调
 */
public interface PromotionClickListener {
    /**
     * app点击回调
     *
     * @param app app数据
     */
    void onPromotionClicked(AppModel app);
}

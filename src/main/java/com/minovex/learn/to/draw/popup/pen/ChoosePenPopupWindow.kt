/*
 * Fills each list row with a pen's image and sample drawables. The row whose penId equals
 * selectedPenId is enlarged and given a highlight background. Every other row is reset to normal
 * scale with no background.
 */
package com.minovex.learn.to.draw.popup.pen

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import guess.lessons.sketch.how.to.draw.portrait.R

class ChoosePenPopupWindow {

    protected class ChoosePenAdapter : BaseQuickAdapter<Pen, BaseViewHolder>(R.layout.item_choose_pen) {
        /**
         * Any pen whose penId equals this value is drawn as selected by convert.
         */
        private var selectedPenId = 0

        override fun convert(helper: BaseViewHolder, item: Pen) {
            helper.setImageResource(R.id.penImage, item.image)
                .setImageResource(R.id.penSample, item.sampleRes)
            val penImage = helper.getView<View>(R.id.penImage)
            val penSample = helper.getView<View>(R.id.penSample)
            if (item.penId == selectedPenId) {
                penImage.scaleX = 1.2f
                penImage.scaleY = 1.2f
                penSample.scaleX = 1.1f
                penSample.scaleY = 1.1f
                penImage.setBackgroundResource(R.drawable.ic_pen_selected_bg)
            } else {
                // This reset is needed because recycled row views keep the scale and background
                // set for the previous item.
                penImage.scaleX = 1f
                penImage.scaleY = 1f
                penSample.scaleX = 1f
                penSample.scaleY = 1f
                penImage.setBackgroundResource(0)
            }
        }

    }
}

/*
 * Describes one drawing pen by its id, name and three drawable resources, with name constants for
 * the pen kinds. @Keep stops code shrinking from removing or renaming the class.
 */
package com.minovex.learn.to.draw.popup.pen

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class Pen(
    @DrawableRes
    val image: Int,
    val penId: Int,
    val penName: String,
    @DrawableRes
    val iconRes: Int,
    @DrawableRes
    val sampleRes: Int
) {

    companion object {
        const val NAME_DEFAULT = "Pen"
        const val NAME_MAKER = "Maker"
        const val NAME_PAINTBRUSH = "Paintbrush"
        const val NAME_PASTEL = "Pastel"
        const val NAME_PENCIL = "Pencil"
    }
}

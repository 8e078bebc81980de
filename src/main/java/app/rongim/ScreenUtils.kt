/*
 * Kotlin object that gives the screen width and dp-to-pixel conversion through utilcode.
 * @JvmStatic lets Java call these as plain static members.
 */
package app.rongim

import com.blankj.utilcode.util.SizeUtils

/**
 * Screen size and dp conversion.
 */
object ScreenUtils {

    @JvmStatic
    val screenWidth: Int
        get() = com.blankj.utilcode.util.ScreenUtils.getScreenWidth()

    @JvmStatic
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)
}

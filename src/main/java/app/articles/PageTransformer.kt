/*
 * Keeps pages in place and cross-fades them: translation cancels the swipe offset, and alpha falls
 * to 0 at position ±1.
 */
package app.articles

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.run {
            translationX = -position * width
            alpha = (1 - kotlin.math.abs(position))
        }
    }
}

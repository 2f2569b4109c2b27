package qualeza.agency.novine.lib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import app.shadow.ShadowPainter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 20: arc and linear shadows in the three shades (alpha 0x44, 0x14, 0) of the base colour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShadowPainterTest {
    private val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    private val painter = ShadowPainter(Color.RED)

    /** Alpha at ([dx], [dy]) from the centre (50, 50). */
    private fun alpha(dx: Int, dy: Int) = Color.alpha(bitmap.getPixel(50 + dx, 50 + dy))

    private fun assertNear(expected: Int, actual: Int) = assertTrue("alpha $actual, near $expected", Math.abs(expected - actual) <= 12)

    @Test
    fun arcShadowFadesOutsideTheArc() {
        // The 60 px arc grows by 10: the shade runs from 0x44 at radius 30 through 0x14 at 35 to 0 at 40.
        painter.drawArcShadow(Canvas(bitmap), Matrix(), RectF(20f, 20f, 80f, 80f), 10, 0f, 90f)
        assertEquals(0x44, Color.alpha(painter.fillPaint.color))
        assertNear(0x39, alpha(22, 22)) // radius 31: a fifth of the way from 0x44 to 0x14
        assertNear(0x13, alpha(25, 25)) // radius 35.4
        assertEquals(0, alpha(29, 29)) // radius 41
        assertEquals(0, alpha(10, 10)) // under the arc itself: clipped out
        assertEquals(0, alpha(-25, -25)) // outside the swept quarter
        val pixel = bitmap.getPixel(72, 72)
        assertTrue(Color.red(pixel) > 0xF0 && Color.green(pixel) == 0 && Color.blue(pixel) == 0)
    }

    @Test
    fun negativeSweepDrawsInsideTheArcReversed() {
        painter.drawArcShadow(Canvas(bitmap), Matrix(), RectF(20f, 20f, 80f, 80f), 10, 0f, -90f)
        // No growth: the shade runs from 0 at radius 20 through 0x14 at 25 to 0x44 at the rim (30).
        assertNear(0x41, alpha(21, -21)) // radius 29.7
        assertTrue(alpha(15, -15) < 0x0C) // radius 21
        assertEquals(0, alpha(23, -23)) // radius 32.5: beyond the rect
    }

    @Test
    fun linearShadowGrowsUpwardFromClearToDark() {
        val rect = RectF(0f, 50f, 100f, 60f)
        painter.drawLinearShadow(Canvas(bitmap), Matrix(), rect, 5)
        assertEquals(RectF(0f, 45f, 100f, 60f), rect)
        assertEquals(0, alpha(0, -6))
        assertTrue(alpha(0, -4) < 0x08)
        assertNear(0x14, alpha(0, 2))
        assertNear(0x44, alpha(0, 9))
        assertEquals(0, alpha(0, 10))
    }
}

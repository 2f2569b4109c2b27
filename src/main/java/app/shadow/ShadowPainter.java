/*
 * Paints soft shadows with gradients built from one base color at three fixed alphas, which
 * setBaseColor derives and stores. drawArcShadow fills a pie wedge with a radial gradient, and
 * drawLinearShadow fills a rect with a vertical linear gradient. Both apply the caller's rotation
 * matrix between canvas.save and canvas.restore, and both change the caller's RectF in place. The
 * gradient stop and color arrays are static, so all instances share them, and each draw call
 * rewrites them before building its shader.
 */
package app.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowPainter {

    /**
     * Entries 0 and 3 stay fixed; entries 1 and 2 are rewritten on each arc draw from shadowSize
     * and the radius.
     */
    private static final float[] radialStops = { 0.0f, 0.0f, 0.5f, 1.0f };
    /**
     * Filled on each arc draw; entry 0 is always transparent, and the other three take the stored
     * colors in an order set by the sign of the sweep.
     */
    private static final int[] radialColors = new int[4];

    private static final float[] linearStops = { 0.0f, 0.5f, 1.0f };
    private static final int[] linearColors = new int[3];

    /**
     * Pie-slice outline of the arc, reused and rewound before each draw with a non-negative sweep.
     */
    private final Path arcPath = new Path();

    private final Paint erasePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint radialPaint;
    private final Paint linearPaint;

    private int outerColor;
    private int middleColor;
    private int innerColor;

    public ShadowPainter() {
        this(0xFF000000);
    }

    public ShadowPainter(int baseColor) {
        setBaseColor(baseColor);

        erasePaint.setColor(0x00000000);

        // The dither flag smooths the banding of low-alpha gradients.
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);

        // The copy takes the dither flag and fill style, but each paint holds its own shader.
        linearPaint = new Paint(radialPaint);
    }

    /**
     * Draws a radial gradient shadow for the given arc; a negative sweep angle reverses the gradient
     * and skips clipping out the arc itself.
     */
    public void drawArcShadow(Canvas canvas, Matrix rotation, RectF rect, int shadowSize, float startAngle, float sweepAngle) {

        final boolean negativeSweep = sweepAngle < 0;

        // With a negative sweep the rect is not grown, and the alpha rises toward the edge (0 to
        // 0x44). Otherwise the alpha is 0x44 just past the arc and fades to 0 at the edge.
        if (negativeSweep) {
            radialColors[0] = 0x00000000;
            radialColors[1] = innerColor;
            radialColors[2] = middleColor;
            radialColors[3] = outerColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(rect.centerX(), rect.centerY());
            arcPath.arcTo(rect, startAngle, sweepAngle);
            arcPath.close();
            // grow the rect by the shadow size so the gradient reaches past the arc
            rect.inset(-shadowSize, -shadowSize);

            radialColors[0] = 0x00000000;
            radialColors[1] = outerColor;
            radialColors[2] = middleColor;
            radialColors[3] = innerColor;
        }

        // Measured after the inset when the sweep is non-negative. A zero or negative width
        // returns without drawing, which also keeps the division below from dividing by zero.
        final float radius = rect.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }

        // The colored part of the gradient covers only the outer shadowSize pixels. Example:
        // radius 50 and shadowSize 10 give stops 0, 0.8, 0.9 and 1.
        final float stop0 = 1.0f - shadowSize / radius;

        radialStops[1] = stop0;
        // Midpoint of the colored band: with stop0 0.8 this gives 0.9.
        radialStops[2] = stop0 + ((1f - stop0) / 2.0f);

        final RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        radialPaint.setShader(gradient);

        canvas.save();
        canvas.concat(rotation);
        // Scales y by height over width, which turns the circular gradient into an ellipse. For
        // example, a 100 by 50 rect scales y by 0.5.
        canvas.scale(1.0f, rect.height() / rect.width());

        if (!negativeSweep) {
            // Clipping out the arc's own wedge leaves only the band around it to receive the
            // shadow.
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, erasePaint);
        }

        // useCenter true draws a wedge from the rect center rather than a bare arc stroke.
        canvas.drawArc(rect, startAngle, sweepAngle, true, radialPaint);
        // Undoes the rotation, scale and clip, so later drawing on the canvas is unaffected.
        canvas.restore();
    }

    public void drawLinearShadow(Canvas canvas, Matrix rotation, RectF rect, int shadowSize) {
        // Together with the offset below, this grows the rect upward by shadowSize: top 0,
        // bottom 20 and shadowSize 5 become top -5, bottom 20.
        rect.bottom += shadowSize;
        rect.offset(0, -shadowSize);

        // At rect.top the color is fully transparent; it darkens to alpha 0x44 at rect.bottom.
        linearColors[0] = innerColor;
        linearColors[1] = middleColor;
        linearColors[2] = outerColor;

        final Shader shader = new LinearGradient(
                rect.left, rect.top,
                rect.left, rect.bottom,
                linearColors, linearStops,
                Shader.TileMode.CLAMP);

        linearPaint.setShader(shader);

        canvas.save();
        canvas.concat(rotation);
        canvas.drawRect(rect, linearPaint);
        canvas.restore();
    }

    /**
     * Returns the held paint itself, so setBaseColor later recolors it for every holder.
     */
    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setBaseColor(int baseColor) {

        // Only the alpha changes and the RGB of baseColor is kept. For example, 0xFF000000 gives
        // 0x44000000, 0x14000000 and 0x00000000.
        outerColor = ColorUtils.setAlphaComponent(baseColor, 0x44);
        middleColor = ColorUtils.setAlphaComponent(baseColor, 0x14);
        innerColor = ColorUtils.setAlphaComponent(baseColor, 0x00);

        fillPaint.setColor(outerColor);
    }
}

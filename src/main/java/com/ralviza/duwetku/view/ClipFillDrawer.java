package com.ralviza.duwetku.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Dasar class for all fill-providing renderers.
 */
public abstract class ClipFillDrawer extends LimitLineRenderer {

    public ClipFillDrawer(ChartBase chart,
                             ViewPortHandler viewPortHandler) {
        super(chart, viewPortHandler);
    }

    /**
     * Fills the path with the provided path and fill color and alpha value is written into the color value.
     * @param clipPath the path to fill
     * @param fillColor The fill color that is filled
     * @param alpha The color alpha
     */
    public void fillPathWithAlpha(Canvas c, Path clipPath, int fillColor, int alpha){
        // Replaces the colour's alpha byte, e.g. 0xFF3366CC with alpha 0x80 gives 0x803366CC.
        // Alpha should be 0 to 255, since higher bits are shifted out.
        int color = (fillColor & 0x00FFFFFF) | (alpha << 24);
        // Clipping a path needs API 18; older versions draw the path with the shared paint
        // instead.
        if (supportsClipPath()) {
            // Saving and restoring the canvas removes the clip again, so later drawing is not
            // limited to the path.
            int save = c.save();
            c.clipPath(clipPath);
            c.drawColor(color);
            c.restoreToCount(save);
        } else {
            // The shared paint's style and colour are put back afterwards so other drawing with it
            // is unaffected.
            Paint.Style previous = paint.getStyle();
            int previousColor = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);

            c.drawPath(clipPath, paint);

            paint.setColor(previousColor);
            paint.setStyle(previous);
        }
    }

    /**
     * Draws the provided path in filled mode with the provided drawable.
     */
    public void drawDrawableClipped(Canvas c, Path clipPath, Drawable drawable) {
        // A drawable can only be limited to the path by clipping, so older API levels fail here
        // instead of drawing outside it.
        if (!supportsClipPath()) {
            throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, " +
                    "this code was run on API level "+ SdkUtils.getSdkInt()+".");
        }

        int save = c.save();
        c.clipPath(clipPath);

        // The drawable covers the whole content area; the clip set above cuts it to the path.
        drawable.setBounds((int) viewPortHandler.getContentLeft(), (int) viewPortHandler.getContentTop(),
                (int) viewPortHandler.getContentRight(), (int) viewPortHandler.getContentBottom());
        drawable.draw(c);

        c.restoreToCount(save);
    }

    public final boolean supportsClipPath() {
        return SdkUtils.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}

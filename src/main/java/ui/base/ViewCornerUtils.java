/*
 * Rounds a holder view's corners by giving it a new GradientDrawable background with a separate
 * radius for each corner.
 */
package ui.base;

import android.graphics.drawable.GradientDrawable;

public class ViewCornerUtils {
    /**
     * 设置视图的圆角
     *
     * @param topLeft 左上角圆角半径(像素)
     * @param topRight 右上角圆角半径(像素)
     * @param bottomRight 右下角圆角半径(像素)
     * @param bottomLeft 左下角圆角半径(像素)
     */
    public static final void setCornerRadii(ListenerCallbacks holder, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        // GradientDrawable wants eight values, an x and a y radius per corner in this order, so
        // each radius fills two slots; topLeft 8 gives {8, 8, ...}.
        float[] radii = new float[] {
                (float) topLeft, (float) topLeft,
                (float) topRight, (float) topRight,
                (float) bottomRight, (float) bottomRight,
                (float) bottomLeft, (float) bottomLeft
        };
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        // Any background the view already had is replaced, including its color.
        holder.getView().setBackground(drawable);
    }
}

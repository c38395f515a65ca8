/*
 * Lays out children by fractions stored per child view, which are read again on every measure and
 * layout pass. The setters fill a four-slot array and request a new layout. onMeasure turns width
 * and height fractions into pixel layout params before FrameLayout measures. onLayout lets
 * FrameLayout place every child first and then moves each child that has fractions to its
 * position.
 */
package framework.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import ui.base.ListenerCallbacks;

/**
 * Places each child by fractions of the panel's size: its left and top edge at a fraction of the
 * panel's width and height, and optionally its width and height as fractions too.
 */
public class ConstraintPanel extends ListenerCallbacks {
    /**
     * Keyed by the child's view; the slots are x, y, width and height fractions, and a negative
     * width or height leaves the child at its own size.
     */
    private final Map<View, double[]> fractions = new HashMap<>();

    public ConstraintPanel(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new FrameLayout(context) {
            /**
             * A child given no size of its own takes the size of its content where it is placed,
             * and fills the panel where it is not.
             */
            @Override
            protected LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    double[] f = fractions.get(child);
                    // A child with no fractions and both sizes at WRAP_CONTENT is switched to
                    // MATCH_PARENT; the params are changed in place, so the switch lasts.
                    if (f == null && child.getLayoutParams().width == LayoutParams.WRAP_CONTENT
                            && child.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                        child.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                        child.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    }
                    if (f != null && f[2] >= 0) {
                        // Fractions are taken of the spec size, which can be 0 in an UNSPECIFIED
                        // pass and then gives the child 0 pixels. Example: width 1080 with
                        // fraction 0.5 gives 540.
                        child.getLayoutParams().width = (int) (f[2] * width);
                    }
                    if (f != null && f[3] >= 0) {
                        child.getLayoutParams().height = (int) (f[3] * height);
                    }
                }
                // super measures the children with the params just written; writing them after
                // this call would take effect only on the next pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // FrameLayout places every child by gravity first; children with fractions are
                // then moved and keep their measured size.
                super.onLayout(changed, left, top, right, bottom);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    double[] f = fractions.get(child);
                    if (f != null) {
                        // Fractions of the panel's own size, padding included, with x and y
                        // measured from the panel's corner. Example: 0.25 of a width of 800 puts
                        // the left edge at 200.
                        int x = (int) (f[0] * (right - left));
                        int y = (int) (f[1] * (bottom - top));
                        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                    }
                }
            }
        };
    }

    /**
     * Creates defaults on first use: top-left corner and the child's own size. requestLayout on
     * the child's view travels up to this panel, so a change shows on the next pass.
     */
    private double[] fractions(ListenerCallbacks child) {
        double[] f = fractions.get(child.getView());
        if (f == null) {
            f = new double[] {0, 0, -1, -1};
            fractions.put(child.getView(), f);
        }
        child.getView().requestLayout();
        return f;
    }

    public final void setPercentX(ListenerCallbacks child, double fraction) {
        fractions(child)[0] = fraction;
    }

    public final void setPercentY(ListenerCallbacks child, double fraction) {
        fractions(child)[1] = fraction;
    }

    public final void setPercentWidth(ListenerCallbacks child, double fraction) {
        fractions(child)[2] = fraction;
    }

    public final void setPercentHeight(ListenerCallbacks child, double fraction) {
        fractions(child)[3] = fraction;
    }
}

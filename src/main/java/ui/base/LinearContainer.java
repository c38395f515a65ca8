/*
 * Wraps a LinearLayout, adding orientation, gravity and per-child weight or gravity. The per-child
 * setters edit the child's existing LinearLayout params and then re-apply them. That only works
 * once the child has been added to this container.
 */
package ui.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear layout wrapper; horizontal until setVertical(true).
 */
public class LinearContainer extends ListenerCallbacks {

    public LinearContainer(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new LinearLayout(context);
    }

    @Override
    public LinearLayout getView() {
        return (LinearLayout) view;
    }

    public final void setVertical(boolean vertical) {
        getView().setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public final void setGravity(int gravity) {
        getView().setGravity(gravity);
    }

    /**
     * The child takes that share of the space left over.
     */
    public final void setWeight(ListenerCallbacks child, double weight) {
        ((LinearLayout.LayoutParams) child.getView().getLayoutParams()).weight = (float) weight;
        // The cast above needs the child to already be added here, so that its params are
        // LinearLayout.LayoutParams. Otherwise it throws ClassCastException. Re-applying the
        // params makes the new weight take effect.
        apply(child);
    }

    /**
     * The total of the children's shares, so that a weight is a percentage of the row.
     */
    public final void setPercentWidth(int total) {
        // For example, with a total of 100, a child with weight 25 gets a quarter of the row.
        getView().setWeightSum(total);
    }

    public final void setFillWidth(boolean fill) {
        // The values -1 (match parent) and -2 (wrap content) pass through dp unchanged.
        setWidth(fill ? -1 : -2);
    }

    public final void setLayoutGravity(ListenerCallbacks child, int gravity) {
        ((LinearLayout.LayoutParams) child.getView().getLayoutParams()).gravity = gravity;
        // The same precondition as setWeight applies: the child must already be inside this
        // LinearLayout.
        apply(child);
    }
}

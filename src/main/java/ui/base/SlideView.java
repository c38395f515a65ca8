/*
 * Wraps a RelativeLayout and places children with rules that name a sibling by id or the parent by
 * true. Each rule is written into the child's RelativeLayout params and re-applied. The child must
 * already be added here, so that its params have that type. Before a sibling rule is added, rule
 * checks the anchor's own rules so that two views do not refer to each other on one axis.
 */
package ui.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Relative layout wrapper. Per-child rules name siblings by their numeric ids.
 */
public class SlideView extends ListenerCallbacks {

    public SlideView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new RelativeLayout(context);
    }

    @Override
    public RelativeLayout getView() {
        return (RelativeLayout) view;
    }

    /**
     * These are the verbs treated as the vertical axis; every other verb counts as horizontal.
     */
    private static final int[] VERTICAL = {RelativeLayout.ABOVE, RelativeLayout.BELOW, RelativeLayout.ALIGN_BASELINE,
            RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_BOTTOM};

    /**
     * A sibling rule is left out when the sibling is already placed against the child on the same
     * axis: the two would say the same thing, and a RelativeLayout refuses the loop.
     */
    private void rule(ListenerCallbacks child, int verb, int subject) {
        // The sibling is looked up by id inside this layout. An id that is not found, or that is
        // the child itself, skips the check and the rule is added as given.
        View anchor = getView().findViewById(subject);
        if (anchor != null && anchor != child.getView() && anchor.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int[] rules = ((RelativeLayout.LayoutParams) anchor.getLayoutParams()).getRules();
            boolean vertical = java.util.Arrays.binarySearch(VERTICAL, verb) >= 0;
            for (int i = 0; i < rules.length; i++) {
                // A child with no id can never be named by the anchor's rules, so the check only
                // applies when the child has an id.
                if (rules[i] == child.getView().getId() && child.getView().getId() != View.NO_ID
                        && (java.util.Arrays.binarySearch(VERTICAL, i) >= 0) == vertical) {
                    return;
                }
            }
        }
        // The cast requires the child to already be inside this RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getView().getLayoutParams();
        lp.addRule(verb, subject);
        apply(child);
    }

    private void rule(ListenerCallbacks child, int verb, boolean set) {
        if (set) {
            // Parent-relative verbs take TRUE as their subject, so the same path serves them.
            rule(child, verb, RelativeLayout.TRUE);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getView().getLayoutParams();
            // Clearing a rule removes it outright instead of setting it to false.
            lp.removeRule(verb);
            apply(child);
        }
    }

    /**
     * Space between children is not a RelativeLayout notion; the value is kept as padding.
     */
    public final void setSpacing(int spacing) {
        // Negative values become 0 before the dp conversion. The result is padding on all four
        // sides of the layout, not space between children.
        setPadding(Math.max(spacing, 0));
    }

    public final void setToLeftOf(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.LEFT_OF, id);
    }

    public final void setToRightOf(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.RIGHT_OF, id);
    }

    public final void setBelow(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.BELOW, id);
    }

    public final void setAbove(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ABOVE, id);
    }

    public final void setAlignLeft(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ALIGN_LEFT, id);
    }

    public final void setAlignRight(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ALIGN_RIGHT, id);
    }

    public final void setAlignBottom(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ALIGN_BOTTOM, id);
    }

    public final void setAlignTop(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ALIGN_TOP, id);
    }

    public final void setAlignParentTop(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.ALIGN_PARENT_TOP, set);
    }

    public final void setAlignParentBottom(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.ALIGN_PARENT_BOTTOM, set);
    }

    public final void setAlignParentLeft(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.ALIGN_PARENT_LEFT, set);
    }

    public final void setAlignParentRight(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.ALIGN_PARENT_RIGHT, set);
    }

    public final void setAlignParentStart(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.ALIGN_PARENT_START, set);
    }

    public final void setAlignParentEnd(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.ALIGN_PARENT_END, set);
    }

    public final void setCenterHorizontal(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.CENTER_HORIZONTAL, set);
    }

    public final void setCenterVertical(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.CENTER_VERTICAL, set);
    }

    public final void setCenterInParent(ListenerCallbacks child, boolean set) {
        rule(child, RelativeLayout.CENTER_IN_PARENT, set);
    }

    public final void setAlignBaselineTo(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ALIGN_BASELINE, id);
    }

    public final void setAlignEndTo(ListenerCallbacks child, int id) {
        rule(child, RelativeLayout.ALIGN_END, id);
    }
}

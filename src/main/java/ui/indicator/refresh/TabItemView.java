/*
 * Uses a centred, horizontally padded TextView as the tab, with its text colour chosen from two
 * stored colours by the selected state. The view's own selected flag holds the state, so changing
 * either colour re-applies it at once.
 */
package ui.indicator.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A text tab in one colour when normal and another when selected.
 */
public class TabItemView extends TabItem {
    private int normalColor = 0xFF888888;
    private int selectedColor = 0xFF000000;

    public TabItemView(Context context) {
        super(context);
        getView().setGravity(Gravity.CENTER);
        int padding = dp(10);
        getView().setPadding(padding, 0, padding, 0);
        // Starts unselected, so the normal colour shows before TabHost selects anything.
        setSelected(false);
    }

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public final void setNormalColor(int color) {
        normalColor = color;
        // Re-applies the current state so the new colour appears now instead of at the next
        // selection.
        setSelected(view.isSelected());
    }

    public final void setSelectedColor(int color) {
        selectedColor = color;
        setSelected(view.isSelected());
    }

    @Override
    public void setTitle(String title) {
        getView().setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        // The view's selected flag is the only record of the state; the colour setters read it
        // back from here.
        view.setSelected(selected);
        getView().setTextColor(selected ? selectedColor : normalColor);
    }
}

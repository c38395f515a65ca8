/*
 * Wraps a CheckBox whose label can switch between two texts as it is ticked. A listener installed
 * at construction re-runs showOption on every change of state.
 */
package ui.base;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Check box wrapper. With option texts set, the text follows the state: the first when checked,
 * the second when not.
 */
public class BackView extends LogView {
    private String firstOptionText;
    private String secondOptionText;

    public BackView(Context context) {
        super(context);
        // Registered here so every later state change, from the user or from setChecked, updates
        // the label.
        getView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                showOption();
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        return new CheckBox(context);
    }

    @Override
    public CheckBox getView() {
        return (CheckBox) view;
    }

    public final boolean isChecked() {
        return getView().isChecked();
    }

    public final void setChecked(boolean checked) {
        getView().setChecked(checked);
    }

    public final void setIconVisible(boolean visible) {
        // A throwaway CheckBox supplies the theme's default box drawable; null hides the box while
        // the label stays.
        getView().setButtonDrawable(visible ? new CheckBox(view.getContext()).getButtonDrawable() : null);
    }

    public final void setFirstOptionText(String text) {
        firstOptionText = text;
        showOption();
    }

    public final void setSecondOptionText(String text) {
        secondOptionText = text;
        showOption();
    }

    private void showOption() {
        // With first "On" and second "Off", a checked box shows "On"; when the matching text is
        // null the label is left as it was.
        String text = isChecked() ? firstOptionText : secondOptionText;
        if (text != null) {
            setText(text);
        }
    }
}

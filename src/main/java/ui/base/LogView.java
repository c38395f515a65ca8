/*
 * Wraps a TextView with setters for text, colour, size and line limits. Pixel sizes go through dp,
 * except the text size.
 */
package ui.base;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Text view wrapper. ActionView (button) and DialogView (edit text) build on it.
 */
public class LogView extends ListenerCallbacks {

    public LogView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public String getText() {
        return getView().getText().toString();
    }

    public final void setTextSize(int size) {
        // The number goes to TextView.setTextSize as given, in sp, without the dp conversion the
        // other sizes use.
        getView().setTextSize(size);
    }

    /**
     * A colour with no alpha is taken as opaque: text is never meant to be invisible.
     */
    public final void setTextColor(int color) {
        // For example, 0x00FF0000 is shown as 0xFFFF0000.
        getView().setTextColor((color >>> 24) == 0 ? color | 0xFF000000 : color);
    }

    public final void setLineHeight(int height) {
        getView().setLineHeight(dp(height));
    }

    public final void setBold(boolean bold) {
        getView().setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public final void setGravity(int gravity) {
        getView().setGravity(gravity);
    }

    public final void setMaxLines(int lines) {
        getView().setMaxLines(lines);
    }

    public final void setSingleLine(boolean singleLine) {
        getView().setSingleLine(singleLine);
    }

    public final void setMinWidth(int width) {
        getView().setMinWidth(dp(width));
        // Both the TextView minimum and the View minimum are set, since measuring consults both.
        getView().setMinimumWidth(dp(width));
    }

    public final void setMinHeight(int height) {
        getView().setMinHeight(dp(height));
        getView().setMinimumHeight(dp(height));
    }

    public interface InputChangedCallback {
        void dispatch();
    }
}

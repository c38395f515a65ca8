/*
 * Wraps an EditText and adds setters for the hint, input type, length, selection and soft
 * keyboard. Two text callbacks are kept in fields. One runs from the overridden setText; the other
 * runs from a single TextWatcher added on first use, so text set from code reaches both. Keyboard
 * calls go through InputMethodManager, using the view's window token to hide.
 */
package ui.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

/**
 * Edit text wrapper.
 */
public class DialogView extends LogView {

    public DialogView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new EditText(context);
    }

    @Override
    public EditText getView() {
        return (EditText) view;
    }

    public final void setHint(String hint) {
        getView().setHint(hint);
    }

    public final String getHint() {
        // A hint never set comes back as "" rather than null.
        return getView().getHint() == null ? "" : getView().getHint().toString();
    }

    public final void setHintColor(int color) {
        getView().setHintTextColor(color);
    }

    public final void setInputEnabled(boolean enabled) {
        getView().setEnabled(enabled);
    }

    public final void setSelection(int index) {
        getView().setSelection(index);
    }

    public final void setSelection(int start, int end) {
        getView().setSelection(start, end);
    }

    public final void setMultiLine(boolean multiLine) {
        // multiLine true turns single-line mode off, and false turns it on.
        getView().setSingleLine(!multiLine);
    }

    /**
     * InputType flags; -1 keeps the box's text type and only ends single-line input.
     */
    public final void setInputType(int type) {
        if (type == -1) {
            getView().setInputType(getView().getInputType() | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            // Any value but -1 replaces every flag; TYPE_CLASS_NUMBER alone, for example, also
            // drops multi-line.
            getView().setInputType(type);
        }
    }

    public final void setMaxLength(int length) {
        // Drops any filters set before. Text already in the box stays as it is, and further input
        // stops at the limit.
        getView().setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(length)});
    }

    public final void requestFocus() {
        getView().requestFocus();
    }

    /**
     * With show set, the keyboard opens for the box.
     */
    public final void setShowKeyboard(boolean show) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // showSoftInput usually takes effect only while the box has focus, so requestFocus
            // comes first.
            keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The listener hears true when the user finishes the input with the keyboard's action key.
     */
    public final void setStateListener(final StateListener listener) {
        getView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for every editor action, whatever its id.
                listener.dispatch(true);
                // Returning false leaves the action's default handling, such as moving focus or
                // closing the keyboard, to the box.
                return false;
            }
        });
    }

    public final void hideKeyboard() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Clearing focus also takes the cursor out of the box.
        getView().clearFocus();
    }

    public final void append(String text) {
        getView().append(text);
    }

    public final void setEditable(boolean editable) {
        // Without focus in touch mode a tap can't place the cursor; the text can still be set from
        // code.
        getView().setFocusableInTouchMode(editable);
        getView().setCursorVisible(editable);
    }

    /**
     * How many lines the box shows: 1 collapses it to one line, more expands it.
     */
    public final void setStep(int lines) {
        // Single-line mode is ended first, since it would hold the box to one line whatever the
        // maximum.
        getView().setSingleLine(false);
        getView().setMaxLines(lines);
    }

    private TextChangedCallback textChangedCallback;

    /**
     * The callback runs after the text is set from code, not while the user types.
     */
    public final void setTextChangedCallback(TextChangedCallback callback) {
        textChangedCallback = callback;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        if (textChangedCallback != null) {
            // Runs after super.setText returns, so the new text is already in place.
            textChangedCallback.dispatch();
        }
    }

    private InputChangedCallback inputChangedCallback;

    /**
     * The callback runs after every change of the text, typed or set.
     */
    public final void setInputChangedCallback(InputChangedCallback callback) {
        // The watcher is added only while no callback is held. It reads the field on each change,
        // so a later call swaps the callback without adding a second watcher.
        if (inputChangedCallback == null) {
            getView().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    inputChangedCallback.dispatch();
                }
            });
        }
        inputChangedCallback = callback;
    }
}

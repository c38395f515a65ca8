package ui.base;

import android.content.Context;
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
}

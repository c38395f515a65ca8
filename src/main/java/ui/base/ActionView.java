package ui.base;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Button wrapper.
 */
public class ActionView extends LogView {

    public ActionView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        return new Button(context);
    }

    @Override
    public Button getView() {
        return (Button) view;
    }
}

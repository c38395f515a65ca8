package ui.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity base for screens built in code. onCreate(Bundle) runs onInit, applyWindowFlags,
 * onCreate and onLoadData; onResume runs onShow, onPendingAction and onImportComplete. It also
 * remembers the activity in front for the dialogs built without a Context.
 */
public abstract class BaseActivity extends Activity {
    private static Activity current;

    public static Activity getCurrent() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        onInit();
        applyWindowFlags();
        onCreate();
        onLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        onShow();
        onPendingAction();
        onImportComplete();
    }

    public void onInit() {
    }

    public void applyWindowFlags() {
    }

    public void onCreate() {
    }

    public void onLoadData() {
    }

    public void onShow() {
    }

    public void onPendingAction() {
    }

    public void onImportComplete() {
    }

    public final void setLayout(ListenerCallbacks root) {
        setContentView(root.getView());
    }
}

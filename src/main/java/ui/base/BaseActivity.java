/*
 * Base for activities that build their views in code. The two lifecycle callbacks call
 * SkinHelper.init, then run a fixed row of empty hooks that subclasses override as needed.
 */
package ui.base;

import android.app.Activity;
import android.os.Bundle;

import ui.indicator.refresh.SkinHelper;

/**
 * Activity base for screens built in code. onCreate(Bundle) runs onInit, applyWindowFlags,
 * onCreate and onLoadData; onResume runs onShow, onPendingAction and onImportComplete. Both
 * make this the activity in front for the dialogs built without a Context.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any hook, so code in the hooks runs after it; onResume repeats it because
        // another screen may have called it since.
        SkinHelper.init(this);
        onInit();
        applyWindowFlags();
        onCreate();
        onLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkinHelper.init(this);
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
        // The wrapper's root view becomes the whole content of the activity.
        setContentView(root.getView());
    }
}

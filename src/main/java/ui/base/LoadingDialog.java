/*
 * Holds a progress dialog's settings in fields and builds a new ProgressDialog from them on every
 * show(). While a dialog exists, setters that change its text or progress also update it live; the
 * button text takes effect only at the next show. The button and dismiss callbacks are read when
 * they fire, so they can be set or changed after show.
 */
package ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialog built at show() from the state set so far: a bar when a maximum is set, else a
 * spinner, with one optional button whose callback is read when it is pressed.
 */
public class LoadingDialog {
    private final Context context;
    /**
     * Null until the first show; after that it is the latest dialog, even once dismissed, so live
     * setters keep writing to it.
     */
    private ProgressDialog dialog;
    private String title;
    private String message;
    private String status;
    private String buttonText;
    private boolean buttonEnabled = true;
    private int max;
    private int progress;
    private boolean cancelable = true;
    private Callback callback;
    private DismissCallback dismissCallback;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public final void setTitle(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public final void setProgressText(String title) {
        setTitle(title);
    }

    public final void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(text());
        }
    }

    /**
     * A status line shown above the message.
     */
    public final void setStatus(String status) {
        this.status = status;
        if (dialog != null) {
            dialog.setMessage(text());
        }
    }

    private String text() {
        // With both set, the status comes first: status "Step 2" and message "Copying" give "Step
        // 2\nCopying". With one null, the other is used alone.
        return status == null ? message : message == null ? status : status + "\n" + message;
    }

    public final void setMax(int max) {
        this.max = max;
        if (dialog != null) {
            dialog.setMax(max);
        }
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public final void setPositiveText(String text) {
        // Stored only: the button is added at the next show(), not to a dialog already showing.
        buttonText = text;
    }

    public final void setButtonText(String text) {
        setPositiveText(text);
    }

    public final void setButtonEnabled(boolean enabled) {
        buttonEnabled = enabled;
        // The button exists only while a dialog is showing, and only if text was set before show.
        // Otherwise the flag waits for the next show.
        if (isShowing() && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        }
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public final void show() {
        if (dialog != null) {
            // The old dismiss listener is removed first, so replacing a dialog does not fire the
            // dismiss callback.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = new ProgressDialog(context);
        // The style is fixed here: a max set after show() does not turn a spinner into a bar. With
        // max 0 the dialog gets a spinner and max 1.
        dialog.setProgressStyle(max > 0 ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(title);
        dialog.setMessage(text());
        dialog.setCancelable(cancelable);
        dialog.setMax(Math.max(max, 1));
        dialog.setProgress(progress);
        if (buttonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.dispatch();
                    }
                }
            });
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissCallback != null) {
                    dismissCallback.dispatch();
                }
            }
        });
        dialog.show();
        // Buttons are created when the dialog is shown, so the enabled flag can only be applied
        // after show().
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(buttonEnabled);
        }
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void hide() {
        dismiss();
    }

    public final void close() {
        dismiss();
    }

    public interface Callback {
        void dispatch();
    }

    public interface DismissCallback {
        void dispatch();
    }
}

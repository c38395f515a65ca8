/*
 * Holds dialog settings in fields and builds a new AlertDialog from them each time show is called;
 * only title and message also reach a dialog that is already open. show dismisses the previous
 * dialog first and detaches the content view from any old parent so it can move into the new one.
 * Setters other than title and message take effect at the next show.
 */
package ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Alert dialog built at show() from the texts set so far. ShowCallback runs on the positive
 * button, CancelCallback on the negative and HideCallback on the neutral one; they are read when
 * the button is pressed, so they may be set after show().
 */
public class AlertHelper {
    private final Context context;
    /**
     * The last dialog shown, kept after dismissal, so setTitle and setMessage still write to it
     * and isShowing reads its state.
     */
    private AlertDialog dialog;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    /**
     * True by default, so the back key closes the dialog without running any callback.
     */
    private boolean cancelable = true;
    private ItemHolder content;
    private ShowCallback showCallback;
    private CancelCallback cancelCallback;
    private HideCallback hideCallback;

    public AlertHelper(Context context) {
        this.context = context;
    }

    public final void setTitle(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public final void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public final void setCancelable(boolean cancelable) {
        // Read only in show, so the change does not reach a dialog that is already open.
        this.cancelable = cancelable;
    }

    public final void setPositiveText(String text) {
        // A null text leaves this button out at the next show; the button setters below only
        // forward to these.
        positiveText = text;
    }

    public final void setNegativeText(String text) {
        negativeText = text;
    }

    public final void setNeutralText(String text) {
        neutralText = text;
    }

    public final void setPositiveButton(String text) {
        setPositiveText(text);
    }

    public final void setNegativeButton(String text) {
        setNegativeText(text);
    }

    public final void setNeutralButton(String text) {
        setNeutralText(text);
    }

    public final void setShowCallback(ShowCallback callback) {
        showCallback = callback;
    }

    public final void setCancelCallback(CancelCallback callback) {
        cancelCallback = callback;
    }

    public final void setHideCallback(HideCallback callback) {
        hideCallback = callback;
    }

    public final void setContent(ItemHolder content) {
        this.content = content;
    }

    public final ItemHolder getContent() {
        return content;
    }

    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public final void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // Pressing any button also closes the dialog once its listener has run.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (showCallback != null) {
                        showCallback.dispatch();
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (cancelCallback != null) {
                        cancelCallback.dispatch();
                    }
                }
            });
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (hideCallback != null) {
                        hideCallback.dispatch();
                    }
                }
            });
        }
        if (content != null) {
            View contentView = content.getLayout().getView();
            // A view still inside an earlier dialog or layout must leave that parent first, or
            // adding it to the new dialog throws IllegalStateException.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.setView(contentView);
        }
        // Keeps one dialog at a time: the old one closes even when nothing has changed.
        dismiss();
        // Creates and shows in one step; the context must be able to host a window, such as an
        // Activity.
        dialog = builder.show();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void hide() {
        // Dismisses rather than hiding, so the next show builds the dialog again.
        dismiss();
    }

    public interface ShowCallback {
        void dispatch();
    }

    public interface CancelCallback {
        void dispatch();
    }

    public interface HideCallback {
        void dispatch();
    }
}

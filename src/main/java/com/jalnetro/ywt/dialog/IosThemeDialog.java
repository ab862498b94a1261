/*
 * Wraps a platform AlertDialog behind chained setters. Each setter only records a flag or a text,
 * build() turns them into the dialog, and show() builds on first use. Button clicks and dismissal
 * are reported to one optional listener, and a flag for each button decides whether a press also
 * closes the dialog.
 */
package com.jalnetro.ywt.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A confirm dialog with an optional title, message and two buttons, set up step by step.
 */
public class IosThemeDialog {

    public interface OnDialogStateListener {
        void onPositiveClick(IosThemeDialog dialog);

        void onNegativeClick(IosThemeDialog dialog);

        void onDismiss(IosThemeDialog dialog);
    }

    private final Context context;
    private boolean titleNeedShow, contentNeedShow, positiveNeedShow, negativeNeedShow;
    /**
     * Only cancelOutside starts true; every other flag starts false, so a title, message or button
     * appears only when its NeedShow setter is called with true.
     */
    private boolean autoDismissWhenPositivePress, autoDismissWhenNegativePress, cancelOutside = true;
    private String titleString, contentString, positiveString, negativeString;
    private OnDialogStateListener listener;
    private AlertDialog dialog;

    public IosThemeDialog(Context context) {
        this.context = context;
    }

    public IosThemeDialog titleNeedShow(boolean need) { titleNeedShow = need; return this; }

    public IosThemeDialog titleString(String text) { titleString = text; return this; }

    public IosThemeDialog contentNeedShow(boolean need) { contentNeedShow = need; return this; }

    public IosThemeDialog contentString(String text) { contentString = text; return this; }

    public IosThemeDialog positiveNeedShow(boolean need) { positiveNeedShow = need; return this; }

    public IosThemeDialog positiveString(String text) { positiveString = text; return this; }

    public IosThemeDialog negativeNeedShow(boolean need) { negativeNeedShow = need; return this; }

    public IosThemeDialog negativeString(String text) { negativeString = text; return this; }

    public IosThemeDialog autoDismissWhenPositivePress(boolean auto) { autoDismissWhenPositivePress = auto; return this; }

    public IosThemeDialog autoDismissWhenNegativePress(boolean auto) { autoDismissWhenNegativePress = auto; return this; }

    public IosThemeDialog cancelOutside(boolean cancel) { cancelOutside = cancel; return this; }

    public IosThemeDialog setListener(OnDialogStateListener listener) { this.listener = listener; return this; }

    public IosThemeDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleNeedShow) builder.setTitle(titleString);
        if (contentNeedShow) builder.setMessage(contentString);
        // No click listener is given here; the buttons get their handlers in the show listener
        // below, which keeps a press from closing the dialog by itself.
        if (positiveNeedShow) builder.setPositiveButton(positiveString, null);
        if (negativeNeedShow) builder.setNegativeButton(negativeString, null);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        // Fires on every dismissal: through dismiss(), through a button with auto-dismiss, or
        // through a back press or an outside touch when these are allowed.
        dialog.setOnDismissListener(d -> { if (listener != null) listener.onDismiss(this); });
        // The buttons exist only once the dialog is shown, so their handlers are attached here;
        // because they replace the button's own handler, a press closes the dialog only when the
        // matching autoDismiss flag is true.
        dialog.setOnShowListener(d -> {
            if (positiveNeedShow) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener != null) listener.onPositiveClick(this);
                if (autoDismissWhenPositivePress) dismiss();
            });
            if (negativeNeedShow) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener != null) listener.onNegativeClick(this);
                if (autoDismissWhenNegativePress) dismiss();
            });
        });
        return this;
    }

    public void show() {
        // Builds only the first time; setters called later do not reach the existing dialog unless
        // build() is called again.
        if (dialog == null) build();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}

package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for appcompat-v7's AlertDialog: the framework dialog under the support name.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /**
     * Here create() returns the framework dialog, not appcompat's AlertDialog as the library's
     * Builder does.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}

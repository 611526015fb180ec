/*
 * Small working replacement for the SpotsDialog library: a dialog that shows its message beside a
 * busy indicator.
 */
package dmax.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The builder needs setContext and setMessage before build, because build reads the message as a
 * string resource from that context.
 */
public class SpotsDialog extends ProgressDialog {

    private SpotsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private int message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog build() {
            SpotsDialog dialog = new SpotsDialog(context);
            dialog.setMessage(context.getText(message));
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}

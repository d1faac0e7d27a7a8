/*
 * Keeps one shared instance holding at most one consent dialog at a time. onCreate builds and
 * shows the dialog, and isShowing lets callers see whether it is still waiting for an answer.
 */
package wall.ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The splash's consent step: a dialog that asks the user's consent to ads. Agree reports
 * onDone(true), decline onDone(false), and a dialog that can't be shown onError().
 */
public class MessGDPR {

    private static MessGDPR instance;
    private AlertDialog dialog;

    public static synchronized MessGDPR getInstance() {
        if (instance == null)
            instance = new MessGDPR();
        return instance;
    }

    public void onCreate(Activity activity, MessGDPRListener listener) {
        try {
            // The dialog is not cancellable, so back and outside taps can't close it: only the two
            // buttons can.
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("Ads and your data")
                    .setMessage("This app shows ads. Do you agree that our ad partners use data from this device to show them?")
                    .setCancelable(false)
                    .setPositiveButton("Agree", (d, which) -> {
                        // The reference is cleared before the listener runs, so isShowing already
                        // returns false inside onDone.
                        dialog = null;
                        listener.onDone(true);
                    })
                    .setNegativeButton("Decline", (d, which) -> {
                        dialog = null;
                        listener.onDone(false);
                    })
                    .show();
        } catch (Exception e) {
            // Any exception from building or showing the dialog lands here, and the caller is told
            // through onError instead.
            dialog = null;
            listener.onError();
        }
    }

    public boolean isShowing() {
        // Returns false before any dialog exists and again once an answer has been given.
        return dialog != null && dialog.isShowing();
    }

    public interface MessGDPRListener {
        void onDone(boolean initSuccess);

        void onError();
    }
}

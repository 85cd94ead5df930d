/*
 * Shows an alert dialog and a toast against an activity held in static state. setActivity must be
 * called before showDialog or showToast, since both return silently while no activity is set.
 * createDialog builds an AlertDialog.Builder with a linkified message view and an optional custom
 * title, then caches it in dialog. Later showDialog calls skip creation and reuse that builder,
 * along with the activity it was built with, even if setActivity has since changed. showToast
 * posts its work to the UI thread, so it can be called from any thread.
 */
package lk.ag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("unused")
public class ShowMessage {
    private static String TAG = "ShowMessage";
    private static int dialogTheme = -1;
    private static String dialogTitle = "Fatal Fight Fighting Games";
    private static String dialogMessage = "Brought to you by ModAuthor. Only found at www.modsite.example for more game's mods, tweaks, cheats, trainers, and more. Enjoy!";
    private static int dialogAlignment = Gravity.CENTER;
    private static String dialogButton = "Continue";
    private static int toastDuration = Toast.LENGTH_LONG;
    private static String toastMessage = "Modded by ModAuthor";
    private static int toastAlignment = Gravity.NO_GRAVITY;
    private static Activity activity = null;
    private static AlertDialog.Builder dialog = null;

    private static void createDialog() {
        Log.d(TAG, "Starting createDialog()");
        if (activity == null)
            return;

        AlertDialog.Builder builder;
        // A theme of zero or below means the builder's default theme, which is what the initial -1
        // gives.
        if (dialogTheme <= 0)
            builder = new AlertDialog.Builder(activity);
        else
            builder = new AlertDialog.Builder(activity, dialogTheme);

        TextView message = new TextView(activity);
        message.setText(dialogMessage);
        // Web addresses in the message text become tappable links.
        Linkify.addLinks(message, Linkify.WEB_URLS);
        message.setGravity(dialogAlignment);
        message.setPadding(20, 20, 20, 10);

        builder.setView(message);

        // A null or empty title skips the custom title view, so the dialog shows no title.
        if (!TextUtils.isEmpty(dialogTitle)) {
            TextView titleView = new TextView(activity);
            titleView.setText(dialogTitle);
            titleView.setTextSize(20);
            titleView.setGravity(dialogAlignment);
            titleView.setPadding(20, 20, 20, 0);
            builder.setCustomTitle(titleView);
        }

        // The null listener means the button only closes the dialog.
        builder.setNeutralButton(dialogButton, null);

        dialog = builder;
        Log.d(TAG, "Dialog has been created");
    }

    public static void setActivity(Activity context) {
        activity = context;
        Log.d(TAG, "setActivity() called");
    }

    public static void showDialog() {
        Log.d(TAG, "Starting showDialog()");
        if (dialog == null) {
            createDialog();
            if (dialog == null)
                return;
        }

        dialog.show();
        Log.d(TAG, "Done showing the dialog");
    }

    public static void showToast() {
        Log.d(TAG, "Starting showToast()");
        // The static fields are copied to locals, so the posted runnable uses the values current
        // at call time.
        final Activity act = activity;
        if (act == null)
            return;

        final String message = toastMessage;
        if (!TextUtils.isEmpty(message)) {
            final int timeout = toastDuration;
            final int gravity = toastAlignment;
            act.runOnUiThread(new Runnable() {
                @SuppressLint("ShowToast")
                @Override
                public void run() {
                    Toast toast = Toast.makeText(act, message, timeout);
                    // NO_GRAVITY keeps the default toast position.
                    if (gravity != Gravity.NO_GRAVITY)
                        toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            });
            Log.d(TAG, "Done showing the toast");
        }
    }
}

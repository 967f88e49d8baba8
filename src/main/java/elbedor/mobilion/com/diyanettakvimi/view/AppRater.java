/*
 * Counts app launches in the "rating" preferences and, once enough launches and time have passed,
 * shows a three-button dialog asking the user to rate the app. check is the entry point: it
 * updates the counters and hands its preferences editor to showDialog. The dialog's button
 * handlers write through that same editor later, when the user clicks. Setting "dha" stops all
 * further counting and prompting, while the center button restarts the count.
 */
package elbedor.mobilion.com.diyanettakvimi.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

public class AppRater {

    /**
     * Together with LAUNCHES_UNTIL_PROMPT, this makes the dialog appear on the 15th launch or
     * later, once at least one day has passed since the first counted launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 1;
    private final static int LAUNCHES_UNTIL_PROMPT = 15;

    public static void check(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rating", Context.MODE_PRIVATE);

        // Only the don't-ask and rate buttons set "dha". Once it is set, launches are no longer
        // counted.
        if (!prefs.getBoolean("dha", false)) {

            // One editor collects the count and date changes and is also passed to the dialog, so
            // its button handlers reuse it.
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // Zero means no date was stored yet, so the current time becomes the first launch.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // The product is int arithmetic, giving 86,400,000 ms for one day. A
                // DAYS_UNTIL_PROMPT above 24 would exceed the int range before the sum is widened
                // to long.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    // Until a button changes the stored state, every launch past the threshold
                    // shows the dialog again, since the count keeps rising.
                    showDialog(context, editor);
                }
            }

            // Runs as soon as showDialog returns, without waiting for a click, so the new count
            // and date are saved even if the dialog is ignored.
            editor.commit();

        }
    }

    /**
     * Uses the static buttons CustomDialog exposes after createDialog, so their texts and
     * listeners must be set after that call.
     */
    private static void showDialog(final Context context, final SharedPreferences.Editor editor) {

        CustomDialog.createDialog(context, context.getString(R.string.ratingTitle), context.getString(R.string.ratingMessage), 3);
        CustomDialog.buttonLeft.setText(context.getString(R.string.dontAsk));
        CustomDialog.buttonCenter.setText(context.getString(R.string.later));
        CustomDialog.buttonRight.setText(context.getString(R.string.rate));
        CustomDialog.buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.getCustomDialog().dismiss();
                if (editor != null) {
                    editor.putBoolean("dha", true);
                    editor.commit();
                }
            }
        });

        CustomDialog.buttonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.getCustomDialog().dismiss();
                if (editor != null) {
                    // Only the count is reset and the first-launch date stays. The day condition
                    // is therefore already met, and the dialog returns after 15 more launches.
                    editor.putLong("launch_count", 0);
                    editor.commit();
                }
            }
        });

        CustomDialog.buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.getCustomDialog().dismiss();
                if (editor != null) {
                    editor.putBoolean("dha", true);
                    editor.commit();
                }
                // Opens this package's store page through the market scheme, where an app handles it.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // A missing store handler is only logged. The flag is already committed, so
                    // the prompt does not return.
                    e.printStackTrace();
                }
            }
        });

    }
}

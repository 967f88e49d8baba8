package elbedor.mobilion.com.diyanettakvimi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

/**
 * One app-styled dialog at a time. The caller sets the texts and click listeners of the static
 * buttons right after createDialog, before another dialog replaces them.
 */
public class CustomDialog {

    public static Button buttonLeft;
    public static Button buttonCenter;
    public static Button buttonRight;

    private static Dialog customDialog;

    /**
     * Builds and shows the dialog. buttonCount 1 shows only the center button, 2 the left and
     * right ones, 3 all of them.
     */
    public static void createDialog(Context context, String title, String message, int buttonCount) {
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog);

        ((TextView) customDialog.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) customDialog.findViewById(R.id.dialogMessage)).setText(message);

        buttonLeft = (Button) customDialog.findViewById(R.id.buttonLeft);
        buttonCenter = (Button) customDialog.findViewById(R.id.buttonCenter);
        buttonRight = (Button) customDialog.findViewById(R.id.buttonRight);

        buttonLeft.setVisibility(buttonCount >= 2 ? View.VISIBLE : View.GONE);
        buttonCenter.setVisibility(buttonCount == 2 ? View.GONE : View.VISIBLE);
        buttonRight.setVisibility(buttonCount >= 2 ? View.VISIBLE : View.GONE);

        customDialog.show();
    }

    public static Dialog getCustomDialog() {
        return customDialog;
    }
}

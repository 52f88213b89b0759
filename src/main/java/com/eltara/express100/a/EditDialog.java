/*
 * Shows a titled input dialog built in code: one text field inset 20dp on both sides inside a
 * LinearLayout, with confirm and cancel buttons. Confirm passes the field's current text to the
 * caller through InputCallback, and cancel only closes the dialog. Nothing is returned, so the
 * caller cannot dismiss the dialog.
 */
package com.eltara.express100.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.eltara.express100.R;
import com.eltara.utils.density.DensityUtils;
import com.eltara.utils.validator.EmptyValidator;

public class EditDialog {


    /**
     * Receives the text exactly as typed, which may be empty; it is called only on confirm, never
     * on cancel.
     */
    public interface InputCallback {
        void onConfirm(String input);
    }


    /**
     * Shows a dialog with one text field. The initialText becomes the field's initial text, not a
     * placeholder.
     */
    public static void showEditDialog(final Context context, String title, String initialText, final InputCallback callback) {

        LinearLayout linearLayout = new LinearLayout(context);
        final AppCompatEditText editText = new AppCompatEditText(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dpToPx(20.0F), 0, DensityUtils.dpToPx(20.0F), 0);

        linearLayout.addView(editText, layoutParams);


        // The field is filled and the cursor moved after the last character only when
        // EmptyValidator rejects initialText; otherwise the field starts blank.
        if (!new EmptyValidator().isValid(initialText)) {
            editText.setText(initialText);
            editText.setSelection(initialText.length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(linearLayout)
                .setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at click time, so edits up to the tap are included;
                        // with a null callback, confirm just closes the dialog.
                        String result = editText.getText().toString();
                        if (callback != null) {
                            callback.onConfirm(result);
                        }
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.show();
    }
}

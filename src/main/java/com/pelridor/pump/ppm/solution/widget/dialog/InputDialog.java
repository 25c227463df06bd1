/*
 * A non-cancelable dialog with an icon, a title, one text field and yes and no buttons. Each
 * button installs its own listener as the dialog's dismiss listener and then dismisses, so the
 * caller learns which button was pressed through the listener that runs. getInput reads the
 * field's current text, so it works inside that listener.
 */
package com.pelridor.pump.ppm.solution.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

public class InputDialog extends Dialog {
    private final static String TAG = "InputDialog";

    private EditText mInput;


    /**
     * Held until a button is pressed; neither listener is attached as the dismiss listener at
     * construction.
     */
    private DialogInterface.OnDismissListener mYesListener = null;
    private DialogInterface.OnDismissListener mNoListener = null;

    /**
     * The dialog cannot be cancelled, so the buttons are the only way out.
     */
    public InputDialog(Context context, int iconid, String title, String yesText, String noText, DialogInterface.OnDismissListener yesListener, DialogInterface.OnDismissListener noListener) {
        super(context, R.style.PUMPTheme_Dialog);
        setCancelable(false);
        this.mYesListener = yesListener;
        this.mNoListener = noListener;

        setContentView(R.layout.system_custom_dialog_input);

        // Hides the framework title view so that only the layout's own title TextView is visible.
        TextView pumptitle = (TextView) findViewById(android.R.id.title);
        pumptitle.setVisibility(View.GONE);

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView ptitle = (TextView) findViewById(R.id.title);
        mInput = (EditText) findViewById(R.id.input);
        Button btn_yes = (Button) findViewById(R.id.yes);
        Button btn_no = (Button) findViewById(R.id.no);

        icon.setBackgroundResource(iconid);
        ptitle.setText(title);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Yes installs its listener even when it is null, which clears any earlier dismiss
                // listener. No installs its listener only when it is non-null, so a null
                // mNoListener leaves whatever listener was already set.
                setOnDismissListener(mYesListener);
                dismiss();
            }
        });
        btn_yes.setText(yesText);
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mNoListener != null)
                    setOnDismissListener(mNoListener);
                dismiss();
            }
        });
        btn_no.setText(noText);
    }

    public void setInput(String str) {
        mInput.setText(str);
    }

    /**
     * Moves the caret to the end of the text; for "abc" the selection becomes 3. Exceptions are
     * logged and not rethrown.
     */
    public void setLastSelection() {
        try {
            String input = mInput.getText().toString();
            mInput.setSelection(input.length());
        } catch (Exception e) {
            LogUtil.ex(TAG, e);
        }
    }

    public String getInput() {
        return mInput.getText().toString();
    }
}

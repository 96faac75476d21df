/*
 * Builds a titleless dialog centred on screen, inflates the dialog_view layout into its window,
 * and keeps references to the list and the text input inside it. The dialog is already shown when
 * the constructor returns, so callers fill the list and dismiss the dialog through the getters.
 */
package com.belterio.ylwx.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.belterio.ylwx.mobileoffice.xingtai.R;

/**
 * 下拉DialogUI
 */
public class DialogView {

    private ListView mListView;
    private Dialog mDialog;
    private EditText mEdtInput;

    public DialogView(Context context) {

        initUI(context);
    }

    /**
     * 初始化UI
     *
     * @param context
     */
    private void initUI(Context context) {

        mDialog = new Dialog(context);
        // Window features must be requested before the window installs its content, so this runs
        // before show() and setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.show();

        Window mWindow = mDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setContentView(R.layout.dialog_view);

        mListView = (ListView) mWindow.findViewById(R.id.listview_dialogview_type);
        mEdtInput = (EditText) mWindow.findViewById(R.id.edt_input);

    }

    public ListView getmListView() {
        return mListView;
    }

    /**
     * Setters only replace the stored reference; the view inside the dialog is unchanged.
     */
    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }

    public Dialog getmDialog() {
        return mDialog;
    }

    public void setmDialog(Dialog mDialog) {
        this.mDialog = mDialog;
    }

    public EditText getmEdtInput() {
        return mEdtInput;
    }

    public void setmEdtInput(EditText mEdtInput) {
        this.mEdtInput = mEdtInput;
    }
}

/*
 * Shows at most one dialog at a time for an activity. Each public shortcut funnels into
 * showDialog, which posts to the UI thread, dismisses the dialog held in mCurentDialog, builds a
 * new one through getDialog by ID and stores it before showing it. dismiss and clear act on that
 * stored dialog. clear must be the last call, since showDialog relies on the activity it sets to
 * null.
 */
package com.brirefen.translator.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;

import com.brirefen.translator.R;

public class DialogManager {

    /**
     * IDs accepted by showDialog. Any other value makes getDialog return null; show() then throws
     * inside showDialog's catch, so nothing appears.
     */
    public static final int MESSAGE = 1;
    public static final int LOADING = 2;
    public static final int NO_CONNECTION = 3;
    public static final int OK_CANCEL_DIALOG = 5;

    /**
     * Written on the UI thread inside showDialog, but read directly on the caller's thread by
     * dismiss.
     */
    private Dialog mCurentDialog = null;
    private Activity mActivity;

    /**
     * Run when a dialog button is pressed; passing null leaves the button with its default
     * handling.
     */
    public static abstract class DialogAction {
        public abstract void onAction();
    }

    public DialogManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each ID reads only some arguments: MESSAGE uses action, OK_CANCEL_DIALOG uses posAction and
     * negAction, and LOADING and NO_CONNECTION ignore message and title.
     */
    private Dialog getDialog(int dialogID, final DialogAction posAction, final DialogAction negAction, final DialogAction action, final String message, final String title) {
        Dialog d = null;

        switch(dialogID) {
            case MESSAGE:
                d = generateMessageDialog(title, message, action);
                break;

            case LOADING:
                d = generataLoadingDialog();
                break;

            case NO_CONNECTION:
                d = generateNoConnectionDialog();
                break;

            case OK_CANCEL_DIALOG:
                d = generateOkCancelDialog(title, message, negAction, posAction);
                break;
        }

        return d;
    }

    /**
     * The positive button dismisses and then runs posAction. The negative button runs negAction
     * instead of calling dismiss, and calls dismiss itself only when negAction is null.
     */
    private Dialog generateOkCancelDialog(String title, String message, final DialogAction negAction, final DialogAction posAction) {
        AlertDialog.Builder okCancelBuilder = new AlertDialog.Builder(mActivity);
        okCancelBuilder
                .setMessage(message)
                .setTitle(title)
                .setNegativeButton(R.string.no, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negAction != null) negAction.onAction();
                        else dialog.dismiss();
                    }
                }).setPositiveButton(R.string.yes, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (posAction != null) posAction.onAction();
                    }
                });

        return okCancelBuilder.create();
    }

    /**
     * A single OK button, set in the negative slot, dismisses and then runs the optional action.
     */
    private Dialog generateMessageDialog(String title, String message, final DialogAction action) {
        AlertDialog.Builder responseDialog = new AlertDialog.Builder(mActivity);
        responseDialog.setTitle(title).setMessage(message).setNegativeButton(R.string.ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (action != null) action.onAction();
            }
        });
        return responseDialog.create();
    }

    /**
     * Has no buttons, so it stays up until dismiss, clear or the next showDialog replaces it.
     */
    private Dialog generataLoadingDialog() {
        ProgressDialog dialog = new ProgressDialog(mActivity);
        dialog.setMessage(mActivity.getString(R.string.loading_pealse_wait));
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * OK only dismisses. The settings button opens the wireless settings screen and does not
     * dismiss the dialog itself.
     */
    private Dialog generateNoConnectionDialog() {
        AlertDialog.Builder buildernonetwork = new AlertDialog.Builder(mActivity);
        buildernonetwork
                .setMessage(R.string.no_internet)
                .setNegativeButton(R.string.ok,
                        new OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        })

                .setPositiveButton(R.string.no_internet_network_settings,
                        new OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                Intent i = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(i);
                            }
                        });
        Log.v("dialog", "create no connection dialog");
        return buildernonetwork.create();
    }

    /**
     * Safe to call from any thread, because the work runs through runOnUiThread. Any exception
     * from building or showing the dialog is swallowed, so a failed call leaves no dialog visible.
     */
    public void showDialog(final int dialogID, final DialogAction posAction, final DialogAction negAction, final DialogAction action, final String message, final String title) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The current dialog is dismissed here, so a dialog shown by an earlier posted
                // call is dismissed too; the catch covers the case where mCurentDialog is null.
                try {
                    mCurentDialog.dismiss();
                } catch (Exception e) {

                }

                try {
                    // Assigned before show, so the next call or dismiss targets the new dialog
                    // even if show throws; for an unknown ID this stores null.
                    mCurentDialog = getDialog(dialogID, posAction, negAction, action, message, title);
                    mCurentDialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    public void loading() {
        // Empty strings are passed because LOADING ignores the message and title.
        showDialog(LOADING, null, null, null, "", "");
    }

    public void okCancel(DialogAction posAction, DialogAction negAction, String message, String title) {
        showDialog(OK_CANCEL_DIALOG, posAction, negAction, null, message, title);
    }

    public void noConnection() {
        showDialog(NO_CONNECTION, null, null, null, "", "");
    }

    public void message(DialogAction action, String message, String title) {
        showDialog(MESSAGE, null, null, action, message, title);
    }

    public void dismiss() {
        // Runs on the caller's thread rather than being posted. With no dialog yet, the resulting
        // NullPointerException is caught and printed.
        try {
            mCurentDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // After this, showDialog would call runOnUiThread on a null activity, so the manager must
        // not be used again.
        dismiss();
        mActivity = null;
        mCurentDialog = null;
    }
}

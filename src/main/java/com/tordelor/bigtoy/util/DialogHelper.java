/*
 * Builds and tracks the app's dialogs: a centered confirm dialog with a title, content and two
 * buttons, a bottom menu for shield, report or delete, and share dialogs. Every builder first
 * cancels the tracked dialog if it is showing. The centered and bottom builders then replace the
 * static currentDialog and currentContext. Builders return the dialog without showing it, and
 * callers pass it to showDialogSafely. Menu items, and buttons without their own listener, go to
 * the shared DialogActionListener, whose delete, report and shield requests report back through
 * responseListener.
 */
package com.tordelor.bigtoy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.view.dialog.ShareDialog;
import com.tordelor.bigtoy.view.dialog.ShareMoreDialog;

public class DialogHelper
{

    public DialogHelper()
    {
    }

    /**
     * Share dialogs are not stored in currentDialog or currentContext, so dismissDialog and
     * resetDialog do not reach them.
     */
    public static Dialog showShareDialog(Activity activity, InviteSource inviteSource)
    {
        cancelCurrent();
        ShareDialog dialog = new ShareDialog(activity, R.layout.dialog_share_feed);
        dialog.setShareData(inviteSource);
        return dialog;
    }

    public static Dialog showMoreDialog(Context context, InviteSource inviteSource)
    {
        cancelCurrent();
        ShareMoreDialog dialog = new ShareMoreDialog(context, R.layout.dialog_topic_more);
        dialog.setShareData(inviteSource);
        return dialog;
    }

    public static Dialog showSimpleDialog(Context context, DialogConfig dialogconfig)
    {
        return showSingleButtonDialog(context, dialogconfig, null, null);
    }

    /**
     * Reuses the two-button layout with the left button hidden. When rightListener is null, the
     * remaining button only dismisses, through DialogActionListener.
     */
    public static Dialog showSingleButtonDialog(Context context, DialogConfig dialogconfig, Object rightTag, View.OnClickListener rightListener)
    {
        cancelCurrent();
        currentContext = context;
        currentDialog = new Dialog(context, R.style.Dialog_Tip);
        View view = buildConfirmView(context, dialogconfig, null, null, rightTag, rightListener);
        view.findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);
        currentDialog.setContentView(view);
        return styleCenterDialog(currentDialog);
    }

    public static Dialog showConfirmDialog(Context context, DialogConfig dialogconfig, Object leftTag, View.OnClickListener leftListener, Object rightTag, 
            View.OnClickListener rightListener)
    {
        cancelCurrent();
        currentContext = context;
        currentDialog = new Dialog(context, R.style.Dialog_Tip);
        View view = buildConfirmView(context, dialogconfig, leftTag, leftListener, rightTag, rightListener);
        currentDialog.setContentView(view);
        return styleCenterDialog(currentDialog);
    }

    /**
     * The left button gets no listener, so it falls back to the shared listener and dismisses;
     * DialogActionListener uses this builder for its confirmations.
     */
    public static Dialog showCenterDialog(Context context, DialogConfig dialogconfig, Object rightTag, View.OnClickListener rightListener)
    {
        return showConfirmDialog(context, dialogconfig, null, null, rightTag, rightListener);
    }

    /**
     * Shield is always shown. A FeedItem2 owned by the current user also shows delete, and every
     * other object shows report; each visible item carries obj as its tag for
     * DialogActionListener.
     */
    public static Dialog showMoreBottomDialog(Context context, Object obj)
    {
        cancelCurrent();
        currentDialog = new Dialog(context, R.style.Dialog_Tip);
        currentContext = context;
        View content = LayoutInflater.from(context).inflate(R.layout.include_more_bottom, null);
        View view = content.findViewById(R.id.shield);
        view.setOnClickListener(shieldClickListener);
        view.setTag(obj);
        view.setVisibility(View.VISIBLE);
        if(obj instanceof FeedItem2)
        {
            // The owner of a feed may delete it; everyone else may only report it.
            if(((FeedItem2)obj).mUserId.equals(ToysApplication.getCurrentUserId()))
            {
                view = content.findViewById(R.id.delete);
                view.setVisibility(View.VISIBLE);
                view.setTag(obj);
                view.setOnClickListener(shieldClickListener);
            } else
            {
                view = content.findViewById(R.id.report);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(shieldClickListener);
                view.setTag(obj);
            }
        } else
        {
            view = content.findViewById(R.id.report);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(shieldClickListener);
            view.setTag(obj);
        }
        currentDialog.setContentView(content);
        return styleBottomDialog(currentDialog);
    }

    private static View.OnClickListener shieldClickListener = new DialogActionListener();
    /**
     * Result callback that the delete, report and shield listeners hand to RemoteApi.
     */
    static ResultCallback responseListener = new FeedActionListener();
    private static Dialog currentDialog = null;
    /**
     * Read by DialogActionListener as the host for follow-up dialogs and sharing; cleared by
     * dismissDialog, resetDialog and failed showDialogSafely calls.
     */
    static Context currentContext = null;
    /**
     * Starts true and is flipped on each click of the follow button.
     */
    static boolean isFollowing = true;
    private static boolean suppressCancel = false;

    /**
     * When suppressCancel is set, it is consumed and the dialog is left alone. Otherwise a showing
     * dialog is cancelled, but only while a context is known, and both references are dropped.
     */
    public static void resetDialog()
    {
        if(suppressCancel)
        {
            suppressCancel = false;
            return;
        }
        suppressCancel = false;
        if(currentContext != null && currentDialog != null && currentDialog.isShowing())
            currentDialog.cancel();
        currentDialog = null;
        currentContext = null;
    }

    /**
     * Does nothing when currentContext is null, so it must follow a builder that sets the context.
     * The dialog is shown only for a BaseFragmentActivity whose stopped flag is false; in every
     * other case currentContext is cleared and nothing is shown.
     */
    public static void showDialogSafely(Dialog dialog)
    {
        if(currentContext != null)
        {
            if(currentContext instanceof BaseFragmentActivity)
            {
                if(((BaseFragmentActivity)currentContext).stopped)
                    currentContext = null;
                else
                if(dialog != null)
                    dialog.show();
                else
                    currentContext = null;
            } else
            {
                currentContext = null;
            }
        }
    }

    /**
     * currentDialog is cleared only when it was showing, while currentContext is cleared either
     * way.
     */
    public static void dismissDialog()
    {
        if(currentDialog != null && currentDialog.isShowing())
        {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if(currentContext != null)
            currentContext = null;
    }

    /**
     * A width of -1 and a height of -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width
     * sheet that slides in at the bottom and can be cancelled.
     */
    private static Dialog styleBottomDialog(Dialog dialog)
    {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_slide_share_from_bottom);
        layoutparams.width = -1;
        layoutparams.height = -2;
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * The dialog is 285dp wide with wrapped height and cannot be cancelled, so only its buttons
     * close it.
     */
    private static Dialog styleCenterDialog(Dialog dialog)
    {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutparams.width = DensityUtil.dpToPx(285F);
        layoutparams.height = -2;
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Empty config fields keep the layout's own texts. A button with no listener gets the shared
     * listener and no tag, and so dismisses the dialog.
     */
    private static View buildConfirmView(Context context, DialogConfig dialogconfig, Object leftTag, View.OnClickListener leftListener, Object rightTag, View.OnClickListener rightListener)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_confirm, null);
        if(!TextUtils.isEmpty(dialogconfig.title))
            ((TextView)view.findViewById(R.id.dialog_title_tv)).setText(dialogconfig.title);
        if(!TextUtils.isEmpty(dialogconfig.content))
        {
            TextView textview = (TextView)view.findViewById(R.id.dialog_content_tv);
            // Short text is centered, longer text is left aligned.
            if(textview.getPaint().measureText(dialogconfig.content) < DensityUtil.dpToPx(385F))
                textview.setGravity(Gravity.CENTER);
            else
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textview.setText(dialogconfig.content);
        }
        if(!TextUtils.isEmpty(dialogconfig.leftText))
            ((TextView)view.findViewById(R.id.dialog_left_btn)).setText(dialogconfig.leftText);
        if(!TextUtils.isEmpty(dialogconfig.rightText))
            ((TextView)view.findViewById(R.id.dialog_right_btn)).setText(dialogconfig.rightText);
        if(leftListener != null)
        {
            view.findViewById(R.id.dialog_left_btn).setTag(leftTag);
            view.findViewById(R.id.dialog_left_btn).setOnClickListener(leftListener);
        } else
        {
            view.findViewById(R.id.dialog_left_btn).setOnClickListener(shieldClickListener);
        }
        if(rightListener != null)
        {
            view.findViewById(R.id.dialog_right_btn).setTag(rightTag);
            view.findViewById(R.id.dialog_right_btn).setOnClickListener(rightListener);
        } else
        {
            view.findViewById(R.id.dialog_right_btn).setOnClickListener(shieldClickListener);
        }
        return view;
    }

    /**
     * Cancels the showing dialog but keeps the reference; the callers overwrite it where needed.
     */
    private static void cancelCurrent()
    {
        if(currentDialog != null && currentDialog.isShowing())
            currentDialog.cancel();
    }
}

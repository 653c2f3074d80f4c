// Stand-in for the B4X library B4XDialog (a dialog around a template, answered with the pressed button), written for this project from the app's calls.
package com.elsaren.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * The content is shown in an Android AlertDialog, while the B4X library draws its dialog as a
 * panel laid over the parent view.
 */
public class b4xdialog extends B4AClass.ImplB4AClass {
    public boolean cancelable = true;
    public String title = "";
    B4XViewWrapper mParent;
    AlertDialog mDialog;
    ResumableSub_ShowDialog mWaiting;

    public String _initialize(BA _ba, B4XViewWrapper parent) {
        ba = _ba;
        mParent = parent;
        return "";
    }

    Context context() {
        if (mParent != null && mParent.IsInitialized()) return ((View) mParent.getObject()).getContext();
        return b4xpages.mActivity;
    }

    /**
     * Shows the content (a b4xdatetemplate, or a view) with the buttons whose texts are not empty.
     * Completes with xui.DialogResponse_Positive, _Negative or _Cancel.
     */
    public Common.ResumableSubWrapper _showDialog(Object content, String yes, String no, String cancel) throws Exception {
        ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this, content, yes, no, cancel);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /** Closes the open dialog with the given result. */
    public void _close(int result) {
        if (mDialog == null || mWaiting == null) return;
        ResumableSub_ShowDialog w = mWaiting;
        mWaiting = null;
        mDialog.dismiss();
        mDialog = null;
        if (b4xpages.mOpenDialog == this) b4xpages.mOpenDialog = null;
        if (result == B4XViewWrapper.XUI.DialogResponse_Positive && w.content instanceof b4xdatetemplate) ((b4xdatetemplate) w.content).commit();
        Common.ReturnFromResumableSub(w, Integer.valueOf(result));
    }

    public static class ResumableSub_ShowDialog extends BA.ResumableSub {
        b4xdialog parent;
        Object content;
        String yes, no, cancel;

        public ResumableSub_ShowDialog(b4xdialog parent, Object content, String yes, String no, String cancel) {
            this.parent = parent;
            this.content = content;
            this.yes = yes;
            this.no = no;
            this.cancel = cancel;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            final b4xdialog d = parent;
            Context ctx = d.context();
            View view;
            if (content instanceof b4xdatetemplate) {
                view = ((b4xdatetemplate) content).createView(ctx, new Runnable() {
                    public void run() { d._close(B4XViewWrapper.XUI.DialogResponse_Positive); }
                });
            } else if (content instanceof B4XViewWrapper) {
                view = (View) ((B4XViewWrapper) content).getObject();
                if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
            } else {
                view = (View) content;
            }
            DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface di, int which) { d._close(which); }
            };
            AlertDialog.Builder b = new AlertDialog.Builder(ctx).setView(view).setCancelable(d.cancelable);
            if (d.title != null && d.title.length() > 0) b.setTitle(d.title);
            if (yes != null && yes.length() > 0) b.setPositiveButton(yes, l);
            if (no != null && no.length() > 0) b.setNegativeButton(no, l);
            if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, l);
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface di) { d._close(B4XViewWrapper.XUI.DialogResponse_Cancel); }
            });
            d.mWaiting = this;
            d.mDialog = b.create();
            b4xpages.mOpenDialog = d;
            d.mDialog.show();
        }
    }
}

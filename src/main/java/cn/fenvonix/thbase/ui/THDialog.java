/*
 * Shows a styled alert from the dialog_common layout. It must be built with an Activity. The
 * title, content, icon, button text and click listeners are only stored by setters and are applied
 * to the views inside show, after super.show has inflated the layout. Each button is shown only
 * when it has a listener. When the window gains focus, its width is set to the visible frame minus
 * a 36dp margin, and content alignment depends on the line count.
 */
package cn.fenvonix.thbase.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

public class THDialog extends AlertDialog {
    /**
     * The constructor casts its context to Activity, so any other Context type throws
     * ClassCastException.
     */
    private Activity mContext;

    /** common ctrl   **/
    private Button mCancelBu;
    private Button mOkBu;
    private ImageView mIconImage;
    private TextView mTitleText;
    private TextView mContentText;

    /** common data   **/
    private String mTitleString;
    private String mContentString;
    /**
     * -1 means no icon. show leaves the layout's icon as it is in that case.
     */
    private int mIconResourceId = -1;
    private View.OnClickListener mOkClickListener, mCancelClickListener;
    private String mOkBuString, mCancelBuString;
    private View mDialogView;

    public THDialog(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs from the first super.show, so mDialogView is ready when show looks up its
        // children.
        mDialogView = mContext.getLayoutInflater().inflate(R.layout.dialog_common, null);
        setContentView(mDialogView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Example: with a frame right edge of 1080px and density 3.0, the width is 1080 - 108 =
        // 972px, and the height wraps its content.
        if (hasFocus) {
            Rect localRect = new Rect();
            Window localWindow = getWindow();
            localWindow.getDecorView().getWindowVisibleDisplayFrame(localRect);
            int width = (int) (localRect.right - 36 * mContext.getResources().getDisplayMetrics().density);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This relies on mContentText having been looked up in show. Text that wraps to
            // several lines is left-aligned; a single line is centred.
            if (mContentText.getLineCount() > 1) {
                mContentText.setGravity(Gravity.LEFT);
            } else {
                mContentText.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * 
     * 监听OKButton 
     * 
     * @param okClickListener Button  
     */
    public void setOnOKButtonChlickListener(View.OnClickListener okClickListener) {
        // A null listener hides the OK button at the next show. The listener alone decides whether
        // the dialog closes, since nothing here dismisses it.
        this.mOkClickListener = okClickListener;
    }

    /**
     * 监听Cancel Button
     * 
     * @param cencelClickListener  cencelClickListener
     */
    public void setOnCancelButtonChlickListener(View.OnClickListener cencelClickListener) {
        this.mCancelClickListener = cencelClickListener;
    }

    /**
     * 设置OK字符串
     * 
     * @param okBuString String  
     */
    public void setmOkBuString(String okBuString) {
        this.mOkBuString = okBuString;
    }

    /**
     * 设置CANCEL字符串
     * 
     * @param cancelBuString String  CancelString
     */
    public void setmCancelBuString(String cancelBuString) {
        this.mCancelBuString = cancelBuString;
    }

    /**
     * 设置OK字符串
     * 
     * @param okBuStringId id  
     */
    public void setmOkBuString(int okBuStringId) {
        // Resolved right away through the Activity's resources, so an unknown id throws here
        // rather than in show.
        this.mOkBuString = mContext.getResources().getString(okBuStringId);
    }

    /**
     * 设置CANCEL字符串
     * 
     * @param cancelBuStringId id
     */
    public void setmCancelBuString(int cancelBuStringId) {
        this.mCancelBuString = mContext.getResources().getString(cancelBuStringId);
    }

    public void setIconResource(int iconResourceId) {
        this.mIconResourceId = iconResourceId;
    }

    /**
     * 标题
     * 
     * @param titleString  string
     */
    public void setTitle(String titleString) {
        // Only stores the text for the custom title view. AlertDialog's own setTitle is not
        // called.
        this.mTitleString = titleString;
    }

    /**
     * 标题
     * 
     * @param titleId  id
     */
    @Override
    public void setTitle(int titleId) {
        this.mTitleString = mContext.getResources().getString(titleId);
    }

    public void setContent(String contentString) {
        this.mContentString = contentString;
    }

    public void setContent(int contentId) {
        mContentString = mContext.getResources().getString(contentId);
    }

    @Override
    public void show() {
        // The call is skipped when the Activity is finishing or the dialog is already visible. A
        // second show while visible does not re-apply changed setters.
        if (!mContext.isFinishing() && !isShowing()) {
            super.show();
        } else {
            return;
        }
        //偷懒直接在这里findView
        mCancelBu = (Button) mDialogView.findViewById(R.id.dialog_btn_cancel);
        mOkBu = (Button) mDialogView.findViewById(R.id.dialog_btn_ok);
        mIconImage = (ImageView) mDialogView.findViewById(R.id.dialog_common_icon);
        mTitleText = (TextView) mDialogView.findViewById(R.id.dialog_common_title);
        mContentText = (TextView) mDialogView.findViewById(R.id.dialog_common_content);
        // With null content the text view is hidden, leaving only the title and buttons.
        if (mContentString != null) {
            mContentText.setVisibility(View.VISIBLE);
            mContentText.setText(mContentString);
        } else {
            mContentText.setVisibility(View.GONE);
        }
        // A null title or null button text keeps whatever text the layout defines.
        if (mTitleString != null) {
            mTitleText.setText(mTitleString);
        }
        if (-1 != mIconResourceId) {
            mIconImage.setBackgroundResource(mIconResourceId);
        }
        if (mOkBuString != null) {
            mOkBu.setText(mOkBuString);
        }
        if (mCancelBuString != null) {
            mCancelBu.setText(mCancelBuString);
        }
        // If neither listener is set, both buttons are hidden, and the dialog can only be closed
        // by dismiss or the back key.
        if (mCancelClickListener != null) {
            mCancelBu.setVisibility(View.VISIBLE);
            mCancelBu.setOnClickListener(mCancelClickListener);
        } else {
            mCancelBu.setVisibility(View.GONE);
        }
        if (mOkClickListener != null) {
            mOkBu.setVisibility(View.VISIBLE);
            mOkBu.setOnClickListener(mOkClickListener);
        } else {
            mOkBu.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the Activity is finishing or when the dialog is not showing.
        if (!mContext.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }
}

/*
 * Main seller screen: its content comes from activity_main, and the class itself handles leaving.
 * Back and exit(View) both show a bottom action sheet with Cancel and Logout. Logout clears the
 * App's current user and finishes the activity. BottomSheet, a nested DialogFragment, builds the
 * ActionSheetDialog from its arguments and forwards item clicks to the listener.
 */
package cn.fenvonix.westore.seller.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.fenvonix.westore.seller.App;
import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.ui.dialog.ActionSheetDialog;

public class MainActivity extends BaseActivity implements DialogInterface.OnClickListener {

    /**
     * Created on the first exit call and reused afterwards, so its arguments are set only once.
     */
    private BottomSheet mBottomSheet;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void parserIntent(Intent intent) {
        super.parserIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }

    /**
     * The view argument is not used; onBackPressed calls this with null.
     */
    public void exit(View view) {
        if (mBottomSheet == null) {
            mBottomSheet = new BottomSheet();
            Bundle bundle = new Bundle();
            // The array order must match POSITION_CANCEL and POSITION_EXIT, because onClick
            // switches on the clicked item's index.
            bundle.putStringArray("ITEMS", new String[]{getString(R.string.cancel), getString(R.string.logout)});
            mBottomSheet.setArguments(bundle);
        }

        mBottomSheet.show(getSupportFragmentManager(), "BottomSheet");
        // Setting the listener right after show still reaches the dialog, because show commits a
        // fragment transaction that runs later, and onCreateDialog reads the field then.
        mBottomSheet.setOnItemClickListener(this);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // i is the index of the clicked item in the ITEMS array.
            case BottomSheet.POSITION_CANCEL:
                dialogInterface.dismiss();
                break;
            case BottomSheet.POSITION_EXIT:
                // exit
                ((App)getApplication()).exitCurrentUser();
                dialogInterface.dismiss();
                finish();
                break;
        }
    }

    /**
     * Back never finishes this activity directly; the only way out here is the Logout item.
     */
    @Override
    public void onBackPressed() {
        /**
         * 重写onBackPressed方法，disable Back键
         */
        exit(null);
    }

    /**
     * Sheet wrapper. The listener is a plain field and is not saved with the arguments, so when the
     * fragment is recreated the host activity is used as the listener if it implements one.
     */
    public static class BottomSheet extends DialogFragment {

        /**
         * Indices into the ITEMS argument array that MainActivity.onClick switches on.
         */
        public static final int POSITION_CANCEL = 0;
        public static final int POSITION_EXIT = 1;

        private ActionSheetDialog mSheetDialog;

        private DialogInterface.OnClickListener mOnItemClickListener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A new dialog is built on each call, so the items come only from the arguments, which
            // survive recreation.
            mSheetDialog = new ActionSheetDialog(getActivity());
            Bundle arg = getArguments();
            if (arg != null && arg.containsKey("ITEMS")) {
                mSheetDialog.setActionItems(arg.getStringArray("ITEMS"));
            }
            if (mOnItemClickListener == null && getActivity() instanceof DialogInterface.OnClickListener) {
                mOnItemClickListener = (DialogInterface.OnClickListener) getActivity();
            }
            mSheetDialog.setOnItemClickListener(mOnItemClickListener);
            return mSheetDialog;
        }

        /**
         * The field is read only in onCreateDialog, so a listener set after the dialog exists is
         * not passed to that dialog.
         */
        public void setOnItemClickListener(DialogInterface.OnClickListener listener) {
            mOnItemClickListener = listener;
        }
    }
}

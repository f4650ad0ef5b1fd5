/*
 * Lets the user edit a nickname passed in by the caller and returns it as an activity result after
 * a bottom-sheet confirmation. start launches it for a result, with the current name in the
 * "STRING" extra. initView fills the field and wires the back and title-action views. The title
 * action shows the OK/Cancel sheet, and taps on that sheet arrive in onClick.
 */
package cn.fenvonix.westore.seller.ui.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.seller.R;
import cn.fenvonix.westore.seller.base.BaseActivity;
import cn.fenvonix.westore.seller.ui.dialog.ActionListSheetDialog;
import cn.fenvonix.westore.seller.ui.dialog.BottomActionSheet;
import cn.fenvonix.westore.seller.utils.ResourcesFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditNicknameActivity extends BaseActivity implements DialogInterface
        .OnClickListener {

    /**
     * Indices of the OK and Cancel rows in the sheet's item list; onClick compares the tapped
     * position against them.
     */
    public static final int POSITION_OK = 0;
    public static final int POSITION_CANCEL = 1;
    private EditText mEditText;

    public static void start(Activity context, String nicname) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        intent.putExtra("STRING", nicname);
        // The caller's onActivityResult sees request code 1642 and, on confirmation, RESULT_OK
        // with the edited text under "NICK_NAME".
        context.startActivityForResult(intent, 1642);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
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
    public void initView(View root) {
        super.initView(root);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mEditText = (EditText) findViewById(R.id.edit_text);
        String nicname = getIntent().getStringExtra("STRING");
        if (!TextUtils.isEmpty(nicname)) {
            mEditText.setText(nicname);
            // Places the cursor after the existing text; an empty or missing name leaves the field
            // as the layout defines it.
            mEditText.setSelection(nicname.length());
        }
        findViewById(R.id.title_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
    }

    private BottomActionSheet mBottomActionSheet;

    private void showConfirmDialog() {
        // The sheet and its items are built once and reused on later taps; items are added at
        // POSITION_OK and POSITION_CANCEL so list order matches those constants.
        if (mBottomActionSheet == null) {
            mBottomActionSheet = new BottomActionSheet();
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(POSITION_OK, ActionListSheetDialog.makeItem(getString(R.string.ok),
                    ResourcesFinder.getColor(getResources(), R.color.text_color_accent)));
            items.add(POSITION_CANCEL, ActionListSheetDialog.makeItem(getString(R.string.cancel),
                    ResourcesFinder.getColor(getResources(), R.color.text_color_black)));
            mBottomActionSheet.setItems(items, this);
        }
        mBottomActionSheet.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The sheet is dismissed first. OK returns the text, while Cancel finishes without
        // setResult, so the caller gets RESULT_CANCELED and no data.
        if (i == POSITION_OK) {
            updateNickName();
        } else if (i == POSITION_CANCEL) {
            finish();

        }
    }

    private void updateNickName() {
        Intent intent = new Intent();
        intent.putExtra("NICK_NAME", mEditText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}

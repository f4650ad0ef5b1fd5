/*
 * Builds the queue take-number panel: a two-tab layout whose first tab holds a people-count field,
 * an optional phone field and an on-screen digit keypad, and whose second tab offers queue-status
 * and reset actions. Each constructor runs initView to inflate the layout and look up views, then
 * initListeners, which must come second because every handler reads those views. The keypad,
 * backspace and clear handlers edit whichever field is focused or whose row is selected, and the
 * two focus listeners keep only one row selected. Button actions reach the host as integer
 * operation codes through OnButtonActionListener, and the host reads the input back with
 * getPeopleNum and getPhone.
 */
package cn.fenvonix.westore.queue.function.queue.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.google.android.material.tabs.TabLayout;
import com.cyredex.retail.westore.base.widget.toast.ToastManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class QueueTakeNumberView extends LinearLayout {
    /**
     * Static hook that every method hands to PatchProxy.proxy; when that call reports isSupported,
     * the method returns at once, with the supplied result where it has a return value, instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout tabLayout;
    private ConstraintLayout takeNumberLayout;
    private LinearLayout numberLayout;
    private LinearLayout phoneLayout;
    /**
     * Keypad keys in layout order: indices 0 to 8 hold keys 1 to 9 and index 9 holds key 0;
     * initListeners gives each one the same click handler.
     */
    private TextView[] numberButtons = new TextView[10];
    private TextView titleText;
    private TextView subtitleText;
    private EditText numberEdit;
    private EditText phoneEdit;
    private TextView clearButton;
    private FrameLayout backButton;
    private TextView takeNumberButton;
    private TextView takeNumberAgainButton;

    private ConstraintLayout moreLayout;
    private TextView statusText;
    private TextView counterText;
    private LinearLayout counterLayout;
    private TextView infoText;
    private TextView tipText;
    private TextView noticeText;
    private TextView noticeDetailText;
    private TextView promptText;
    private TextView hintText;
    private TextView waitInfoView;
    private LinearLayout infoLayout;
    private TextView resetNumberButton;
    private LinearLayout hintLayout;

    private LinearLayout spareLayout;

    public QueueTakeNumberView(Context context) {
        super(context);
        initView(context);
        initListeners();
    }

    public QueueTakeNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListeners();
    }

    public QueueTakeNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListeners();
    }

    public QueueTakeNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initListeners();
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2523, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with attachToRoot true makes this view the parent, so root and this find the
        // same children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_take_queue_number, this, true);
        tabLayout = root.findViewById(R.id.tl_tab);
        takeNumberLayout = root.findViewById(R.id.cl_take_number);
        numberLayout = root.findViewById(R.id.ll_number);
        phoneLayout = root.findViewById(R.id.ll_phone);
        numberEdit = root.findViewById(R.id.et_number);
        phoneEdit = root.findViewById(R.id.et_phone);
        numberButtons[0] = root.findViewById(R.id.tv_1);
        numberButtons[1] = root.findViewById(R.id.tv_2);
        numberButtons[2] = root.findViewById(R.id.tv_3);
        numberButtons[3] = root.findViewById(R.id.tv_4);
        numberButtons[4] = root.findViewById(R.id.tv_5);
        numberButtons[5] = root.findViewById(R.id.tv_6);
        numberButtons[6] = root.findViewById(R.id.tv_7);
        numberButtons[7] = root.findViewById(R.id.tv_8);
        numberButtons[8] = root.findViewById(R.id.tv_9);
        numberButtons[9] = root.findViewById(R.id.tv_0);
        clearButton = root.findViewById(R.id.tv_clear);
        backButton = root.findViewById(R.id.fl_back);
        takeNumberButton = root.findViewById(R.id.tv_take_number);
        takeNumberAgainButton = findViewById(R.id.tv_take_number_again);
        moreLayout = root.findViewById(R.id.cl_more);
        waitInfoView = root.findViewById(R.id.tv_wait_info);
        resetNumberButton = root.findViewById(R.id.tv_reset_number);
        // Tabs are added in this order, so position 0 is take-number and position 1 is more; every
        // tab handler branches on these positions.
        tabLayout.addTab(tabLayout.newTab().setText(getContext().getString(R.string.queue_take_number)));
        tabLayout.addTab(tabLayout.newTab().setText(getContext().getString(R.string.queue_more)));

        // Both fields are filled only by the keypad, so the system keyboard and text editing are
        // turned off for each.
        disableShowInput(phoneEdit);
        disableShowInput(numberEdit);

        // The number row starts selected so the keypad writes into the people count before any
        // focus event has fired.
        numberLayout.setSelected(true);
        numberEdit.setFocusable(true);/*输入框得到焦点*/
        numberEdit.setFocusableInTouchMode(true);/*设置触屏点击可用*/
        numberEdit.findFocus();/*得到焦点*/
    }

    /**
     * Emptying the phone field also fires its text watcher, which restores the take-again button's
     * setting-based visibility.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        numberEdit.setText("");
        phoneEdit.setText("");
    }

    public void disableShowInput(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 2532, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // On API level 10 and below the field simply takes no input type, which keeps the soft
        // keyboard from opening.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // Each reflective call sits in its own try so that a missing method does not skip the
            // other; any failure is ignored and leaves the default keyboard behaviour.
            try {
                Method method = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
            try {
                Method method2 = EditText.class.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                method2.setAccessible(true);
                method2.invoke(editText, false);
            } catch (Exception e) {
            }
        }
        // Returning false from onCreateActionMode stops the selection action mode, so
        // long-pressing shows no copy or paste menu.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            /*禁止复制粘贴长按编辑*/
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // With no key listener, hardware key presses no longer change the text, leaving the keypad
        // handlers as the only writers.
        editText.setKeyListener(null);
    }

    /**
     * A blank or whitespace-only field gives 0; otherwise the trimmed text is parsed, so " 12 "
     * gives 12.
     */
    public int getPeopleNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
            return 0;
        }
        return Integer.parseInt(numberEdit.getText().toString().trim());
    }

    /**
     * The phone is optional, so an empty string here means no phone was entered.
     */
    public String getPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2530, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return phoneEdit.getText().toString().trim();
    }

    /**
     * 获取选中的view
     *
     * @param title 选中tab 的 标题
     * @return 选中tab 的 view
     */
    @SuppressLint("InflateParams")
    public View getSelectTabView(CharSequence title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2526, new Class[]{CharSequence.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so no layout params come from a parent; the SuppressLint
        // covers that lint warning.
        View selectView = LayoutInflater.from(getContext()).inflate(R.layout.view_tablayout_select_tab_queue, null);
        TextView tv_select_tab = selectView.findViewById(R.id.tv_select_tab);
        tv_select_tab.setText(title);
        return selectView;
    }

    /**
     * True only for a non-empty string whose every character passes Character.isDigit; null and ""
     * give false.
     */
    public boolean isNumberPr(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2528, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); ++i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty phone is accepted because the phone is optional; otherwise the trimmed,
     * space-stripped text must be 11 characters and all digits, so "12345678901" passes and "1234"
     * fails.
     */
    public boolean isPhoneStr(String phoneStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneStr}, this, changeQuickRedirect, false, 2527, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(phoneStr)) {
            return true;
        }
        return phoneStr.trim().replaceAll(" ", "").length() == 11 && isNumberPr(phoneStr);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismisses the shared ToastManager toast so a validation message does not stay on screen
        // after the panel leaves the window.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        ToastManager.getInstance().dismiss();
    }

    /**
     * Stays null until the host sets it; every handler checks it, so actions before that are
     * dropped without effect.
     */
    private OnButtonActionListener buttonActionListener;

    public void setOnButtonActionListener(OnButtonActionListener listener) {
        this.buttonActionListener = listener;
    }

    /**
     * Re-reads the continuous-number setting so the host can refresh the take-again button after
     * that setting changes; unlike the phone watcher, it does not look at the phone text.
     */
    public void setupTakeNumberAgainButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (QueueSettings.loadContinuousNumMode()) {
            takeNumberAgainButton.setVisibility(View.VISIBLE);
        } else {
            takeNumberAgainButton.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件监听
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Initial visibility of the take-again button follows the continuous-number setting.
        if (QueueSettings.loadContinuousNumMode()) {
            takeNumberAgainButton.setVisibility(View.VISIBLE);
        } else {
            takeNumberAgainButton.setVisibility(View.GONE);
        }
        // tab选中状态监听，tab有两个：取号、更多
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2533, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (tab.getPosition() == 0) {
                    // The take-number panel is shown and its number row reselected, with the
                    // people-count field made focusable, so keypad input goes there again.
                    takeNumberLayout.setVisibility(View.VISIBLE);
                    numberLayout.setSelected(true);
                    numberEdit.setFocusable(true);/*输入框得到焦点*/
                    numberEdit.setFocusableInTouchMode(true);/*设置触屏点击可用*/
                    numberEdit.findFocus();/*得到焦点*/
                } else if (tab.getPosition() == 1) {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                if (tab.getCustomView() == null) {
                    tab.setCustomView(getSelectTabView(tab.getText()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2534, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removing the custom view makes the tab fall back to its plain text look when not
                // selected.
                tab.setCustomView(null);
                if (tab.getPosition() == 0) {
                    // The take-number panel is made INVISIBLE, which keeps its space in the
                    // layout, while the more panel below is made GONE.
                    takeNumberLayout.setVisibility(View.INVISIBLE);
                    // Clickability is turned back on only in onTabReselected, not in
                    // onTabSelected.
                    takeNumberLayout.setClickable(false);
                    numberLayout.setSelected(false);
                } else if (tab.getPosition() == 1) {
                    moreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2535, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (tab.getPosition() == 0) {
                    takeNumberLayout.setVisibility(View.VISIBLE);
                    takeNumberLayout.setClickable(true);
                    numberLayout.setSelected(true);
                    numberEdit.setFocusable(true);/*输入框得到焦点*/
                    numberEdit.setFocusableInTouchMode(true);/*设置触屏点击可用*/
                    numberEdit.findFocus();/*得到焦点*/
                } else if (tab.getPosition() == 1) {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                if (tab.getCustomView() == null) {
                    tab.setCustomView(getSelectTabView(tab.getText()));
                }
            }
        });

        // 取号-数字输入区域点击事件
        for (int i = 0; i < numberButtons.length; ++i) {
            numberButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2538, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The digit comes from the button's tag, read as a String, not from its label.
                    String num = (String) v.getTag();
                    // The number row is checked first, so if both rows look active the people
                    // count wins.
                    if (numberEdit.isFocused() || numberLayout.isSelected()) {
                        String oldText = numberEdit.getText().toString().trim();
                        String newText = oldText + num;
                        numberEdit.setText(newText);
                        // The cursor goes to the end but no further than 5, so "123" puts it at 3
                        // and "123456" at 5.
                        int selection = Math.min(5, newText.length());
                        numberEdit.setSelection(selection);
                    } else if (phoneEdit.isFocused() || phoneLayout.isSelected()) {
                        String oldText = phoneEdit.getText().toString().trim();
                        String newText = oldText + num;
                        phoneEdit.setText(newText);
                        // The cursor goes to the end up to 11: a 7-digit phone puts it at 7, a
                        // 12-digit one at 11.
                        if (newText.length() <= 11) {
                            phoneEdit.setSelection(newText.length());
                        } else {
                            phoneEdit.setSelection(11);
                        }
                    }
                }
            });
        }

        // 取号-退格按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2539, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removes the last character of the active field, doing nothing when it is already
                // empty.
                if (numberEdit.isFocused() || numberLayout.isSelected()) {
                    String oldText = numberEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(oldText) && oldText.length() >= 1) {
                        numberEdit.setText(oldText.substring(0, oldText.length() - 1));
                        numberEdit.setSelection(numberEdit.getText().toString().trim().length());
                    }
                } else if (phoneEdit.isFocused() || phoneLayout.isSelected()) {
                    String oldText = phoneEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(oldText) && oldText.length() >= 1) {
                        phoneEdit.setText(oldText.substring(0, oldText.length() - 1));
                        // The cap is chosen from the old length: old length 12 leaves 11
                        // characters and cursor 11, old length 5 leaves 4 with cursor 4.
                        if (oldText.length() <= 11) {
                            phoneEdit.setSelection(phoneEdit.getText().toString().trim().length());
                        } else {
                            phoneEdit.setSelection(11);
                        }
                    }
                }
            }
        });

        // 取号-清除按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2540, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The field-specific clear is followed by clear(), which empties both fields, so
                // this button always resets the people count and the phone together.
                if (numberEdit.isFocused() || numberLayout.isSelected()) {
                    numberEdit.setText("");
                } else if (phoneEdit.isFocused() || phoneLayout.isSelected()) {
                    phoneEdit.setText("");
                }
                clear();
            }
        });
        // 更多-查看排队情况
        waitInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2541, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Queue-status request; like every action here it passes takeNumberButton as the
                // view, with its own operation code.
                if (buttonActionListener != null) {
                    buttonActionListener.onClick(takeNumberButton, 10012);
                }
            }
        });
        // 更多-重置排队号
        resetNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2542, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (buttonActionListener != null) {
                    // Reset request, passed with a different operation code from the status
                    // request.
                    buttonActionListener.onClick(takeNumberButton, 10009);
                }
            }
        });
        // 取号-继续取号 按钮点击事件
        takeNumberAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2543, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checks run in order, people count before phone, and the first failure shows its
                // toast and stops, so the listener sees only a non-empty count and an empty or
                // 11-digit phone.
                if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
                    // 提示请输入排队人数
                    if (getContext() != null) {
                        ToastManager.getInstance().show(getContext(), getContext().getString(R.string.queue_input_people_num));
                    }
                    return;
                }
                if (!isPhoneStr(phoneEdit.getText().toString().trim())) {
                    // 提示请输入正确的手机号码
                    if (getContext() != null) {
                        ToastManager.getInstance().show(getContext(), getContext().getString(R.string.queue_phone_num_not));
                    }
                    return;
                }
                if (buttonActionListener != null) {
                    // Same checks as the take-number button, told apart only by the operation
                    // code; the view passed is takeNumberButton, not the clicked button.
                    buttonActionListener.onClick(takeNumberButton, 10011);
                }
            }
        });
        // 取号-取号按钮点击事件
        takeNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2544, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
                    // 提示请输入排队人数
                    if (getContext() != null) {
                        ToastManager.getInstance().show(getContext(), getContext().getString(R.string.queue_input_people_num));
                    }
                    return;
                }
                if (!isPhoneStr(phoneEdit.getText().toString().trim())) {
                    // 提示请输入正确的手机号码
                    if (getContext() != null) {
                        ToastManager.getInstance().show(getContext(), getContext().getString(R.string.queue_phone_num_not));
                    }
                    return;
                }
                if (buttonActionListener != null) {
                    // Operation code for a normal take-number request, sent only after both checks
                    // pass.
                    buttonActionListener.onClick(takeNumberButton, 10010);
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2545, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any phone text hides the take-again button; an empty field shows it again only
                // when continuous-number mode is on.
                if (s.length() > 0) {
                    takeNumberAgainButton.setVisibility(View.GONE);
                } else {
                    takeNumberAgainButton.setVisibility(QueueSettings.loadContinuousNumMode() ? View.VISIBLE : View.GONE);
                }
            }
        });

        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2536, new Class[]{View.class, boolean.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The row is selected while its field has focus, and gaining focus deselects the
                // other row, so at most one row is selected and the keypad has a single target.
                phoneLayout.setSelected(hasFocus);
                if (hasFocus) {
                    numberLayout.setSelected(false);
                }
            }
        });

        numberEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2537, new Class[]{View.class, boolean.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Mirror of the phone focus rule for the people-count row.
                numberLayout.setSelected(hasFocus);
                if (hasFocus) {
                    phoneLayout.setSelected(false);
                }
            }
        });
        // 默认选择第一个
        tabLayout.getTabAt(0).select();
    }

    /**
     * Host callback for panel actions; in this class the view argument is always takeNumberButton,
     * and operId tells the actions apart.
     */
    public interface OnButtonActionListener {
        void onClick(View v, int operId);
    }
}

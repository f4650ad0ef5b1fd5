/*
 * Shows a titled single-choice list of names and reports the entry that is tapped. show stores the
 * list and title before the fragment appears, and initView reads them to build the rows and check
 * the entry already marked. A tap rewrites the marks on the beans themselves, calls the listener
 * and closes the dialog.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueFormatBean;

import com.cyredex.retail.westore.base.app.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one entry of a list (a number format, a prefix, a category); the picked entry is marked
 * selected and its code and name are handed to the listener.
 */
public class NumberFormatDialog extends BaseDialogFragment<QueueFormatBean> {

    public interface OnChooseListener {
        void onChoose(String code, String name);
    }

    private OnChooseListener onChooseListener;
    /**
     * Starts empty, so the list is merely empty if the fragment is shown through the inherited
     * show(manager, tag).
     */
    private List<QueueFormatBean> list = new ArrayList<>();
    private String title;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * True from the moment the fragment is added to a FragmentManager, which lets callers avoid
     * showing it twice.
     */
    public boolean isShow() {
        return isAdded();
    }

    public void show(FragmentManager manager, List<QueueFormatBean> list, String title) {
        // The caller's list is kept, not copied, so marks set by a tap land on the caller's own
        // beans.
        this.list = list;
        this.title = title;
        show(manager, "NumberFormatDialog");
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_number_format;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ListView listView = view.findViewById(R.id.lv_list);
        // Names are added in list order, so a row position is also an index into list.
        List<String> names = new ArrayList<>();
        for (QueueFormatBean bean : list) {
            names.add(bean.getName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_single_choice, names));
        // Restores the earlier pick. With more than one entry marked, single-choice mode leaves
        // only the last marked row checked.
        for (int i = 0; i < list.size(); i++) {
            listView.setItemChecked(i, list.get(i).isSelect());
        }
        listView.setOnItemClickListener((parent, item, position, id) -> {
            // All marks are cleared first so that exactly one bean stays selected. For example,
            // picking row 2 after row 0 leaves only row 2 marked.
            for (QueueFormatBean bean : list) {
                bean.setSelect(false);
            }
            QueueFormatBean chosen = list.get(position);
            chosen.setSelect(true);
            if (onChooseListener != null) {
                onChooseListener.onChoose(chosen.getCode(), chosen.getName());
            }
            dismiss();
        });
    }

    @Override
    protected void initData() {
    }
}

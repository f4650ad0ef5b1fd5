/*
 * Shows the queue wait information as a list screen built on BaseListFragment, binding each entry
 * through WaitInfoViewHolder with a head layout for the first row and a content layout for the
 * rest. initData sets up the refresh view but keeps pull-to-refresh off, adds a row divider, and
 * observes QueueWaitInfoViewModel before asking it to load. Only a successful, non-null response
 * replaces the list. Title bar clicks either go back home through QueueMainActivity or open a
 * PlayMenuPopup, which is created on first use and dismissed when the view is destroyed. Most
 * methods first let a Robust hot patch handle the call, returning its result when isSupported is
 * set.
 */
package cn.fenvonix.westore.queue.function.waitinfo;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseListFragment;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueWaitInfoBean;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueWaitInfoViewModel;
import cn.fenvonix.westore.queue.widget.PlayMenuPopup;

import com.cyredex.retail.refresh.divideritemdecoration.Divider;
import com.cyredex.retail.refresh.divideritemdecoration.DividerBuilder;
import com.cyredex.retail.refresh.divideritemdecoration.DividerItemDecoration;
import com.cyredex.retail.refresh.wrapview.WrapRecyclerView;
import com.cyredex.retail.westore.base.utils.DensityUtils;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QueueWaitInfoFragment extends BaseListFragment<QueueWaitInfoBean.WaitInfoEntity, WaitInfoViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View type codes: position 0 uses the head type and every other position the content type,
     * which is why getViewTypeCount returns 2.
     */
    private static final int ITEM_TYPE_HEAD = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private TitleBar titleBar;
    /**
     * Built on the first menu click and then reused for later clicks; onDestroyView dismisses it
     * if it exists.
     */
    private PlayMenuPopup popupWindow = null;
    private QueueWaitInfoViewModel viewModel;

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.fragment_queue_wait_info;
    }

    @Override
    public int getItemView(int viewType) {
        // Maps the type from getItemViewType to a layout. Any other type yields 0, so a new type
        // needs a branch here as well as in getItemViewType and getViewTypeCount.
        if (viewType == ITEM_TYPE_HEAD) {
            return ResourceIds.LayoutRes.item_queue_wait_info_head;
        }
        if (viewType == ITEM_TYPE_CONTENT) {
            return ResourceIds.LayoutRes.item_queue_wait_info_content;
        }
        return 0;
    }

    @Override
    public int recyclerViewViewId() {
        return ResourceIds.IdRes.rv_list;
    }

    @Override
    public int refreshViewId() {
        return ResourceIds.IdRes.srl_refresh;
    }


    @Override
    public WaitInfoViewHolder getViewHolder(View itemView, int viewType) {
        // Without a patch, both the head and content rows get a plain WaitInfoViewHolder around
        // the inflated view.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 3097, new Class[]{View.class, Integer.TYPE}, WaitInfoViewHolder.class);
        if (result.isSupported) {
            return (WaitInfoViewHolder) result.result;
        }
        return new WaitInfoViewHolder(itemView);
    }

    @Override
    public void updateViewAndData(int position, QueueWaitInfoBean.WaitInfoEntity data, WaitInfoViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder}, this, changeQuickRedirect, false, 3096, new Class[]{Integer.TYPE, QueueWaitInfoBean.WaitInfoEntity.class, WaitInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binding is left to the holder, which receives the position along with the entity.
        viewHolder.update(data, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The head row is a data entry, not an extra row: a list of 5 entries shows entry 0 with
        // the head layout and entries 1 to 4 with the content layout.
        return position == 0 ? ITEM_TYPE_HEAD : ITEM_TYPE_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // initListener dereferences titleBar, so this lookup has to run before it.
        titleBar = (TitleBar) findViewById(ResourceIds.IdRes.title_bar);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // initRefresh runs before setEnableRefresh(false), so the refresh view is set up but
        // cannot be pulled; data comes only from loadData below.
        initRefresh();
        setEnableRefresh(false);
        ((WrapRecyclerView) mListViewImpl.getListView()).addItemDecoration(new WaitInfoDivider(mContext));
        // The ViewModelProvider is scoped to this fragment, and the observer is tied to the
        // fragment's lifecycle.
        viewModel = new ViewModelProvider(this).get(QueueWaitInfoViewModel.class);
        viewModel.getData().observe(this, bean -> {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3104, new Class[]{QueueWaitInfoBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null, failed or data-less response leaves the current rows as they are.
            if (bean != null && bean.isSuccessful() && bean.getData() != null) {
                setListData(bean.getData());
                notifyDataSetChanged();
            }
        });
        // Starts the load; the result reaches the list only through the observer above.
        viewModel.loadData(mContext);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        titleBar.setOnBarItemClickListener(clickId -> {
            if (PatchProxy.proxy(new Object[]{new Integer(clickId)}, this, changeQuickRedirect, false, 3103, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 0 returns to the home page, 2 opens the menu popup below the title bar's right group
            switch (clickId) {
                case 0:
                    // getQueueMainActivity is checked for null before the home navigation is
                    // called.
                    if (getQueueMainActivity() != null) {
                        getQueueMainActivity().goWaitInfoToHome();
                    }
                    break;
                case 2:
                    if (popupWindow == null) {
                        popupWindow = new PlayMenuPopup(getContext());
                    }
                    if (getContext() != null) {
                        int offsetX;
                        int offsetY;
                        // Both offsets are negated dimension sizes, so the drop-down moves left
                        // and up from its anchor below the right group: dp_90 and dp_30 in
                        // landscape, dp_110 and dp_40 otherwise.
                        if (QueueApplication.getInstance().isHorizontalScreen()) {
                            offsetX = -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_90);
                            offsetY = -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_30);
                        } else {
                            offsetX = -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_110);
                            offsetY = -getContext().getResources().getDimensionPixelOffset(ResourceIds.DimenRes.dp_40);
                        }
                        popupWindow.showAsDropDown(titleBar.getRightGroupView(), offsetX, offsetY);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Closes the popup if one was created, so it does not stay on screen once the fragment's
        // view is gone.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3102, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no context it reports the back press as unhandled; otherwise it forwards it to
        // QueueMainActivity and returns true.
        if (mContext == null)
            return false;
        ((QueueMainActivity) mContext).onBackPressed();
        return true;
    }


    /**
     * Row decoration that draws the same bottom line under every row, in the color_F3F4F6 color.
     */
    public static class WaitInfoDivider extends DividerItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public WaitInfoDivider(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Divider getDivider(int itemPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, 3105, new Class[]{Integer.TYPE}, Divider.class);
            if (result.isSupported) {
                return (Divider) result.result;
            }
            // itemPosition is not used, so the head row gets the same line as content rows. The
            // line width is the dp_1 dimension in pixels passed through DensityUtils.px2dp.
            return new DividerBuilder()
                    .setBottomSideLine(true, ContextCompat.getColor(context, ResourceIds.ColorRes.color_F3F4F6),
                            DensityUtils.px2dp((int) context.getResources().getDimension(ResourceIds.DimenRes.dp_1)), 0, 0)
                    .create();
        }
    }
}

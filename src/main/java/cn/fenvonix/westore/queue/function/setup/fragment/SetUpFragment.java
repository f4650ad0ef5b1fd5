/*
 * Hosts the settings screen: a title bar with a back item and a play button, a tab strip, and a
 * five-page ViewPager2 holding the initialize, recording, queue, bluetooth and advanced setting
 * fragments. initView must run before initListener and initData, because both use the views it
 * finds. initData then opens the page saved in the static tabIndex, which the page callback keeps
 * up to date, so the last page is restored for a new instance of this fragment. The play button is
 * shown only while page 1, the recording page, is current. A system UI visibility change re-shows
 * the current page through switchTab.
 */
package cn.fenvonix.westore.queue.function.setup.fragment;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.base.BaseQueueFragment;
import cn.fenvonix.westore.queue.function.initialize.QueueInitializeFragment;
import cn.fenvonix.westore.queue.widget.TitleBarPlayButton;

import com.google.android.material.tabs.TabLayout;
import com.cyredex.retail.westore.base.utils.TabLayoutMediator;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SetUpFragment extends BaseQueueFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result is supported,
     * the method returns that result, or returns early, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TitleBar titleBar;
    private TitleBarPlayButton playButton;
    /**
     * Static, so it is shared by all instances and outlives this fragment's view. The page
     * callback writes it, and initData and switchTab read it; it holds a page position from 0 to
     * 4.
     */
    private static int tabIndex = 0;
    /**
     * True while the user drags the volume bar, so the volume monitor does not reset the bar.
     */
    public static boolean IS_USER_CHANGE_VOICE = false;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Page fragments in tab order, filled in initView and served by the adapter. Their order must
     * match the titles in getTabList.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();


    /**
     * 获取 activity现在在那个tab页
     *
     */
    public static int getTabIndex() {
        return tabIndex;
    }

    /**
     * 设置 tabIndex
     *
     */
    public static void setTabIndex(int tabIndex) {
        SetUpFragment.tabIndex = tabIndex;
    }

    @Override
    public int getContent() {
        return R.layout.fragment_slideshow;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not applied, and puts the tab
     * title in the inflated view. The result becomes the selected tab's custom view.
     */
    @SuppressLint("InflateParams")
    public View getSelectTabView(CharSequence text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2704, new Class[]{CharSequence.class}, View.class);
        if (proxyResult.isSupported) return (View) proxyResult.result;
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.view_tablayout_select_tab_setup, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_select_tab);
        textView.setText(text);
        return view;
    }

    /**
     * Fills the titles on the first call, when the list is empty, and returns the same list after
     * that. Index i titles fragments.get(i); for example, 1 is recording.
     */
    public List<String> getTabList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2699, new Class[0], List.class);
        if (proxyResult.isSupported) return (List) proxyResult.result;
        if (tabTitles == null || tabTitles.size() == 0) {
            tabTitles.add(getString(R.string.setup_queue_list));
            tabTitles.add(getString(R.string.setup_recording));
            tabTitles.add(getString(R.string.setup_queue));
            tabTitles.add(getString(R.string.setup_bluetooth));
            tabTitles.add(getString(R.string.setup_advanced));
        }
        return tabTitles;
    }

    /**
     * Selects the saved tab when it exists (getTabAt gives null for an index out of range) and
     * moves the pager there. setCurrentItem does nothing when the pager is already on that page,
     * so no page callback fires, and the play button is therefore set here as well.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2695, new Class[0], Void.TYPE).isSupported)
            return;
        super.initData();
        TabLayout.Tab tabAt = tabLayout.getTabAt(tabIndex);
        if (tabAt != null) {
            tabAt.select();
        }
        viewPager.setCurrentItem(tabIndex);
        if (tabIndex == 1) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }

    }

    /**
     * The back item casts mContext to QueueMainActivity, so this fragment must be hosted by that
     * activity.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2694, new Class[0], Void.TYPE).isSupported)
            return;
        super.initListener();
        titleBar.setOnBarItemClickListener(index -> {
            if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2708, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (index == 0) {
                QueueMainActivity activity = (QueueMainActivity) mContext;
                activity.onBackPressed();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2710, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTabIndex(position);
                if (position == 1) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(this);
        registerSystemUiListener();
    }

    /**
     * Swiping is turned off, so pages change only through the tabs or code. The offscreen limit of
     * 10 exceeds the five pages, so all of them are kept alive around the current one. fragments
     * is cleared first so that a repeated call does not append a second set. The recording page
     * sends its add-to-list animation requests to showAddListAnimation.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2693, new Class[0], Void.TYPE).isSupported)
            return;
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        playButton = new TitleBarPlayButton(mContext);
        titleBar.addItemView(playButton);
        tabLayout = (TabLayout) findViewById(R.id.tl_setup_tab);
        viewPager = (ViewPager2) findViewById(R.id.vp_setup_page);
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(10);
        SetupRecordingFragment setupFragment = new SetupRecordingFragment();
        setupFragment.setOnAnimationListener(this::showAddListAnimation);
        fragments.clear();
        fragments.add(QueueInitializeFragment.newInstance(true)); // 初始化设置
        fragments.add(setupFragment); // 录音设置
        fragments.add(new SetupQueueFragment());//队列设置
        fragments.add(new SetupBluetoothFragment()); // 蓝牙设置
        fragments.add(new SetupAdvancedFragment()); // 高级设置
        viewPager.setAdapter(createAdapter());
        // Each tab's text is taken from getTabList at the same position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (PatchProxy.proxy(new Object[]{tab, position}, this, changeQuickRedirect, false, 2709, new Class[]{TabLayout.Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            tab.setText(getTabList().get(position));
        });
        tabLayoutMediator.attach(false);
    }


    /**
     * Returns false only when there is no context. Otherwise it passes back handling to
     * QueueMainActivity and reports the event as handled.
     */
    @Override
    public boolean onBackPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2707, new Class[0], boolean.class);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if (mContext == null) {
            return false;
        }
        QueueMainActivity activity = (QueueMainActivity) mContext;
        activity.onBackPressed();
        return true;
    }


    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2697, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroyView();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().getDecorView().dispatchSystemUiVisibilityChanged(8);
        }
        // Clearing the adapter lets the page fragments go with the view. onResume builds a new
        // adapter when it finds none.
        viewPager.setAdapter(null);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2696, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(createAdapter());
        }
        // Passes 2 to the activity's selectedMenuItemStatus when the activity is available.
        if (getQueueMainActivity() != null)
            getQueueMainActivity().selectedMenuItemStatus(2);
    }

    /**
     * Builds the custom view only once per selection. onTabUnselected removes it, so only the
     * current tab shows the selected-tab layout.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2701, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported)
            return;
        if (tab.getCustomView() == null) {
            tab.setCustomView(getSelectTabView(tab.getText()));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2702, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported)
            return;
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2703, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported)
            return;
        if (tab.getCustomView() == null) {
            tab.setCustomView(getSelectTabView(tab.getText()));
        }
    }


    /**
     * Places a label holding the text at (startX, startY) in this fragment's root view, then over
     * 1000 ms shrinks it to nothing while moving it toward the top right. The cast to
     * FrameLayout.LayoutParams requires the root view to produce that type of params.
     */
    public void showAddListAnimation(int startX, int startY, String content) {
        if (PatchProxy.proxy(new Object[]{startX, startY, content}, this, changeQuickRedirect, false, 2700, new Class[]{int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        String animationStr = "";
        // content must not be null. Labels longer than 6 characters keep the first 4 plus an
        // ellipsis ("abcdefgh" gives "abcd..."). Labels shorter than 4 get two spaces on each side
        // ("ab" gives "  ab  "). Lengths 4 to 6 stay as they are.
        int lengthStatus = content.length();
        if (lengthStatus > 6) {
            animationStr = content.substring(0, 4) + "...";
        } else if (lengthStatus < 4) {
            animationStr = "  " + content + "  ";
        } else {
            animationStr = content;
        }
        ViewGroup rootView = (ViewGroup) getView();
        LayoutInflater flater = LayoutInflater.from(getContext());
        View itemView = flater.inflate(R.layout.item_setup_recording_automatic_play, rootView, false);
        TextView pollingName = itemView.findViewById(R.id.iv_automatic_play_name);
        pollingName.setText(animationStr);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.setMargins(startX, startY, layoutParams.rightMargin, layoutParams.bottomMargin);
        rootView.addView(itemView);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽

        int viewWidth = getResources().getDimensionPixelSize(R.dimen.dp_120);
        int finalMarginTop = getResources().getDimensionPixelSize(R.dimen.dp_10);

        // Offsets are relative to the start. With a 1080 px screen, startX 300 and viewWidth 120,
        // x moves by 1080 - 300 - 120 = 660, ending a viewWidth-wide box flush with the right
        // edge. y moves from startY up to finalMarginTop.
        TranslateAnimation tAnimation = new TranslateAnimation(0, screenWidth - startX - viewWidth, 0, finalMarginTop - startY);
        // Scaling about the label's own center keeps the shrink from pulling it toward a corner
        // while it moves.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        tAnimation.setDuration(1000);
        scaleAnimation.setDuration(1000);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(tAnimation);
        set.setFillAfter(true);
        set.setFillBefore(false);
        itemView.setAnimation(set);
        set.startNow();
    }

    /**
     * 切换到相邻页再切回当前页
     */
    private void switchTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2706, new Class[0], Void.TYPE).isSupported)
            return;
        if (viewPager != null) {
            // Leaves the page and comes back without smooth scrolling. This relies on
            // setCurrentItem calling onPageSelected at once, which rewrites tabIndex between the
            // two calls. From page 2 it goes to 1, then to 1 + 1 = 2; from page 0 it goes to 0 + 1
            // = 1, then to 1 - 1 = 0.
            if (tabIndex == 0) {
                viewPager.setCurrentItem(tabIndex + 1, false);
                viewPager.setCurrentItem(tabIndex - 1, false);
            } else {
                viewPager.setCurrentItem(tabIndex - 1, false);
                viewPager.setCurrentItem(tabIndex + 1, false);
            }
        }
    }


    /**
     * Every visibility change on the activity's decor view runs switchTab. getActivity() must be
     * non-null when initListener runs, and this replaces any listener already set on that decor
     * view.
     */
    private void registerSystemUiListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2705, new Class[0], Void.TYPE).isSupported)
            return;
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 2713, new Class[]{int.class}, Void.TYPE).isSupported)
                    return;
                switchTab();

            }
        });
    }

    /**
     * The page count is the size of fragments, and each position returns the stored instance
     * rather than a new one. Used in initView, and again in onResume after onDestroyView has
     * cleared the adapter.
     */
    private FragmentStateAdapter createAdapter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2698, new Class[0], FragmentStateAdapter.class);
        if (proxyResult.isSupported) return (FragmentStateAdapter) proxyResult.result;
        return new FragmentStateAdapter(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2711, new Class[]{Integer.TYPE}, Fragment.class);
                if (proxyResult.isSupported) return (Fragment) proxyResult.result;
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2712, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) return (int) proxyResult.result;
                return fragments.size();
            }
        };
    }

}

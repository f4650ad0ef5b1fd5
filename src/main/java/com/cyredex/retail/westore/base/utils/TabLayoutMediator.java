/*
 * Fits a local tab strategy interface onto the material TabLayoutMediator. attach builds a new
 * material mediator with autoRefresh true, so the tabs are rebuilt when the adapter's data
 * changes. Every tab setup is forwarded to the stored strategy. Call attach only after the
 * ViewPager2 has its adapter, since the material mediator refuses to attach without one.
 */
package com.cyredex.retail.westore.base.utils;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * @description 把 TabLayout 与 ViewPager2 连起来（由 material 的 TabLayoutMediator 完成）；
 * attach 的参数决定点选标签时页面是否平滑滚动。
 */
public class TabLayoutMediator {

    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public TabLayoutMediator(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
                             @NonNull TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    public void attach(boolean smoothScroll) {
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, true, smoothScroll,
                strategy::onConfigureTab).attach();
    }
}

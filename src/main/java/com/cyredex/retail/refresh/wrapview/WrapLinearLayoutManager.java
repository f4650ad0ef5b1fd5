/*
 * LinearLayoutManager that catches IndexOutOfBoundsException thrown by layout and by scrolling on
 * either axis, prints its stack trace and returns instead of letting it propagate. Everything
 * else, including both constructors, is plain LinearLayoutManager behavior.
 */
package com.cyredex.retail.refresh.wrapview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Classname: WrapLinearLayoutManager
 */

public class WrapLinearLayoutManager extends LinearLayoutManager {
    /**
     * Checked by each override through PatchProxy.proxy; a supported result replaces the
     * override's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 8477, new Class[]{RecyclerView.Recycler.class,
                RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // An IndexOutOfBoundsException thrown during layout is printed and swallowed, so
        // onLayoutChildren returns normally to RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(dx), recycler, state}, this, changeQuickRedirect, false, 8478, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class},
                Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A caught exception is reported as 0, meaning none of dx was consumed, so RecyclerView
        // treats that scroll step as having moved nothing.
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state}, this, changeQuickRedirect, false, 8479, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class},
                Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Vertical counterpart of scrollHorizontallyBy: a caught exception reports 0 pixels
        // scrolled.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }

    }
}

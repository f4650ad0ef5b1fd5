/*
 * Fragment whose FrameLayout holds an empty-state view and an error view, both hidden right after
 * creation. showEmptyView and showErrorView hide the other view by default, so only one shows at a
 * time. Extra holders can be added to the fragment's root, or to the root's parent when the root
 * is not a ViewGroup. The holder fields stay null until onCreateView runs, and the show and hide
 * helpers skip null holders.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.R;

/**
 * 处理空数据和网络错误界面
 * 界面可通过继承栈补充和重构，或添加实现 PlaceHolder 接口的对象处理其它空页面的显示
 * Example:
 * 显示错误页面
 *      PlaceHolderFragment fragment = (PlaceHolderFragment) getSupportFragmentManager().findFragmentById(resid);
 *      fragment.showErrorView();
 *
 * 添加错误和空页面的资源
 *      PlaceHolderFragment fragment = (PlaceHolderFragment) getSupportFragmentManager().findFragmentById(resid);
 *      View errorView = LayoutInflater.from(this).inflate(R.layout.test_error_page,null);
 *      ErrorPlaceHolder errorHolder = new ErrorPlaceHolder(errorView);
 *      fragment.addHolderView(errorHolder);
 *
 */
public class PlaceHolderFragment extends Fragment implements PlaceHolder{
    protected ErrorPlaceHolder mErrorHolder;
    protected VisibleViewHolder mEmptyHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The place_holder_layout root must be a FrameLayout, or this cast throws.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.place_holder_layout, null);
        // If the id is absent, the holder wraps null, and its show and hide calls then do nothing.
        mEmptyHolder = new VisibleViewHolder(view.findViewById(R.id.empty_place_holder));
        mErrorHolder = new ErrorPlaceHolder(view.findViewById(R.id.error_place_holder));
        // Both views start hidden, so the content underneath stays visible until a caller picks a
        // state.
        resetHolderView();
        return view;
    }

    @Override
    public void addHolderView(VisibleViewHolder viewHolder) {
        addHolderView(viewHolder, null);
    }

    /**
     * Needs the fragment's view, so call it only after onCreateView. Before that, getView()
     * returns null.
     */
    public void addHolderView(VisibleViewHolder viewHolder, ViewGroup.LayoutParams lp) {
        if (getView() instanceof ViewGroup){
            addHolderView((ViewGroup) getView(), viewHolder, lp);
        }else{
            addHolderView((ViewGroup)getView().getParent(), viewHolder, lp);
        }
    }

    /**
     * With a null lp, addView uses the child's existing layout params, or the parent's defaults if
     * the child has none.
     */
    public void addHolderView(ViewGroup parent,VisibleViewHolder viewHolder, ViewGroup.LayoutParams lp){
        if(lp!=null){
            parent.addView(viewHolder.getView(),lp);
        }else {
            parent.addView(viewHolder.getView());
        }
    }

    @Override
    public void removeHolderView(VisibleViewHolder viewHolder) {
        if(getView() instanceof ViewGroup){
            ((ViewGroup) getView()).removeView(viewHolder.getView());
        }else{
            View view = viewHolder.getView();
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }

    public void showHolderView(VisibleViewHolder viewHolder){
        if(viewHolder != null){
            viewHolder.show();
        }
    }

    public void hideHolderView(VisibleViewHolder viewHolder){
        if(viewHolder != null){
            viewHolder.hide();
        }
    }

    public void resetHolderView(){
        hideEmptyView();
        hideErrorView();
    }

    /**
     * Passing false leaves the empty view as it is, so both views may be visible together.
     */
    public void showErrorView(boolean hideEmpty){
        if(hideEmpty){
            hideEmptyView();
        }
        showHolderView(mErrorHolder);
    }
    public void showErrorMessage(String message){
    }

    public void showErrorView(){
        showErrorView(true);
    }

    public void hideErrorView(){
        hideHolderView(mErrorHolder);
    }

    /**
     * Returns null before onCreateView has run.
     */
    public View getEmptyView(){
        return mEmptyHolder != null ? mEmptyHolder.getView() : null;
    }

    public void showEmptyView(boolean hideError){
        if(hideError){
            hideErrorView();
        }
        showHolderView(mEmptyHolder);
    }

    public void showEmptyView(){
        showEmptyView(true);
    }
    public void showEmptyMessage(String message){}

    public void hideEmptyView(){
        hideHolderView(mEmptyHolder);

    }

    /**
     * The wrapper is installed even for a null listener, and a click then does nothing at all.
     * Otherwise both views are hidden first, then the caller runs. This order lets the listener
     * show a view again, for example the error view after a failed retry, without that view being
     * hidden afterwards.
     */
    public void setOnReloadListener(final View.OnClickListener listener){
        if(mErrorHolder != null){
            mErrorHolder.setOnReloadButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        resetHolderView();
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}

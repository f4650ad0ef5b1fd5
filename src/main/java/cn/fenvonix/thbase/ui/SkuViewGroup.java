/*
 * Shows a row of wrapping text tags, one per SKU value, and lets the user check one of them.
 * setData supplies all values and setSelectAbleData supplies the subset that may be picked. Each
 * setter redraws every tag. A tag is styled as checked, normal or disabled from mCheckedPosition
 * and an exact-match check against the selectable list. Clicks toggle the check and report it
 * through OnSelectItemChangeListener. Tag views are kept in mTextViewTags and reused across
 * redraws.
 */
package cn.fenvonix.thbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SKU 选择标签组
 * 
 */
public class SkuViewGroup extends LineWrapLayout implements View.OnClickListener {

    /** 自定义SKUView点击事件回调接口   **/
    public interface OnSelectItemChangeListener {
        /**
         * Receives the new index and its value, or -1 and null when the user unchecks the current
         * tag.
         */
        public void onSelectItemChanged(int checkedPostion, String selectItemData);
    }

    /** SKUView   **/
    private String[] mSKUDatas;                                           //全部sku属性
    /**
     * A null or empty array makes every tag unselectable.
     */
    private String[] mSelectAbleDatas;                                   //可选属性
    private List<TextView> mTextViewTags = new ArrayList<TextView>();    //显示的TextView
    /**
     * Starts at 0, so after data is set the first tag shows as checked if it is selectable. -1
     * means nothing is checked.
     */
    private int mCheckedPosition;                                        //当前选中了哪个SKU
    private OnSelectItemChangeListener mSelectItemChangeListener;

    private Context mContext;
    private int tagVerticalPadding;      // 标签竖直方向padding
    private int tagHorizontalPadding;    // 标签水平方向padding

    public SkuViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // dp converts through display density. At density 2.0, 8dp becomes 16px vertical padding
        // and 15dp becomes 30px horizontal padding.
        tagVerticalPadding = (int)dp(8) ;
        tagHorizontalPadding = (int)dp(15) ;
    }

    public void setmSelectItemChangeListener(
            OnSelectItemChangeListener mSelectItemChangeListener) {
        this.mSelectItemChangeListener = mSelectItemChangeListener;
    }
    
    private float dp(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * 把所有数据显示出来
     */
    private void refeshView() {
        // Only the child views are removed. The TextViews in mTextViewTags stay and are added
        // again below.
        removeAllViews()  ;  // 刷新，先把所有的View都remove掉，否则就重复了
        for (int position = 0; position < mSKUDatas.length; position++) {
            // The list only grows. When the data shrinks, the extra tags remain in the list but
            // are not added back.
            if (mTextViewTags.size() <= position) {
                TextView textTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_sku_tag, null);
                mTextViewTags.add(position, textTag);
                // The index is stored as the tag so onClick can find which value was pressed.
                textTag.setTag(position);
                textTag.setOnClickListener(this);
            }
            TextView textTag = mTextViewTags.get(position);
            String skuData = mSKUDatas[position];
            boolean isSelectAble = checkSkuSelectAble(skuData);
            if (isSelectAble) {
                if (mCheckedPosition == position) {
                    textTag.setBackgroundResource(R.drawable.bt_colorcode_selected);
                    textTag.setTextColor(mContext.getResources().getColor(R.color.th_color_red));
                } else {
                    textTag.setBackgroundResource(R.drawable.bt_grey_default);
                    textTag.setTextColor(mContext.getResources().getColor(R.color.th_color_black));
                }
            } else {
                // A checked value that has become unselectable loses its check here without
                // notifying the listener.
                if (mCheckedPosition == position) {
                    mCheckedPosition = -1;
                }
                textTag.setBackgroundResource(R.drawable.bt_grey_pressed);
                textTag.setTextColor(mContext.getResources().getColor(R.color.th_color_white));
            }
            textTag.setPadding(tagHorizontalPadding, tagVerticalPadding, tagHorizontalPadding, tagVerticalPadding);
            textTag.setText(skuData);
            addView(textTag);
        }
    }

    @Override
    public void onClick(View v) {
        // The loop restyles every tag, not just the clicked one. A click on an unselectable tag
        // changes no state.
        int position = (Integer) v.getTag();
        for (int i = 0; i < mSKUDatas.length; i++) {
            String skuData = mSKUDatas[i];
            boolean isSelectAble = checkSkuSelectAble(skuData);
            if (position == i) {
                if (isSelectAble) {
                    // A click on an unchecked selectable tag checks it. A click on the checked tag
                    // unchecks it and reports -1 with null.
                    if (mCheckedPosition != i) {
                        mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_colorcode_selected);
                        mTextViewTags.get(i)
                        .setTextColor(mContext.getResources().getColor(R.color.th_color_red));
                        mCheckedPosition = i;
                        if (mSelectItemChangeListener != null) {
                            mSelectItemChangeListener.onSelectItemChanged(i, mSKUDatas[i]);
                        }
                    } else {
                        mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_grey_default);
                        mTextViewTags.get(i)
                        .setTextColor(mContext.getResources().getColor(R.color.th_color_black));
                        mCheckedPosition = -1;
                        if (mSelectItemChangeListener != null) {
                            mSelectItemChangeListener.onSelectItemChanged(-1, null);
                        }
                    }
                }
            } else {
                if (isSelectAble) {

                    if (mCheckedPosition == i) {
                        mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_colorcode_selected);
                        mTextViewTags.get(i)
                        .setTextColor(mContext.getResources().getColor(R.color.th_color_red));
                    } else {
                        mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_grey_default);
                        mTextViewTags.get(i).setTextColor(
                                mContext.getResources().getColor(R.color.th_color_black));
                    }
                } else {
                    mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_grey_pressed);
                    mTextViewTags.get(i)
                    .setTextColor(mContext.getResources().getColor(R.color.th_color_white));
                }
            }
        }
    }

    /**
     * Calling this with null makes refeshView throw, since it reads the array's length.
     */
    public void setData(String[] datas) {
        this.mSKUDatas = datas;
        refeshView();
    }

    public String[] getData() {
        return mSKUDatas;
    }

    /**
     * setData must already have been given a non-null array, because refeshView loops over
     * mSKUDatas.
     */
    public void setSelectAbleData(String[] datas) {
        this.mSelectAbleDatas = datas;
        refeshView();
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    /**
     * This only stores the index. Tags are not restyled until the next setter call or click.
     */
    public void setCheckedPosition(int mCheckedPosition) {
        this.mCheckedPosition = mCheckedPosition;
    }

    /**
     * Call only while getCheckedPosition is not -1, because -1 or an index past the data throws.
     */
    public String getCheckedData() {
        return mSKUDatas[mCheckedPosition];
    }

    /**
     * Matching uses String.equals, so values must match exactly, including case. A null value is
     * never selectable.
     */
    private boolean checkSkuSelectAble(String skuData) {
        if ((mSelectAbleDatas == null) || (mSelectAbleDatas.length <= 0) || (skuData == null)) {
            return false;
        }
        for (String selectAnleData : mSelectAbleDatas) {
            if (skuData.equals(selectAnleData)) {
                return true;
            }
        }
        return false;
    }

}

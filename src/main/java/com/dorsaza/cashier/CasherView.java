/*
 * Custom view that shows payment methods in a three-column grid. On construction initView loads
 * rows from a content provider into payStyles, builds the GridView with a PayStyleAdapter and an
 * ItemClickListener, then calls refresh to hand the list to the adapter. payStyles is the one list
 * all changes go through: setBlacklist removes from it and setWhiteList appends to it, each
 * followed by refresh so the grid redraws. onMeasure makes the view square by measuring the height
 * with the width spec.
 */
package com.dorsaza.cashier;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorsaza.cashier.item.PayItem;
import com.dorsaza.cashier.item.CashItem;
import com.dorsaza.cashier.item.PayStyleItem;
import com.dorsaza.cashier.item.PlaceholderItem;
import com.dorsaza.cashier.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class CasherView extends RelativeLayout {
	PayStyleAdapter adapter;

	/**
	 * Raw list of PayItem objects, created in loadPayStyles, so it is non-null once any
	 * constructor has run.
	 */
	private List payStyles;
	String transData = "";

	public CasherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CasherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CasherView(Context context) {
		super(context);
		initView();
	}

	/**
	 * State lists match in insertion order, so the pressed state must be added before the enabled
	 * one or the 0xffeeeeee fill would never show.
	 */
	final Drawable getbg() {
		StateListDrawable temp = new StateListDrawable();

		ColorDrawable pressedcd = new ColorDrawable(0xffeeeeee);

		ColorDrawable defaultcd = new ColorDrawable(Color.WHITE);

		temp.addState(new int[] { android.R.attr.state_pressed }, pressedcd);
		temp.addState(new int[] { android.R.attr.state_enabled }, defaultcd);
		return temp;
	}

	private void initView() {
		loadPayStyles();
		Log.d("View", "result = " + payStyles);
		GridView grid = new GridView(this.getContext());
		grid.setColumnWidth(BitmapUtil.dp2px(this.getContext(), 120));
		grid.setGravity(Gravity.CENTER);
		grid.setNumColumns(3);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// One-pixel gaps over the gray grid background make the background show through as divider
		// lines between cells.
		grid.setHorizontalSpacing(1);
		grid.setVerticalSpacing(1);
		grid.setBackgroundColor(0xff888888);
		// A color with zero alpha, so the grid's default selector highlight is not drawn.
		grid.setSelector(new ColorDrawable(0x000000));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(grid, layoutParams);
		grid.setAdapter(adapter = new PayStyleAdapter(this));
		grid.setOnItemClickListener(new ItemClickListener(this));

		// The adapter is created with no data, so this call is what first puts payStyles into the
		// grid.
		refresh();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度使用与宽度相同的测量规格
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.setData(payStyles);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置黑名单
	 * 
	 * @param list
	 *            要移除的支付方式名称列表
	 */
	public void setBlacklist(List list) {
		// Each non-empty name removes at most the first entry whose getName matches, e.g. names
		// ["A", ""] against [A, B, A] leave [B, A].
		if (list == null || list.size() <= 0) {
			return;
		}
		if (payStyles == null || payStyles.size() <= 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			String string = (String) list.get(i);
			if (string.isEmpty()) {
				continue;
			}

			for (int j = 0; j < payStyles.size(); j++) {
				PayItem item = (PayItem) payStyles.get(j);
				if (string.equals(item.getName())) {
					payStyles.remove(j);
					break;
				}
			}
		}
		refresh();
	}

	public void setTranData(String str) {
		transData = str;
	}

	/**
	 * 设置白名单
	 * 
	 * @param list
	 *            要追加的支付项列表
	 */
	public void setWhiteList(List list) {
		// Items are appended as given with no duplicate check; a null or empty list changes
		// nothing and skips the refresh.
		if (list != null && list.size() > 0) {
			payStyles.addAll(list);
			refresh();
		}
	}

	/**
	 * Pads to nine slots for a full 3x3 grid, or past nine up to a whole row of three: 4 items get
	 * 5 placeholders, 10 get 2, 12 get none.
	 */
	final void padWithPlaceholders(List list) {
		int diff = 0;
		if (list.size() <= 9)
			diff = 9 - list.size();
		else if (list.size() % 3 != 0)
			diff = 3 - list.size() % 3;

		for (int i = 0; i < diff; i++)
			list.add(new PlaceholderItem());
	}

	private void loadPayStyles() {
		if (payStyles == null) {
			payStyles = new ArrayList();
		}

		// Clearing first keeps a repeated load from duplicating entries.
		if (payStyles != null && payStyles.size() > 0) {
			payStyles.clear();
		}
		String queryUrl = "content://com.dorsaza.tss.mastercontrol.paystylelist";
		Uri useruri = Uri.parse(queryUrl);
		
		Cursor result;

		try {
			// A null cursor or a missing column throws inside the try; the error is printed and
			// any rows added before it stay in payStyles.
			result = getContext().getContentResolver().query(useruri, null, null, null, null);

			while (result.moveToNext()){
				// 获取资源图片
				String image = result.getString(result.getColumnIndexOrThrow("image"));  
				Bitmap bm = BitmapUtil.convertStringToIcon(image);  
				String name = result.getString(result.getColumnIndexOrThrow("name"));
				String pkgName = result.getString(result.getColumnIndexOrThrow("appName"));
				String transId = result.getString(result.getColumnIndexOrThrow("transId"));
				// Rows named 现金 become a CashItem, all others a PayStyleItem; both need the view's
				// Context to be an Activity because it is cast.
				if("现金".equals(name)){
					payStyles.add(new CashItem((Activity) this.getContext(),bm, name, pkgName,transId));
				}else{
					payStyles.add(new PayStyleItem((Activity) this.getContext(),bm, name, pkgName,transId));
				}

				Log.d("View", "name = " + name);
			}

			result.close();

		} catch (Exception e) {
			System.err.println("getBaseSysInfo exception:" + e);
			e.printStackTrace();
		}
	}

}

/*
 * Full-screen cashier screen that lists payment entries from a content provider and returns a JSON
 * result to its caller. onCreate reads the caller package and transData extras, rejects
 * unparseable or out-of-range amounts, builds a CasherLayout, then fills its grid with entries
 * from getPayEntrys, sorted by a saved order and padded with placeholders. Cancel clicks and the
 * back key end in finishWithResult, while the cash-pay activity's result is passed straight back
 * as this screen's own result.
 */
package com.dorsaza.synthpayplugin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.synthpayplugin.entry.PayEntry;
import com.dorsaza.synthpayplugin.entry.PayItem;
import com.dorsaza.synthpayplugin.entry.PlaceholderEntry;
import com.dorsaza.synthpayplugin.theme.Theme;
import com.dorsaza.synthpayplugin.util.BitmapUtil;
import com.dorsaza.synthpayplugin.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynthPayPluginActivity extends Activity implements View.OnClickListener {
	CasherLayout layout;
	private PayEntryAdapter payAdapter;
	GridView gridView;
	private String ulightPkgName;//调用的包名
	private boolean cashVisible=false;//现金是否显示 默认不显示
	@Override
	public void finish() {
		Log.d("SynthPayPluginActivity", "finish called");
		super.finish();
	}

	/**
	 * Reads image, name, appName and transId per row; transId becomes the entry's bizName, which
	 * sortEntries joins with appName as the sort key. Errors are only printed, so rows read before
	 * a failure are still sorted and returned.
	 */
	public ArrayList getPayEntrys() {
		ArrayList result = new ArrayList();
		String queryUrl = "content://com.dorsaza.tss.mastercontrol.paystylelist";
		Uri useruri = Uri.parse(queryUrl);
		Cursor resultSubCursor = null;

		try {
			resultSubCursor = getContentResolver().query(useruri, null, null, null, null);

			if (resultSubCursor != null) {
				while (resultSubCursor.moveToNext()) {
					String image = resultSubCursor.getString(resultSubCursor.getColumnIndexOrThrow("image"));
					String name = resultSubCursor.getString(resultSubCursor.getColumnIndexOrThrow("name"));
					String appName = resultSubCursor.getString(resultSubCursor.getColumnIndexOrThrow("appName"));
					String bizName = resultSubCursor.getString(resultSubCursor.getColumnIndexOrThrow("transId"));
					// Rows named 现金 are left out of the grid; cash is offered through the separate
					// cash view instead.
					if(!"现金".equals(name))
						result.add(new PayEntry(this, BitmapUtil.convertStringToBitmap(image), name, appName, bizName));
				}

				resultSubCursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		sortEntries(result);//排序
		return result;
	}

	public String getUlightPkgName(){
		return ulightPkgName;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1000 is the request code onClick uses for the cash-pay activity; its result code and
		// data are passed through unchanged before this screen finishes.
		if(requestCode==1000){//回调码
			setResult(resultCode, data);
			finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	@Override
	public void onClick(View v) {
		Log.d("SynthPayPluginActivity", "id = " + v.getId());
		Log.d("SynthPayPluginActivity", "IV_BACK_ID = " + v.getId());
		// 7340039 finishes as a user cancel; 7340036 starts the cash-pay action in the
		// mastercontrol package with the layout's amount and waits for it under request code 1000.
		switch (v.getId()) {
		case 7340039:
			finishWithResult(false, "用户取消");
			break;
		case 7340036:
			Intent cashPayIntent = new Intent("com.dorsaza.transcontroller.cashpay");
			cashPayIntent.setPackage("com.dorsaza.tss.mastercontrol");
			cashPayIntent.putExtra("amount",layout.getAmount());//将金额传递过去
			startActivityForResult(cashPayIntent, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("UlightPkgName")) {
			this.ulightPkgName = b.getString("UlightPkgName");
		}
		String transData = null;
		if (b != null && b.containsKey("transData")) {
			transData = b.getString("transData");
			JSONObject amountObject;
			try {
				amountObject = new JSONObject(transData);
				if (amountObject.has("amt")){
					// amt arrives as a string; a non-numeric value throws NumberFormatException
					// and is caught below as a parameter error. Valid amounts run from 1 to
					// 99999999999 inclusive, so 0 or 100000000000 finishes with the over-limit
					// message.
					long amount = Long.parseLong(amountObject.getString("amt"));
					if( amount <= 0 || amount > 99999999999L){
						finishWithResult(false, "金额超限！");
					}
				}
			} catch (Exception e) {
				// Reached both for transData that is not valid JSON and for an amt that does not
				// parse as a long.
				finishWithResult(false, "参数错误！");
			}
		}

		layout = new CasherLayout(this);
		setContentView(layout.getRootView());
		layout.getBackView().setOnClickListener(this);
		layout.getCashView().setOnClickListener(this);

		// transData is still null here when the extra was absent.
		layout.setTransData(transData);
		gridView = layout.getGridViewView();
		List payEntrys = getPayEntrys();
		// Padding runs after getPayEntrys has sorted, so the placeholders always sit after the
		// real entries.
		padEntries(payEntrys);
		gridView.setAdapter(payAdapter = new PayEntryAdapter(this, payEntrys));
		 layout.getCashView().setVisibility(cashVisible?View.VISIBLE:View.GONE);//判断现金框是否显示

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The layout gets the back key first, and only when onKeyBack returns false does the
		// screen finish as a user cancel; back and home are both reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(ulightPkgName, "back is down");
			if (!layout.onKeyBack()) {
				finishWithResult(false, "用户取消");
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds a centered 110dp-high column holding a 45x45dp image with id 7340037 and, 6dp below
	 * it, a full-width text line with id 7340038 in the theme title color; -1 and -2 are
	 * MATCH_PARENT and WRAP_CONTENT.
	 */
	final View buildHeaderView() {
		LinearLayout root = new LinearLayout(this);
		root.setGravity(Gravity.CENTER);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout child = new LinearLayout(this);//增加一个层级
		child.setOrientation(LinearLayout.VERTICAL);
		child.setGravity(Gravity.CENTER);
		root.addView(child, new LinearLayout.LayoutParams(-1, DisplayUtil.dp2px(this, 110)));

		ImageView iv = new ImageView(this);
		iv.setId(7340037);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dp2px(this, 45),
				DisplayUtil.dp2px(this, 45));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		child.addView(iv, lp);
		TextView tv = new TextView(this);
		tv.setId(7340038);
		tv.setGravity(Gravity.CENTER);
		tv.setIncludeFontPadding(false);
		tv.setTextColor(Theme.HEADER_TITLE_COLOR);
		tv.setTextSize(13);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.setMargins(0, DisplayUtil.dp2px(this, 6), 0, 0);
		child.addView(tv, lp);
		return root;
	}

	/**
	 * Fills up to nine slots, or past nine rounds up to a multiple of three: 0 entries get 9
	 * placeholders, 11 entries get 1 (11 % 3 = 2, 3 - 2 = 1).
	 */
	private void padEntries(List payEntrys) {
		int diff = 0;
		if (payEntrys.size() <= 9)
			diff = 9 - payEntrys.size();
		else if (payEntrys.size() % 3 != 0)
			diff = 3 - payEntrys.size() % 3;

		for (int i = 0; i < diff; i++)
			payEntrys.add(new PlaceholderEntry());
	}

	/**
	 * Orders entries by a JSON array of keys saved under casher_sort in the trans_sort
	 * preferences, each key being appName directly followed by bizName. Matched entries take their
	 * key's position and unmatched ones follow in their old order: keys ["pkgBpay", "pkgApay"]
	 * with entries A(pkgA, pay), C(pkgC, x), B(pkgB, pay) give B, A, C. With no saved order the
	 * list stays as is, and a JSONException also leaves it untouched because it can only happen
	 * before the clear.
	 */
	private void sortEntries(ArrayList list){
		List keys = new ArrayList();
		String json = getSharedPreferences("trans_sort",MODE_PRIVATE).getString("casher_sort", "");
		try{
			if(!TextUtils.isEmpty(json)){
			JSONArray array = new JSONArray(json);
			for(int i =0;i < array.length();i++){
				keys.add(array.getString(i));
			}}
			if(keys.size()==0){
				return;
			}
			List arr = new ArrayList();
			List  blankList = new ArrayList ();
			// Pre-filling with nulls lets set(index) work at any key position; slots with no
			// matching entry stay null and are skipped when rebuilding.
			for(int i=0; i<keys.size();i++){//初始化数组
				arr.add(null);
			}
			// Only PayEntry items are placed back; getPayEntrys only ever adds PayEntry, so
			// nothing is dropped.
			for(PayItem entry:(ArrayList<PayItem>)list){
				if(entry instanceof PayEntry){
					PayEntry payItem = (PayEntry) entry;
					int index = keys.indexOf(payItem.getAppName()+payItem.getBizName());
					if(index !=-1){
						arr.set(index, entry);//放在指定位置
						continue;
					}	
					blankList.add(entry);//没有排序规则的集合
				}
			}	
			list.clear();
			for(PayItem item1:(List<PayItem>) arr){
				if(item1 !=null){
					list.add(item1);
				}
			}
			for(PayItem item2:(List<PayItem>) blankList){
				if(item2 !=null){
					list.add(item2);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * Always returns RESULT_OK; the outcome is carried in the "result" extra as a JSON string
	 * whose transData.resCode is "00" on success and "FF" otherwise, with the message in both
	 * resultMsg and resDesc. finish runs even when building the JSON fails, and in that case no
	 * result is set.
	 */
	private void finishWithResult(boolean isSuccess, String resultMsg) {
		JSONObject data_json = new JSONObject();
		try {
			data_json.put("appName", "");
			data_json.put("transId", "");
			data_json.put("resultCode", "0");
			data_json.put("resultMsg", resultMsg);

			JSONObject transData = new JSONObject();
			transData.put("resCode", isSuccess ? "00" : "FF");
			transData.put("resDesc", resultMsg);

			data_json.put("transData", transData);

			Intent data = new Intent();
			data.putExtra("result", data_json.toString());
			setResult(RESULT_OK, data);
		} catch (JSONException e1) {
		}

		finish();
	}

}

/*
 * Loads typefaces from the app's assets into a shared cache and applies them to TextViews and
 * Paints, alongside a few reflection helpers. The context-taking apply methods go through load,
 * which caches each path's Typeface (or null on failure), then pass the result to the
 * Typeface-taking overloads. For a TextView the typeface is also set as a span over its text, with
 * one span object per typeface kept in a second cache. A watcher added to the view reapplies that
 * span after every edit.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import cn.fenvonix.thbase.app.THApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class THFontUtils {
	private static final String TAG = THFontUtils.class.getSimpleName();
	/**
	 * Keyed by asset path; a key mapped to null records a path that failed to load.
	 */
	private static final Map<String, Typeface> sCachedFonts = new HashMap<String, Typeface>();
	/**
	 * One span per typeface, reused for every text given that typeface.
	 */
	private static final Map<Typeface, THTypefaceSpan> sCachedSpans = new HashMap<Typeface, THTypefaceSpan>();

	/**
	 * Reads the string meta-data entry TH_FONT from this application's manifest; returns null when
	 * the entry or the bundle is absent or the package lookup fails.
	 */
	public static String GetFontPath() {
		ApplicationInfo app_info = null;
		String font_path = null;

		try {
			app_info = THApplication.getContext().getPackageManager().getApplicationInfo(THApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);

			if (app_info != null && app_info.metaData != null) {
				font_path = app_info.metaData.getString("TH_FONT");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return font_path;

	}

	public static Typeface load(AssetManager manager, String path) {
		// Holding the lock across the check and the create means concurrent callers for one path
		// create at most one Typeface.
		synchronized (sCachedFonts) {
			// use existing value if it is present
			if (sCachedFonts.containsKey(path)) {
				return sCachedFonts.get(path);
			}

			// create a new font object from file path
			Typeface typeface;
			try {
				typeface = Typeface.createFromAsset(manager, path);
				// put the result in cache
				sCachedFonts.put(path, typeface);
				return typeface;
			} catch (Exception e) {
				Log.w(TAG, "Can't create asset from " + path + ". Make sure you have passed in the correct path and file name.", e);
				// Because null is cached, later calls for this path take the containsKey branch
				// and return null at once, with no retry or warning.
				sCachedFonts.put(path, null);
				return null;
			}
		}
	}

	/**
	 * Returns true if typeface argument is contained within the font cache
	 *
	 * @param typeface the typeface to be checked
	 * @return true if the parameter typeface is found in the cache
	 */
	public static boolean isLoaded(Typeface typeface) {
		// Null is rejected first, so paths cached as null never count as loaded.
		return typeface != null && sCachedFonts.containsValue(typeface);
	}

	/**
	 * Returns false for a null view or context; otherwise it returns the Typeface overload's
	 * result, which is also false when the font failed to load.
	 */
	public static boolean applyFontToTextView(final Context context, final TextView textView, String font_file_name) {
		boolean ret = false;
		if (null == textView || null == context) {
			ret = false;
		} else {
			AssetManager manager = context.getAssets();
			final Typeface typeface = load(manager, font_file_name);
			ret = applyFontToTextView(textView, typeface);
		}

		return ret;
	}

	public static boolean applyFontToPaint(final Context context, final Paint paint, String font_file_name) {
		boolean ret = false;
		if (null == paint || null == context) {
			ret = false;
		} else {
			AssetManager manager = context.getAssets();
			final Typeface typeface = load(manager, font_file_name);
			ret = applyFontToPaint(paint, typeface);
		}

		return ret;
	}

	public static boolean applyFontToPaint(final Paint textView, final Typeface typeface) {
		boolean ret = false;
		if (null == textView || null == typeface) {
			ret = false;
		} else {
			textView.setTypeface(typeface);
			ret = true;
		}

		return ret;
	}

	public static boolean applyFontToTextView(final TextView textView, final Typeface typeface) {
		boolean ret = false;
		if (null == textView || null == typeface) {
			ret = false;
		} else {
			try {
				if (null != textView.getText()) {
					String temp = textView.getText().toString();
					// Text that is exactly three U+00B7 middle dots keeps its current font, and
					// the method returns false.
					if (!TextUtils.isEmpty(temp))
						if (temp.compareTo("\u00b7\u00b7\u00b7") == 0)
							return ret;
				}
				textView.setTypeface(typeface);
				// ORs the subpixel and anti-alias flags into the existing flags rather than
				// replacing them.
				textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				textView.getPaint().setAntiAlias(true);
				 if (!TextUtils.isEmpty(textView.getText()))
					 textView.setText(applyTypefaceSpan(textView.getText(), typeface), TextView.BufferType.SPANNABLE);

				// Each call registers another watcher. The span is exclusive at both ends, so text
				// typed at its edges falls outside it; the watcher re-covers the whole Editable
				// after each edit.
				textView.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// do nothing
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// do nothing
					}

					@Override
					public void afterTextChanged(Editable s) {
						applyTypefaceSpan(s, typeface);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// True is returned once both arguments are non-null, even if a step in the try block
			// threw.
			ret = true;
		}

		return ret;
	}

	public static CharSequence applyTypefaceSpan(CharSequence charSequence, Typeface typeface) {
		// Null or empty input comes back unchanged; non-Spannable text is copied into a
		// SpannableString, so callers must use the returned value.
		if (charSequence != null && charSequence.length() > 0) {
			if (!(charSequence instanceof Spannable)) {
				charSequence = new SpannableString(charSequence);
			}
			((Spannable) charSequence).setSpan(getSpan(typeface), 0, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return charSequence;
	}

	public static THTypefaceSpan getSpan(Typeface typeface) {
		if (typeface == null) {
			return null;
		}
		// Guarding the check and the insert together keeps a single shared span per typeface.
		synchronized (sCachedSpans) {
			if (!sCachedSpans.containsKey(typeface)) {
				THTypefaceSpan span = new THTypefaceSpan(typeface);
				sCachedSpans.put(typeface, span);
				return span;
			} else {
				return sCachedSpans.get(typeface);
			}
		}
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 15sp at
		// scaledDensity 1.5 gives 22.5 + 0.5 = 23.
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 获取类对象中隐藏变量的方法
	 */
	public static Field getField(Class cls, String name) {
		Field field;
		try {
			// getDeclaredField finds only fields declared by cls itself, not inherited ones; a
			// missing field yields null.
			field = cls.getDeclaredField(name);
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
			field = null;
		}
		return field;
	}
	/**
	 * 获得对象中变量的值
	 * @param field 属性
	 * @param context 对象
	 * @return 值
	 */
	public static Object getValue(Field field, Object context) {
		Object value = null;
		try {
			// An IllegalAccessException also yields null, so a null result can mean either a null
			// value or a failed read.
			value = field.get(context);
		} catch (IllegalAccessException e) {
		}
		return value;
	}
	/**
	 * 设置对象中变量属性值
	 * @param field 属性
	 * @param context 对象
	 * @param value 新值
	 */
	public static void setValue(Field field, Object context, Object value) {
		try {
			field.set(context, value);
		} catch (IllegalAccessException e) {
		}
	}
	/**
	 * 获取方法
	 * @param cls 类型
	 * @param name 名称
	 * @return 方法对象
	 */
	public static Method getMethod(Class cls, String name) {
		Method method = null;
		// getMethods lists public methods, including inherited ones, in no fixed order. Only the
		// name is matched, so with overloads any one of them may be returned.
		Method[] methods = cls.getMethods();
		for (Method m : methods) if (m.getName().equals(name)) {
			method = m;
			break;
		}
		if (method != null) {
			method.setAccessible(true);
		}
		return method;
	}
	/**
	 * 获取隐藏方法
	 * @param cls 类型
	 * @param name 名称
	 * @return 方法对象
	 */
	public static Method getDeclaredMethod(Class cls, String name) {
		Method method = null;
		// getDeclaredMethods includes non-public methods but only those declared by cls itself;
		// matching again takes the first name hit.
		Method[] methods = cls.getDeclaredMethods();
		for (Method m : methods) if (m.getName().equals(name)) {
			method = m;
			break;
		}
		if (method != null) {
			method.setAccessible(true);
		}
		return method;
	}
	/**
	 * 执行方法
	 * @param context 对象
	 * @param method 方法
	 * @param args 参数
	 */
	public static void invokeMethod(Object context, Method method, Object... args) {
		if (method != null) {
			try {
				// The return value is discarded and failures are only printed; a null method does
				// nothing.
				method.invoke(context, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

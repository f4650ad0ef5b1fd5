/*
 * Wraps one SharedPreferences file, opened in private mode when the helper is built. getValue
 * reads a boolean, putValue returns an editor that is not yet saved, and the raw preferences are
 * exposed for other value types.
 */
package core.data.app.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean values in one private preferences file; putValue hands back the editor, so the caller
 * chooses commit() or apply().
 */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor putValue(String key, Boolean value) {
        // value must be non-null because putBoolean takes a primitive. Nothing is stored until the
        // caller calls commit or apply on the returned editor.
        return preferences.edit().putBoolean(key, value);
    }

    public Boolean getValue(String key, Boolean defValue) {
        // defValue must be non-null for the same unboxing reason.
        return preferences.getBoolean(key, defValue);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }
}

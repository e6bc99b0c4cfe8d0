/*
 * Stores one string of ids under selected_ids in the private preferences file recommend_store.
 * Each save replaces the whole string.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ids of the life services the user opened from the My page, kept as one text.
 */
public class RecommendStore {
    private final SharedPreferences preferences;

    public RecommendStore(Context context) {
        preferences = context.getSharedPreferences("recommend_store", Context.MODE_PRIVATE);
    }

    public void saveIds(String ids) {
        // apply() writes to disk in the background. A getIds call right after it already returns
        // the new value from memory.
        preferences.edit().putString("selected_ids", ids).apply();
    }

    public String getIds() {
        // Returns the empty string when nothing was ever saved.
        return preferences.getString("selected_ids", "");
    }
}

/*
 * Two values are written to the private SharedPreferences file "sign_in_settings"; nothing here
 * reads them back.
 */
package pay;

import android.content.Context;

/**
 * Remembers whether the last remove-ads order went through, and its order parameters.
 */
public class SignInSettings {
    private static final String PREFS_NAME = "sign_in_settings";

    public static void setSignInFlag(Context context, boolean flag) {
        // apply() changes the in-memory values at once and writes them to disk later, reporting no
        // result. The same holds for setSignInData.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("sign_in_flag", flag).apply();
    }

    public static void setSignInData(Context context, String data) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("sign_in_data", data).apply();
    }
}

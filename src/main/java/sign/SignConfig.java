/*
 * Reads two ints from the private preferences file reward_config and never writes them. A fixed
 * default is used when a key was never stored.
 */
package sign;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sign-in reward figures that the account info brings (AccountManager.refreshAccountInfo keeps them in RewardConfig's
 * preferences "reward_config"): today's base points and the reward-video rate in percent.
 */
public class SignConfig {
    private final SharedPreferences preferences;

    public SignConfig(Context context) {
        preferences = context.getSharedPreferences("reward_config", Context.MODE_PRIVATE);
    }

    public int getBasePoints() {
        // 5 base points when todaySignBase is absent.
        return preferences.getInt("todaySignBase", 5);
    }

    public int getDoubleRate() {
        // 200 when signBoost is absent. As a percent rate, 200 turns 5 base points into 10.
        return preferences.getInt("signBoost", 200);
    }
}

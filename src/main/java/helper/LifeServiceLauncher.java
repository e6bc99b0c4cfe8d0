/*
 * Ids in SCREENS are turned into activity class names at run time, so a screen exists only if a
 * class of that name is declared in the manifest under the lifeServices package. The "more" tile
 * takes the full lists, and every other tile takes the caller's recentIds list, which is changed
 * in place. Only a real launch changes recentIds and sends the report.
 */
package helper;

import android.app.Activity;
import android.content.Intent;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.MoreLifeActivity;

import app.almanac.model.LifeApp;
import app.almanac.model.LifeServiceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a life service from the services grid of the My page or from MoreLifeActivity. The "more" tile opens
 * MoreLifeActivity with all the apps and their types; another app opens its screen with its name as "title", moves to
 * the end of the recent ids and is reported to the server as opened. An id without a screen in the manifest opens
 * nothing.
 */
public class LifeServiceLauncher {
    /** Each life app id with the screen (in com.teltenex.calculator.lifeServices) that shows it. */
    private static final String[][] SCREENS = {
            {"hl", "HuangLiActivity"}, {"xzys", "HoroscopeFortuneActivity"}, {"xzpd", "HoroscopePairingActivity"},
            {"sxpd", "ZodiacPairingActivity"}, {"xxjm", "NewDreamActivity"}, {"cycd", "IdiomActivity"},
            {"cpkj", "LotteryActivity"}, {"yzbm", "QueryPostCodeActivity"}, {"qqjx", "QueryQQActivity"},
            {"hjqh", "GoldenDataActivity"}};

    /**
     * item picks what to open. recentIds is changed only when an app screen is launched. allItems
     * and typeList are read only for the "more" tile.
     */
    public static void open(Activity activity, LifeApp item, List<String> recentIds, List<LifeApp> allItems, List<String> typeList) {
        Intent intent;
        if ("more".equals(item.getId())) {
            intent = new Intent(activity, MoreLifeActivity.class);
            // Both lists are wrapped in ArrayList so putExtra takes them as Serializable lists.
            intent.putExtra("lifeServicesItems", new ArrayList<>(allItems));
            intent.putExtra("typeList", new ArrayList<>(typeList));
        } else {
            String screen = null;
            // The loop does not stop at a match; each id appears only once in SCREENS, so the one
            // matching entry is used.
            for (String[] entry : SCREENS) {
                if (entry[0].equals(item.getId())) {
                    screen = entry[1];
                }
            }
            // The class name is built before the check below, which rejects both an unknown id and
            // a class with no manifest entry.
            intent = new Intent().setClassName(activity, "com.teltenex.calculator.lifeServices." + screen);
            // resolveActivityInfo gives null when no activity matches, and then nothing is
            // started, recorded or reported.
            if (screen == null || intent.resolveActivityInfo(activity.getPackageManager(), 0) == null) {
                return; // no screen for this id in the manifest
            }
            intent.putExtra("title", item.getName());
            // Remove followed by add moves the id to the end without making a duplicate: [hl,
            // cycd] becomes [cycd, hl] when hl is opened.
            recentIds.remove(item.getId());
            recentIds.add(item.getId());
            new LifeServiceRepository(activity).reportLifeAppEvent(item.getId());
        }
        activity.startActivity(intent);
        // Called right after startActivity so that the custom transition applies to this launch.
        activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}

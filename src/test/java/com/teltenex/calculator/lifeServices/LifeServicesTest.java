/*
 * Robolectric tests that open each life-service screen against a local server, which is started
 * once for the whole class. The screens load data on other threads, so each test polls with
 * waitFor (from LoginActivityTest) until the expected text or count appears. Several tests fetch
 * the same reply directly through HttpPostTask.request and compare the screen with it, so they
 * check the mapping from reply to view rather than fixed data. text, shown, fullStars and pullUp
 * are shared view helpers, and FractionActivityTest also uses text.
 */
package com.teltenex.calculator.lifeServices;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.WheelView;
import com.teltenex.calculator.lifeServices.picker.DatePickerDialog;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;
import app.almanac.model.LifeApp;
import app.almanac.model.LifeServiceRepository;
import app.lifeservice.LifeServiceCallback;
import helper.LifeServiceLauncher;
import standin.StandInServer;

/** The life-service screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LifeServicesTest {

    /**
     * Runs once before all tests, since each screen sends its first request as soon as it is set
     * up.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds (the screens' requests run on other threads). */
    public static String text(View root, int id) {
        // Casts the found view to TextView, so an id that is missing or is not a TextView fails
        // with an exception rather than returning a value.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE give false.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Counts the views whose background was inflated from the full-star drawable. For example,
     * with five star ids of which three are full, it returns 3, which the tests compare with a
     * score divided by 20.
     */
    static int fullStars(View root, int... ids) {
        int count = 0;
        for (int id : ids) {
            count += shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.life_img_full_star ? 1 : 0;
        }
        return count;
    }

    @Test
    public void servicesGridOpensAServiceAndListsItAsRecent() throws Exception {
        // Both lists are filled by the callback on another thread. waitFor below polls until apps
        // is non-empty; onFailure does nothing.
        final List<LifeApp> apps = new ArrayList<>();
        final List<String> types = new ArrayList<>();
        new LifeServiceRepository(RuntimeEnvironment.getApplication()).loadLifeApps(new LifeServiceCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(List<LifeApp> items, List<String> labels) {
                apps.addAll(items);
                types.addAll(labels);
            }
        });
        waitFor(() -> !apps.isEmpty());
        // An app with id "more" makes the launcher start the activity whose intent is read next.
        // The test uses that intent to build MoreLifeActivity.
        LifeApp more = new LifeApp();
        more.setId("more");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with an empty recent list, so the first grid has no recent section.
        LifeServiceLauncher.open(page, more, new ArrayList<String>(), apps, types);
        Intent intent = shadowOf(page).getNextStartedActivity();

        MoreLifeActivity grid = Robolectric.buildActivity(MoreLifeActivity.class, intent).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler_view);
        // a title row per type, then its apps: 生活查询 (4), 星座命理 (5), 休闲娱乐 (1)
        assertEquals(13, recycler.getAdapter().getItemCount());
        // Measure and layout are needed before findViewHolderForAdapterPosition returns holders. A
        // height of 1920 is enough to lay out the positions read here.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        // Position 0 is the first title and positions 1–4 are its apps, so position 5 is the
        // second title and position 6 is its first app.
        assertEquals("星座命理", text(recycler.findViewHolderForAdapterPosition(5).itemView, R.id.title_text));
        View horoscope = recycler.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("星座运势", text(horoscope, R.id.name));
        horoscope.performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(HoroscopeFortuneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("星座运势", opened.getStringExtra("title"));
        // After back, a fresh grid is built from the same intent. It now has 15 rows, the 13 from
        // before plus a 最近使用 title and the one service just opened, so the tap was recorded beyond
        // the first activity instance.
        grid.findViewById(R.id.back_bt).performClick();

        grid = Robolectric.buildActivity(MoreLifeActivity.class, intent).setup().get();
        recycler = grid.findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        assertEquals(15, recycler.getAdapter().getItemCount());
        assertEquals("最近使用", text(recycler.findViewHolderForAdapterPosition(0).itemView, R.id.title_text));
        assertEquals("星座运势", text(recycler.findViewHolderForAdapterPosition(1).itemView, R.id.name));
    }

    /** A finger pulled up from the bottom of the view. */
    static void pullUp(View view) {
        // The finger goes down 10 px above the bottom edge, moves up 200 px at 50 ms and lifts 300
        // px up at 100 ms. The looper is then advanced by one second so the swipe layout's posted
        // callbacks and animations finish.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dreamSearchLoadsTheNextPageWhenPulledFromTheBottom() throws Exception {
        final NewDreamActivity activity = Robolectric.buildActivity(NewDreamActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.dream_lv);
        ((EditText) activity.findViewById(R.id.et_dream)).setText("蛇");
        activity.findViewById(R.id.btn_oneiromancy).performClick();
        // The first page holds 20 rows.
        waitFor(() -> list.getCount() == 20);
        assertEquals("心理学解梦：梦见蛇", text(activity.getWindow().getDecorView(), R.id.tv_dream_title));

        ScrollView scroll = activity.findViewById(R.id.scroll_view);
        // Scrolls to the end first, so the pull below starts from the bottom of the list.
        scroll.fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(activity.findViewById(R.id.swipe_refresh_layout));
        // One more page adds 4 rows, for 24 in all. The next pull finds nothing, shows a toast and
        // leaves the count at 24.
        waitFor(() -> list.getCount() == 24);
        DreamInfo last = (DreamInfo) list.getItemAtPosition(23);
        assertEquals("反复梦见蛇", last.getTitle());

        pullUp(activity.findViewById(R.id.swipe_refresh_layout));
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(24, list.getCount());

        // A click on the last row opens the details screen for that item, which shows its
        // description.
        list.performItemClick(null, 23, 23);
        Intent details = shadowOf(activity).getNextStartedActivity();
        DreamDetailsActivity page = Robolectric.buildActivity(DreamDetailsActivity.class, details).setup().get();
        assertEquals(last.getDescription(), text(page.getWindow().getDecorView(), R.id.tv_des));
    }

    @Test
    public void almanacShowsADaysLunarDateAndYiJiPickedOrSteppedTo() throws Exception {
        final HuangLiActivity activity = Robolectric.buildActivity(HuangLiActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        final RecyclerView hours = activity.findViewById(R.id.recycler_view);
        // Waits for both the yi text and all 12 hour rows. While the screen shows today,
        // back_today stays hidden.
        waitFor(() -> !text(root, R.id.yi_text).isEmpty() && hours.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, activity.findViewById(R.id.back_today).getVisibility());

        activity.findViewById(R.id.date_title).performClick();
        // The year wheel starts at 1901, so item 2024 − 1901 is 2024. Month item 1 is February and
        // day item 9 is the 10th, which gives the 2024年02月10日 title checked below.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2024 - 1901);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(9);
        picker.findViewById(R.id.positive_button).performClick();
        // Fetches the same day's reply directly, so the yi, ji and chongsha checks compare with
        // exactly what the screen received.
        final JSONObject day = new JSONObject(HttpPostTask.request(ApiUrls.ALMANAC_DAY_URL, "date=2024-02-10", true, false))
                .getJSONObject("result");
        waitFor(() -> text(root, R.id.yi_text).equals(day.getString("yi")) && text(root, R.id.ji_text).equals(day.getString("ji"))
                && text(root, R.id.chongsha_text).equals(day.getString("chongsha"))); // today's yi may be the same
        assertEquals("2024年02月10日", text(root, R.id.date_title));
        // 2024-02-10 is the first day of the first lunar month of the 甲辰 year, and it is a
        // Saturday.
        assertEquals("正月", text(root, R.id.lunar_month_text));
        assertEquals("初一", text(root, R.id.lunar_day_text));
        assertEquals("2024(甲辰)年", text(root, R.id.lunar_year));
        assertEquals("星期六", text(root, R.id.week_text));
        assertEquals(day.getString("ji"), text(root, R.id.ji_text));
        assertEquals(day.getString("chongsha"), text(root, R.id.chongsha_text));
        // back_today appears once the shown day is not today.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_today).getVisibility());

        // right_bt steps one day forward, to 2024-02-11 (初二). The test waits until that day's ji
        // text has replaced the previous one.
        activity.findViewById(R.id.right_bt).performClick();
        final String ji = new JSONObject(HttpPostTask.request(ApiUrls.ALMANAC_DAY_URL, "date=2024-02-11", true, false))
                .getJSONObject("result").getString("ji");
        waitFor(() -> text(root, R.id.ji_text).equals(ji));
        assertEquals("初二", text(root, R.id.lunar_day_text));
        hours.measure(0, 0);
        // The first hour row spans midnight, from 23:00 to 00:59.
        hours.layout(0, 0, 1080, 3000);
        assertEquals("23:00-00:59", text(hours.findViewHolderForAdapterPosition(0).itemView, R.id.hour_text));
    }

    @Test
    public void horoscopeShowsTheSignsFortuneForToday() throws Exception {
        // The screen opens on 白羊座, whose date range is shown, so the reply is fetched with
        // consName=白羊座 and type=today.
        final HoroscopeFortuneActivity activity = Robolectric.buildActivity(HoroscopeFortuneActivity.class).setup().get();
        final View today = activity.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(today, R.id.tv_luck_color).isEmpty());
        assertEquals("3.21～4.19", text(activity.getWindow().getDecorView(), R.id.tv_date));

        JSONObject reply = new JSONObject(HttpPostTask.request(ApiUrls.HOROSCOPE_URL,
                "key=YOUR_API_KEY&consName=白羊座&type=today", true, false));
        // Uses today's date in the default time zone, so this check assumes the day does not
        // change during the test.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(today, R.id.tv_horoscope_date));
        assertEquals(reply.getString("color"), text(today, R.id.tv_luck_color));
        assertEquals(String.valueOf(reply.getInt("number")), text(today, R.id.tv_luck_number));
        assertEquals(reply.getString("QFriend"), text(today, R.id.tv_pairing_horoscope));
        assertEquals(reply.getString("summary"), text(today, R.id.tv_today_info));
        // Love is shown as one full star per 20 points, using integer division: 80 gives 4 and 90
        // also gives 4.
        assertEquals(reply.getInt("love") / 20, fullStars(today, R.id.img_love_star1, R.id.img_love_star2,
                R.id.img_love_star3, R.id.img_love_star4, R.id.img_love_star5));
    }

    @Test
    public void aHoroscopeReplyArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        // Keeps the controller so the lifecycle can be driven to destroy while a request is still
        // in flight.
        ActivityController<HoroscopeFortuneActivity> controller = Robolectric.buildActivity(HoroscopeFortuneActivity.class).setup();
        final View today = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(today, R.id.tv_luck_color).isEmpty());
        Spinner signs = controller.get().findViewById(R.id.horoscope_choose);
        signs.setSelection(3, false);
        // The listener is called directly so the request for the new sign starts at once, instead
        // of waiting for the spinner to dispatch the selection.
        signs.getOnItemSelectedListener().onItemSelected(signs, signs.getSelectedView(), 3, 3); // asks for the new sign
        controller.pause().stop().destroy();
        // About one second of sleeping and looper draining lets the late reply arrive after
        // destroy. There is no assertion, so the test passes as long as nothing throws.
        for (int i = 0; i < 100; i++) { // its reply
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void starSignPairingByElement() throws Exception {
        final HoroscopePairingActivity activity = Robolectric.buildActivity(HoroscopePairingActivity.class).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_pairing_query).equals("白羊 VS 白羊"));
        ((Spinner) activity.findViewById(R.id.female_choose)).setSelection(10, false);
        // Index 10 is 水瓶, as the awaited query text shows. The looper is drained so the selection
        // is applied before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_horoscope_pairing).performClick();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_pairing_query).equals("白羊 VS 水瓶"));
        View root = activity.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_result).startsWith("白羊座的火象与水瓶座的风象互相成就"));
        // xiangyue arrives as a string and is parsed before the same divide-by-20 star count is
        // applied.
        int xiangyue = Integer.parseInt(new JSONObject(HttpPostTask.request(ApiUrls.HOROSCOPE_PAIRING_URL,
                "key=YOUR_API_KEY&men=白羊&women=水瓶", true, false)).getJSONObject("result").getString("xiangyue"));
        assertEquals(xiangyue / 20, fullStars(root, R.id.img_love_star1, R.id.img_love_star2, R.id.img_love_star3,
                R.id.img_love_star4, R.id.img_love_star5));
        assertTrue(shown(activity, R.id.scroll_view));
    }

    @Test
    public void zodiacPairingByBranchRelations() throws Exception {
        final ZodiacPairingActivity activity = Robolectric.buildActivity(ZodiacPairingActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_pairing_query).equals("鼠 VS 鼠"));
        // Each pair is a female spinner index and the relation expected with the default 鼠.
        // Indexes follow zodiac order from 鼠, so 1 is 牛, 8 is 猴, 6 is 马, 7 is 羊, 3 is 兔 and 2 is
        // 虎.
        String[][] cases = {{"1", "六合"}, {"8", "三合"}, {"6", "相冲"}, {"7", "相害"}, {"3", "相刑"}, {"2", "无冲无合"}};
        for (final String[] pair : cases) {
            ((Spinner) activity.findViewById(R.id.female_choose)).setSelection(Integer.parseInt(pair[0]), false);
            activity.findViewById(R.id.btn_zodiac_pairing).performClick();
            // contains is used rather than equals, because the result text holds more than the
            // relation name.
            waitFor(() -> text(root, R.id.tv_pairing_result).contains(pair[1]));
        }
        // The loop ends on index 2, so the query left showing is 鼠 VS 虎.
        assertEquals("鼠 VS 虎", text(root, R.id.tv_pairing_query));
    }

    @Test
    public void idiomLookUpShowsItsFieldsAndHidesEmptyOnes() throws Exception {
        final IdiomActivity activity = Robolectric.buildActivity(IdiomActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        ((EditText) activity.findViewById(R.id.et_word)).setText("画蛇添足");
        activity.findViewById(R.id.btn_query_word).performClick();
        // The result area becomes visible once the first reply has been applied.
        waitFor(() -> shown(activity, R.id.scroll_view));
        assertEquals("huà shé tiān zú", text(root, R.id.tv_idiom_spell));
        assertEquals("画", text(root, R.id.tv_first_word));
        assertEquals("凵", text(root, R.id.tv_first_word_radical));
        assertEquals("多此一举、弄巧成拙", text(root, R.id.tv_synonym));
        assertEquals("画龙点睛、恰到好处", text(root, R.id.tv_antonym));
        assertTrue(text(root, R.id.tv_idiom_provenance).startsWith("《战国策·齐策二》"));
        assertTrue(shown(activity, R.id.tv7));

        ((EditText) activity.findViewById(R.id.et_word)).setText("守株待兔");
        activity.findViewById(R.id.btn_query_word).performClick();
        // The test waits on the spelling instead, because the result area is already visible from
        // the previous query.
        waitFor(() -> text(root, R.id.tv_idiom_spell).equals("shǒu zhū dài tù"));
        // When a reply has no explanation, both its label tv7 and tv_word_explain are set to GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_word_explain).getVisibility());

        ((EditText) activity.findViewById(R.id.et_word)).setText("无中生有之词");
        activity.findViewById(R.id.btn_query_word).performClick();
        // An unknown idiom shows the empty-result view and hides the result area.
        waitFor(() -> shown(activity, R.id.linear_img_null));
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_view).getVisibility());
    }
}

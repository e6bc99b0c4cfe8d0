/*
 * Checks the lottery, postcode, gold quote and QQ number screens against the server that
 * StandInServer starts. Screens load over the network off the main thread, so each check waits
 * with waitFor until the expected rows or text appear. Expected values are either fixed in the
 * test or fetched by the test from the same URLs through HttpPostTask, so screen and server can be
 * compared directly. row, click, pick and recycler are shared helpers for laying out lists,
 * clicking with an idle, choosing from setting popups and finding a list anywhere under a view.
 */
package com.teltenex.calculator.lifeServices;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static com.teltenex.calculator.lifeServices.LifeServicesTest.shown;
import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.teltenex.calculator.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.teltenex.calculator.datepicker.WheelView;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;
import standin.StandInServer;

/** The lottery, postcode, QQ number and quote screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LifeServicesBTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The row at a position of a list laid out on a phone-sized screen. */
    static View row(RecyclerView recycler, int position) {
        // Unlike the other test classes, the list is measured with EXACTLY specs at phone size
        // before layout, so holders exist for the rows that fit in 1920 px.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        // Idles the main looper after the click so the screens, dialogs and intents it posts are
        // in place for the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lotteriesListTheirLatestDrawsAPastDrawAndItsPrizes() throws Exception {
        final LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The calc button becoming visible is used as the sign that the latest draws have loaded.
        waitFor(() -> activity.findViewById(R.id.lottery_cal).getVisibility() == View.VISIBLE);
        // Four rows: a 福利彩票 heading, the 双色球 row, a 体育彩票 heading and the 大乐透 row. The labels
        // include issue numbers that LotteryActivity keeps in static fields.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("福利彩票", text(row(list, 0), R.id.title_text));
        assertEquals("双色球  [" + LotteryActivity.ssqResult + "期]", text(row(list, 1), R.id.lottery_name));
        assertEquals("体育彩票", text(row(list, 2), R.id.title_text));
        // The 大乐透 row shows result_7 and hides result_8.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.result_7).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.result_8).getVisibility());

        click(row(list, 3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("dlt", intent.getStringExtra("lottery_id"));
        LotteryHistoryActivity history = Robolectric.buildActivity(LotteryHistoryActivity.class, intent).setup().get();
        final RecyclerView draws = history.findViewById(R.id.recycler_view);
        // The history screen for "dlt" lists 10 draws, newest first, so row 0 carries the current
        // dltResult issue.
        waitFor(() -> draws.getAdapter().getItemCount() == 10);
        assertEquals("[" + LotteryActivity.dltResult + "期]", text(row(draws, 0), R.id.lottery_name));
        click(row(draws, 1));
        intent = shadowOf(history).getNextStartedActivity();

        final LotteryResultActivity result = Robolectric.buildActivity(LotteryResultActivity.class, intent).setup().get();
        final RecyclerView prizes = result.findViewById(R.id.recycler_view);
        waitFor(() -> prizes.getAdapter().getItemCount() == 11);
        // Row 1 was clicked, so the result screen shows the issue one below dltResult; the name
        // prefix is stripped before comparing.
        assertEquals("[" + (Integer.parseInt(LotteryActivity.dltResult) - 1) + "期]",
                text(result.getWindow().getDecorView(), R.id.lottery_name).replace("超级大乐透  ", ""));
        // Row 9 of the 11 prize rows is the 15元 tier, won with 3 reds and 1 blue or 2 reds and 2
        // blues.
        assertEquals("(3+1,2+2)", text(row(prizes, 9), R.id.prize_require));
        assertEquals("15元", text(row(prizes, 9), R.id.prize_amount));
    }

    /** Picks the value at a position of the setting popup that the view opens. */
    static void pick(View setting, int position) {
        click(setting);
        // The setting opens a dialog whose list holds the values; the latest dialog is taken as
        // that popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        click(row((RecyclerView) popup.findViewById(R.id.recycler_view), position));
    }

    @Test
    public void calculatorChecksATicketWithTheHitsSet() throws Exception {
        // The current 双色球 draw is fetched first, and both static issue fields are set before the
        // calculator starts.
        final JSONObject draw = new JSONObject(HttpPostTask.request(ApiUrls.LOTTERY_QUERY_URL, "lottery_id=ssq", false, false))
                .getJSONObject("result");
        LotteryActivity.ssqResult = draw.getString("lottery_no");
        LotteryActivity.dltResult = "";
        FragmentActivity activity = Robolectric.buildActivity(LotteryCalculatorActivity.class).setup().get();
        final View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // lottery_res is six two-digit reds and the blue joined by commas, so the reds take 17
        // characters, a comma sits at index 17, and substring(18) is the blue. For example,
        // "02,05,11,19,23,30,08" gives "08". A match means the draw has loaded.
        waitFor(() -> text(page, R.id.result_7).equals(draw.getString("lottery_res").substring(18)));
        assertEquals("0个", text(page, R.id.hit_red_ball_num));
        assertEquals("0个", text(page, R.id.hit_blue_ball_num));
        // 7 red balls: 7 bets; 4 red and the blue ball hit: 3 bets of 4+1 (四等奖 200元), 4 of 3+1 (五等奖 10元)
        pick(page.findViewById(R.id.bet_red_ball_num), 1);
        // Position 1 of the red count is 7 reds: C(7,6) = 7 bets at 2元 each, 14元.
        assertEquals("7 注，14元", text(page, R.id.bet_num_and_money));
        pick(page.findViewById(R.id.hit_red_ball_num), 4);
        pick(page.findViewById(R.id.hit_blue_ball_num), 1);
        click(page.findViewById(R.id.lottery_cal));
        // Of the 7 reds, 4 hit and 3 miss. Dropping a missed red (3 ways) leaves 4+1, worth 200
        // each, for 600. Dropping a hit red (4 ways) leaves 3+1, worth 10 each, for 40. The total
        // is 640.
        waitFor(() -> text(page, R.id.prize_money).equals("640元"));
        RecyclerView prizes = page.findViewById(R.id.recycler_view);
        assertEquals("3", text(row(prizes, 3), R.id.prize_num));
        assertEquals("600", text(row(prizes, 3), R.id.prize_amount));
    }

    static JSONObject bonus(String lottery, String ticket, String issue) throws Exception {
        // The ticket is reds joined by commas, then "@", then the blue numbers. The issue makes
        // the server judge against that draw.
        return new JSONObject(HttpPostTask.request(ApiUrls.LOTTERY_BONUS_URL, "lottery_id=" + lottery + "&lottery_res="
                + ticket + "&lottery_no=" + issue, true, false)).getJSONObject("result");
    }

    /** The numbers from 1 to max that the draw list does not hold, two digits each. */
    static String missed(String drawn, int max, int count) {
        // Each number is two digits and the list is comma-separated, so contains can only match a
        // whole number. For example, drawn "01,02,05" with max 33 and count 2 gives "03,04".
        StringBuilder numbers = new StringBuilder();
        for (int n = 1; n <= max && count > 0; n++) {
            String number = String.format("%02d", n);
            if (!drawn.contains(number)) {
                numbers.append(",").append(number);
                count--;
            }
        }
        // Every appended number is preceded by a comma; substring(1) drops the first one.
        return numbers.substring(1);
    }

    @Test
    public void prizeRulesOfShuangseqiuAndDaletou() throws Exception {
        JSONObject ssq = new JSONObject(HttpPostTask.request(ApiUrls.LOTTERY_QUERY_URL, "lottery_id=ssq", false, false))
                .getJSONObject("result");
        String[] balls = ssq.getString("lottery_res").split(",");
        // Six two-digit reds with five commas between them take 17 characters; balls[6] is the
        // blue.
        String reds = ssq.getString("lottery_res").substring(0, 17);
        String issue = ssq.getString("lottery_no");
        // 6 drawn reds and one more, the drawn blue: 1 bet of 6+1 and 6 bets of 5+1
        JSONObject won = bonus("ssq", reds + "," + missed(reds, 33, 1) + "@" + balls[6], issue);
        assertEquals("1", won.getString("is_prize"));
        JSONArray prizes = won.getJSONArray("lottery_prize");
        assertEquals("一等奖 1 三等奖 6", prizes.getJSONObject(0).getString("prize_name") + " "
                + prizes.getJSONObject(0).getString("prize_num") + " " + prizes.getJSONObject(1).getString("prize_name")
                + " " + prizes.getJSONObject(1).getString("prize_num"));
        // any bet with the blue ball wins 六等奖, none without it and fewer than 4 reds
        assertEquals("六等奖", bonus("ssq", missed(reds, 33, 6) + "@" + balls[6], issue)
                .getJSONArray("lottery_prize").getJSONObject(0).getString("prize_name"));
        // 3 drawn reds, 3 missed reds and a missed blue win nothing, and the server marks that
        // with is_prize "2".
        assertEquals("2", bonus("ssq", balls[0] + "," + balls[1] + "," + balls[2] + "," + missed(reds, 33, 3) + "@"
                + missed(balls[6], 16, 1), issue).getString("is_prize"));

        JSONObject dlt = new JSONObject(HttpPostTask.request(ApiUrls.LOTTERY_QUERY_URL, "lottery_id=dlt", false, false))
                .getJSONObject("result");
        String[] numbers = dlt.getString("lottery_res").split(",");
        // 大乐透 draws five reds (5 × 2 + 4 commas = 14 characters), then two blues at numbers[5] and
        // numbers[6].
        String dltReds = dlt.getString("lottery_res").substring(0, 14);
        String blues = numbers[5] + "," + numbers[6];
        // 3 drawn reds and both blues: 六等奖 (3+2); 2 reds and both blues: 八等奖 (2+2); 2 reds, 1 blue: 九等奖
        JSONArray dltPrizes = bonus("dlt", numbers[0] + "," + numbers[1] + "," + numbers[2] + "," + missed(dltReds, 35, 2)
                + "@" + blues, dlt.getString("lottery_no")).getJSONArray("lottery_prize");
        assertEquals("六等奖", dltPrizes.getJSONObject(0).getString("prize_name"));
        // Five reds make a single bet, so only one prize entry is expected.
        assertEquals(1, dltPrizes.length());
        assertEquals("八等奖", bonus("dlt", numbers[0] + "," + numbers[1] + "," + missed(dltReds, 35, 3) + "@" + blues,
                dlt.getString("lottery_no")).getJSONArray("lottery_prize").getJSONObject(0).getString("prize_name"));
        // One drawn blue plus the first blue that is not drawn gives a 2+1 ticket.
        assertEquals("九等奖", bonus("dlt", numbers[0] + "," + numbers[1] + "," + missed(dltReds, 35, 3) + "@" + numbers[5]
                + "," + missed(blues, 12, 1), dlt.getString("lottery_no")).getJSONArray("lottery_prize")
                .getJSONObject(0).getString("prize_name"));
    }

    @Test
    public void postcodesOfTheFirstAndOfAPickedDistrict() throws Exception {
        final QueryPostCodeActivity activity = Robolectric.buildActivity(QueryPostCodeActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.postCode_lv);
        waitFor(() -> list.getAdapter() != null);
        // Before any district is picked, the list holds two entries for the first district, 201300
        // 惠南镇.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("邮编:201300", ((PostCodeItem) list.getAdapter().getItem(0)).getTitle());
        assertEquals("地区:上海市 上海市 南汇区 惠南镇", ((PostCodeItem) list.getAdapter().getItem(0)).getDescription());

        click(activity.findViewById(R.id.tv_show_choose_text));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(3);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.options3)).setCurrentItem(1);
        // Wheel indexes 3, 1 and 1 are set directly rather than scrolled, and submit reads them as
        // 广东省 深圳市 南山区.
        click(picker.findViewById(R.id.btnSubmit));
        assertEquals("广东省 深圳市 南山区", text(activity.getWindow().getDecorView(), R.id.tv_show_choose_text));
        // The new query replaces the list, which holds one entry, 518052.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("邮编:518052", ((PostCodeItem) list.getAdapter().getItem(0)).getTitle());
    }

    /** The first list under a view. */
    static RecyclerView recycler(View view) {
        // Searches depth first in child order and returns the first RecyclerView found, the view
        // itself included, or null if there is none. The pages are searched this way because the
        // list has no id the test refers to.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void goldQuotesOfTheBankAndFuturesPages() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(GoldenDataActivity.class).setup().get();
        final View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // The bank page lists six quotes; row 1 is the 工行 paper gold quote.
        waitFor(() -> recycler(page).getAdapter().getItemCount() == 6);
        View row = row(recycler(page), 1);
        assertEquals("工行纸黄金(人民币)", text(row, R.id.id_name));
        double buy = Double.parseDouble(text(row, R.id.id_tv_buypri));
        double sell = Double.parseDouble(text(row, R.id.id_tv_sellpri));
        // The sell price is 0.80 above the buy price, compared within 0.001 because the prices are
        // parsed as doubles.
        assertEquals(0.80, sell - buy, 0.001);

        JSONObject silver = new JSONObject(HttpPostTask.request(ApiUrls.SHFUTURES_URL, "v=1", true, false))
                .getJSONArray("result").getJSONObject(0).getJSONObject("白银连续");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The pager is moved to page 2 before reading fragment 2, so that fragment has been
        // created and has a view.
        final View futures = activity.getSupportFragmentManager().getFragments().get(2).getView();
        waitFor(() -> recycler(futures).getAdapter().getItemCount() > 0);
        row = row(recycler(futures), 0);
        assertEquals("白银连续", text(row, R.id.id_name));
        // Volumes are compared as strings, exactly as the server sent them.
        assertEquals(silver.getString("buyvol"), text(row, R.id.id_tv_buyvol));
        assertEquals(silver.getString("sellvol"), text(row, R.id.id_tv_sellvol));
    }

    @Test
    public void qqNumberGetsTheVerdictOfItsLastFourDigits() throws Exception {
        final QueryQQActivity activity = Robolectric.buildActivity(QueryQQActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        EditText number = activity.findViewById(R.id.et_qq_number);
        number.setText("1234");
        activity.findViewById(R.id.btn_query_qq).performClick();
        // Four digits are refused at once with a toast; the looper is then idled so nothing from
        // this click is left for the next query.
        assertEquals("QQ号码不能低于五位数！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // 5678 % 80 = 78; 10080 ends in 0080, which counts as 80
        number.setText("12345678");
        activity.findViewById(R.id.btn_query_qq).performClick();
        waitFor(() -> shown(activity, R.id.linear_data));
        assertEquals("半吉：晚苦之数（数理78）", text(root, R.id.qq_tv_test_result));
        assertEquals("祸福参半，先天智能，中年发达，晚景困苦", text(root, R.id.qq_tv_result_analyze));
        number.setText("10080");
        activity.findViewById(R.id.btn_query_qq).performClick();
        waitFor(() -> text(root, R.id.qq_tv_test_result).equals("凶：遁吉之数（数理80）"));
    }
}

/*
 * Shows one page of a horoscope forecast (today, tomorrow, week, month or year) for the zodiac
 * sign chosen in HoroscopeFortuneActivity. setPeriod must run before the view is created, because
 * onCreateView and bindViews pick a layout and its views by comparing the period label with string
 * resources. lazyLoad then turns that label into an API type, shows the empty state and calls
 * fetchHoroscope. fetchHoroscope posts the sign and type on a background executor, and the
 * callback passes the JSON to handleResponse. handleResponse sends it to the parser for that type,
 * which fills the bound views.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.fragment.BaseFragment;

import app.almanac.HttpPostTask;
import app.almanac.model.ApiUrls;

import dialog.LoadingDialogs;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.NetworkUtil;
import app.common.StringUtils;

public class HoroscoFortuneFragment extends BaseFragment {
    /**
     * Created on the first fetch and reused by every later fetch of this fragment.
     */
    private Dialog loadingDialog;
    /**
     * period is the display label given to setPeriod, queryType is the API type derived from it,
     * and sign is the sign sent with the last request.
     */
    private String sign, period, queryType;
    private TextView jobOrHealthText, allText, dateText, luckyNumberText, luckyColorText, pairingText, todayInfoText,
            workText, loveText, healthText, moneyText, luckyStoneText, yearCodeText, contentText;
    View rootView;
    private Unbinder unbinder;
    private ScrollView scrollView;
    private LinearLayout allLayout, emptyLayout;
    /**
     * Each array holds one category's five star views in fill order; fillStars fills them from
     * index 0 upward.
     */
    int[] allStars = new int[]{R.id.img_all_star1, R.id.img_all_star2, R.id.img_all_star3, R.id.img_all_star4, R.id.img_all_star5};
    int[] healthStars = new int[]{R.id.img_health_star1, R.id.img_health_star2, R.id.img_health_star3, R.id.img_health_star4, R.id.img_health_star5};
    int[] loveStars = new int[]{R.id.img_love_star1, R.id.img_love_star2, R.id.img_love_star3, R.id.img_love_star4, R.id.img_love_star5};
    int[] moneyStars = new int[]{R.id.img_money_star1, R.id.img_money_star2, R.id.img_money_star3, R.id.img_money_star4, R.id.img_money_star5};
    int[] workStars = new int[]{R.id.img_work_star1, R.id.img_work_star2, R.id.img_work_star3, R.id.img_work_star4, R.id.img_work_star5};

    protected SharedPreferences preferences;

    /**
     * Compares period with the localized labels; a label matching none leaves queryType unchanged.
     * queryType must be set here before fetchHoroscope runs, because fetchHoroscope captures it
     * into the request body.
     */
    private void resolveQueryType() {
        if (period.equals(getResources().getString(R.string.today))) {
            queryType = "today";
        } else if (period.equals(getResources().getString(R.string.tomorrow))) {
            queryType = "tomorrow";
        } else if (period.equals(getResources().getString(R.string.week))) {
            queryType = "week";
            // Week and month share one layout; week hides the overall block and relabels the row
            // that parseWeekMonthData fills from "job", and month restores both.
            allLayout.setVisibility(View.GONE);
            jobOrHealthText.setText("学业运势:");
        } else if (period.equals(getResources().getString(R.string.month1))) {
            queryType = "month";
            allLayout.setVisibility(View.VISIBLE);
            jobOrHealthText.setText("健康运势:");
        } else if (period.equals(getResources().getString(R.string.year1))) {
            queryType = "year";
        }
        // Shows the empty state first; handleResponse switches to the content only when the server
        // reports error_code 0.
        setContentVisible(0);

        fetchHoroscope();
    }

    /**
     * A non-zero error_code keeps the empty state. A missing key throws JSONException, which is
     * logged here, so the views keep whatever they had. The content is made visible before parsing
     * starts, so a parse failure can leave some views filled and others not.
     */
    private void handleResponse(String response) {
        try {
            Log.d("horoscope", "data==" + response);
            JSONObject root = new JSONObject(response);
            int error_code = root.getInt("error_code");
            if (error_code == 0) {
                setContentVisible(1);
                // Matches the exact strings assigned in resolveQueryType.
                if (queryType.equals("today") || queryType.equals("tomorrow")) {
                    parseTodayData(root);
                } else if (queryType.equals("week") || queryType.equals("month")) {
                    parseWeekMonthData(root);
                } else if (queryType.equals("year")) {
                    parseYearData(root);
                }
            } else {
                setContentVisible(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 shows the empty placeholder; any other value shows the scrolling content.
     */
    private void setContentVisible(int invisible) {
        if (invisible == 0) {
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad() {
        // Looks the views up again on the same rootView before resolving the type, so the fields
        // match the inflated layout when the fetch starts.
        bindViews(rootView);
        resolveQueryType();
    }

    public String getPeriod() {
        return period;
    }

    public void fetchHoroscope() {

        // With no network, it shows a toast and the empty state and sends no request.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            setContentVisible(0);
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Reads the activity's shared static at call time, so a fetch started after a spinner
        // change sends the new sign.
        sign = HoroscopeFortuneActivity.selectedSign;
        final String consName = sign;
        final String type = queryType;
        // Each call runs the task on a newly created cached thread pool. Both callbacks dismiss
        // the dialog before touching any views.
        new HttpPostTask(getActivity(), new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // An empty result, or one arriving after the fragment has left its screen,
                // dismisses the dialog but leaves the views as they were.
                if (!StringUtils.isEmpty(result) && isAdded()) {
                    handleResponse(result);
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                // A failed request hides any earlier content behind the empty placeholder.
                setContentVisible(0);
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.HOROSCOPE_URL,
                "key=YOUR_API_KEY&consName=" + consName + "&type=" + type);
    }

    /**
     * Returns this so the activity can create and configure a fragment in one expression. A null
     * period would make the equals calls in onCreateView throw.
     */
    public HoroscoFortuneFragment setPeriod(String period) {
        this.period = period;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Today and tomorrow use the daily layout, week and month share the month layout, and any
        // other label, including the year label, gets the year layout.
        if (period.equals(getResources().getString(R.string.today)) || period.equals(getResources().getString(R.string.tomorrow))) {
            rootView = inflater.inflate(R.layout.life_layout_horoscope_fortune_today, container, false);
        } else if (period.equals(getResources().getString(R.string.month1)) || period.equals(getResources().getString(R.string.week))) {
            rootView = inflater.inflate(R.layout.life_layout_horoscope_fortune_month, container, false);
        } else {
            rootView = inflater.inflate(R.layout.life_layout_horoscope_fortune_year, container, false);
        }

        bindViews(rootView);

        // Runs after the manual lookups; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fills only the fields whose views exist in the chosen layout, using the same period tests as
     * onCreateView. The other fields are never set for this fragment, so each parser must only
     * touch fields bound for its own period.
     */
    private void bindViews(View rootView) {
        dateText = rootView.findViewById(R.id.tv_horoscope_date);
        scrollView = rootView.findViewById(R.id.scroll_view);
        emptyLayout = rootView.findViewById(R.id.linear_img_null);

        if (period.equals(getResources().getString(R.string.today)) || period.equals(getResources().getString(R.string.tomorrow))) {
            luckyNumberText = rootView.findViewById(R.id.tv_luck_number);
            luckyColorText = rootView.findViewById(R.id.tv_luck_color);
            pairingText = rootView.findViewById(R.id.tv_pairing_horoscope);
            todayInfoText = rootView.findViewById(R.id.tv_today_info);

        } else if (period.equals(getResources().getString(R.string.week)) || period.equals(getResources().getString(R.string.month1))) {
            allText = rootView.findViewById(R.id.tv_all);
            allLayout = rootView.findViewById(R.id.linear_all);
            workText = rootView.findViewById(R.id.tv_work);
            loveText = rootView.findViewById(R.id.tv_love);
            jobOrHealthText = rootView.findViewById(R.id.tv_jobOrHealth);
            healthText = rootView.findViewById(R.id.tv_health);
            moneyText = rootView.findViewById(R.id.tv_money);

        } else {
            luckyStoneText = rootView.findViewById(R.id.tv_luck_stone);
            yearCodeText = rootView.findViewById(R.id.tv_year_code);
            contentText = rootView.findViewById(R.id.tv_text);
            workText = rootView.findViewById(R.id.tv_work);
            loveText = rootView.findViewById(R.id.tv_love);
            healthText = rootView.findViewById(R.id.tv_health);
            moneyText = rootView.findViewById(R.id.tv_money);
        }
    }

    /**
     * getString and getInt throw JSONException if a key is absent. The five score strings go to
     * showStars, which expects integer text.
     */
    private void parseTodayData(JSONObject root) throws JSONException {
        String datetime = root.getString("datetime");
        String qFriend = root.getString("QFriend");
        String color = root.getString("color");
        String summary = root.getString("summary");

        String health = root.getString("health");
        String love = root.getString("love");
        String work = root.getString("work");
        String money = root.getString("money");
        String all = root.getString("all");

        showStars(health, love, work, money, all);

        int luckyNumber = root.getInt("number");
        // The lucky number is read as an int and turned into text for the TextView.
        String number = luckyNumber + "";

        luckyNumberText.setText(number);
        todayInfoText.setText(summary);
        luckyColorText.setText(color);
        pairingText.setText(qFriend);
        dateText.setText(datetime);
    }

    /**
     * Shows the first element of each of the career, love, health and finance arrays. The "mima"
     * object supplies the info line and the first entry of its text array. The casts require those
     * elements to be strings.
     */
    private void parseYearData(JSONObject root) throws JSONException {
        String date = root.getString("date");
        JSONObject mima = (JSONObject) root.get("mima");
        JSONArray workArray = root.getJSONArray("career");
        String work = (String )workArray.get(0);
        workText.setText(work);

        JSONArray loveArray = root.getJSONArray("love");
        String love = (String)loveArray.get(0);
        loveText.setText(love);

        JSONArray healthArray = root.getJSONArray("health");
        String health = (String)healthArray.get(0);
        healthText.setText(health);

        JSONArray moneyArray = root.getJSONArray("finance");
        String money = (String)moneyArray.get(0);
        moneyText.setText(money);

        String stone = root.getString("luckeyStone");
        String yearCode = mima.getString("info");
        JSONArray text = mima.getJSONArray("text");
        String content = (String)text.get(0);

        yearCodeText.setText(yearCode);
        luckyStoneText.setText(stone);
        contentText.setText(content);

        dateText.setText(date);
    }

    /**
     * Uses integer division, so a score of 85 becomes 85 / 20 = 4 filled stars, 100 becomes 5 and
     * 19 becomes 0. Text that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void showStars(String health, String love, String work, String money, String all) {
        // One star per 20 points of the score.
        int health1 = Integer.parseInt(health) / 20;
        int love1 = Integer.parseInt(love) / 20;
        int work1 = Integer.parseInt(work) / 20;
        int money1 = Integer.parseInt(money) / 20;
        int all1 = Integer.parseInt(all) / 20;
        fillStars(health1, healthStars);
        fillStars(love1, loveStars);
        fillStars(work1, workStars);
        fillStars(money1, moneyStars);
        fillStars(all1, allStars);
    }

    private void parseWeekMonthData(JSONObject root) throws JSONException {
        // Month shows the health and overall texts. Week shows the "job" text in the health slot
        // under the label set in resolveQueryType.
        if (queryType.equals("month")) {
            String health = root.getString("health");
            healthText.setText(health);

            String all = root.getString("all");
            allText.setText(all);
        } else {
            String job = root.getString("job");
            healthText.setText(job);
        }

        // Both week and month responses must carry date, love, money and work.
        String date = root.getString("date");
        String love = root.getString("love");
        String money = root.getString("money");
        String work = root.getString("work");
        dateText.setText(date);
        workText.setText(work);
        loveText.setText(love);
        moneyText.setText(money);
    }


    /**
     * Fills stars[0] through stars[count - 1] and empties the others. A count above 5 (a score of 120 or
     * more) fills all five.
     */
    private void fillStars(int star1, int[] stars) {
        // Looks each star up in rootView on every call. A count of 0 or less leaves all five stars
        // empty.
        for (int i = 0; i < stars.length; i++) {
            rootView.findViewById(stars[i]).setBackground(getResources().getDrawable(i < star1 ? R.drawable.life_img_full_star : R.drawable.life_img_empty_star));
        }
    }
}

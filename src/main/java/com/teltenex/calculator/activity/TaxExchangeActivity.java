/*
 * Converts an amount between three currency slots shown side by side, using two cached rates:
 * offsetX from slot one's currency to slot two's, and offsetY from slot one's to slot three's.
 * onCreate restores each slot's code, name and rate from the "app_tax" preferences, shows them,
 * and starts a background fetch. onClick either turns keypad presses into appendInput calls or
 * opens TaxChoose to replace a slot's currency, and onActivityResult then refetches the affected
 * rate on a worker thread. Workers report through uiHandler, whose callback saves the new values
 * on the main thread and calls refreshRates to recompute the other two slots from the active one.
 * The active slot is whichever cursor view is visible, checked in the order one, two, three.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.binding.TaxExchangeTwoBinding;
import app.almanac.DetailViewModel;
import app.almanac.ExchangeRateItem;
import app.almanac.ExchangeResponse;
import network.ExchangeApi;
import network.ServiceFactory;
import app.settings.AppPreferences;
import app.common.StatusBarUtils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.FlagResolver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every keypad, slot and name view. The request codes it passes
 * to TaxChoose are the same constants used as handler message codes.
 */
public class TaxExchangeActivity extends Activity implements View.OnClickListener {

    /**
     * Theme index read from AppPreferences in onCreate.
     */
    int themeId = 0;
    /**
     * Generated binding for activity_tax_exchange_two. It is assigned only in onCreate, which is
     * why several methods null-check it before touching views.
     */
    protected TaxExchangeTwoBinding binding;
    /**
     * Holds each slot's code and display name: name and category for slot one, imageUrl and author
     * for slot two, publisher and date for slot three. It also holds the two rates offsetX and
     * offsetY, which worker threads write directly.
     */
    protected DetailViewModel model;
    /**
     * The "app_tax" store. Keys title1 to title6 hold the three codes and names in slot order, and
     * rate2 and rate3 hold offsetX and offsetY as strings.
     */
    protected SharedPreferences prefs;

    /**
     * Each constant serves as a uiHandler message code. The three load codes also act as the
     * startActivityForResult request code for the slot whose change they report.
     */
    public static final int MSG_ALL_RATES_LOADED = 789;
    public static final int MSG_CURRENCY_TWO_LOADED = 987;
    public static final int MSG_CURRENCY_THREE_LOADED = 897;
    public static final int MSG_SERVER_ERROR = 798;
    public static final int MSG_NETWORK_ERROR = 978;

    /**
     * Built during construction on the main thread with no explicit Looper, so messages sent here
     * from worker threads are handled on the main thread. That is where preferences and views are
     * updated.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msh) {
            switch (msh.what) {
                // Slot two changed: persist its code, its name and the new offsetX, then recompute
                // the displayed amounts with the new rate.
                case TaxExchangeActivity.MSG_CURRENCY_TWO_LOADED:
                    SharedPreferences.Editor expenditure5 = prefs.edit();
                    expenditure5.putString("title3", model.getImageUrl());
                    expenditure5.putString("title4", model.getAuthor());
                    expenditure5.putString("rate2", String.valueOf(model.offsetX));
                    expenditure5.apply();
                    refreshRates();
                    break;
                // Slot three changed: persist its code, its name and the new offsetY, then
                // recompute.
                case TaxExchangeActivity.MSG_CURRENCY_THREE_LOADED:
                    SharedPreferences.Editor expenditure6 = prefs.edit();
                    expenditure6.putString("title5", model.getPublisher());
                    expenditure6.putString("title6", model.getDate());
                    expenditure6.putString("rate3", String.valueOf(model.offsetY));
                    expenditure6.apply();
                    refreshRates();
                    break;
                // Slot one changed, or the start-up fetch succeeded. Both rates are measured from
                // slot one, so both are saved together with slot one's code and name.
                case TaxExchangeActivity.MSG_ALL_RATES_LOADED:
                    SharedPreferences.Editor expenditure7 = prefs.edit();
                    expenditure7.putString("title1", model.getName());
                    expenditure7.putString("title2", model.getCategory());
                    expenditure7.putString("rate2", String.valueOf(model.offsetX));
                    expenditure7.putString("rate3", String.valueOf(model.offsetY));
                    expenditure7.apply();
                    refreshRates();
                    break;
                // Failures only show a toast. Any rollback of the model's slot code and name
                // already happened on the worker thread before this message was sent.
                case TaxExchangeActivity.MSG_SERVER_ERROR:
                    Toast.makeText(TaxExchangeActivity.this, TaxExchangeActivity.this.getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;
                case TaxExchangeActivity.MSG_NETWORK_ERROR:
                    Toast.makeText(TaxExchangeActivity.this, TaxExchangeActivity.this.getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning true marks every message as handled, including codes not listed above.
            return true;
        }
    });

    /**
     * Runs when TaxChoose returns, with requestCode naming the slot being replaced. Only result
     * code 65 is acted on; any other result leaves the model untouched. The chooser's "code" and
     * "name" extras are written into the slot at once, and the old pair is kept so a failed fetch
     * can restore it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MSG_ALL_RATES_LOADED:
                if (resultCode == 65) {
                    // Captured before overwriting so the worker can put the slot back if either
                    // request fails.
                    final String previousOne = model.getName();
                    final String previousTwo = model.getCategory();
                    model.setName(data.getStringExtra("code"));
                    model.setCategory(data.getStringExtra("name"));
                    // Network calls run off the main thread, and the outcome returns only through
                    // uiHandler messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeApi api = ServiceFactory.create(ExchangeApi.class);
                            ExchangeResponse one = null;
                            ExchangeResponse two = null;
                            // Converting a currency to itself needs no request. A response with
                            // code "0" and a single item of rate "1" is built instead, so the
                            // success branch below treats it like a server reply.
                            if (!model.getName().equals(model.getImageUrl())) {
                                one = api.getExchangeRate("YOUR_API_KEY", model.getName(), model.getImageUrl());
                            } else {
                                one = new ExchangeResponse();
                                one.setCode("0");
                                List<ExchangeRateItem> dataList = new ArrayList<ExchangeRateItem>();
                                ExchangeRateItem item = new ExchangeRateItem();
                                item.setRate("1");
                                item.setAmount("1");
                                dataList.add(item);
                                one.setResult(dataList);
                            }
                            // When slots two and three hold the same code, offsetY must equal
                            // offsetX, so the first response is reused. For example, USD in both
                            // slots makes two the same object as one, and no second request is
                            // sent.
                            if (!model.getImageUrl().equals(model.getPublisher())) {
                                if (!model.getName().equals(model.getPublisher())) {
                                    two = api.getExchangeRate("YOUR_API_KEY", model.getName(), model.getPublisher());
                                } else {
                                    two = new ExchangeResponse();
                                    two.setCode("0");
                                    List<ExchangeRateItem> dataList = new ArrayList<ExchangeRateItem>();
                                    ExchangeRateItem item = new ExchangeRateItem();
                                    item.setRate("1");
                                    item.setAmount("1");
                                    dataList.add(item);
                                    two.setResult(dataList);
                                }
                            } else {
                                two = one;
                            }

                            // A missing response or an empty code counts as a network failure.
                            // Slot one reverts to its previous code and name, and the rates keep
                            // their old values.
                            if (one == null || two == null || TextUtils.isEmpty(one.getCode()) || TextUtils.isEmpty(two.getCode())) {
                                model.setName(previousOne);
                                model.setCategory(previousTwo);
                                uiHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                            } else {
                                // "0" is the only success code, and only the first result item's
                                // rate is used. For example, a first rate of "0.1557" sets offsetX
                                // to 0.1557 before the handler saves it.
                                if (one.getCode().equals("0") && two.getCode().equals("0")) {
                                    model.offsetX = Double.parseDouble(one.getResult().get(0).getRate());
                                    model.offsetY = Double.parseDouble(two.getResult().get(0).getRate());
                                    uiHandler.sendEmptyMessage(MSG_ALL_RATES_LOADED);
                                } else {
                                    model.setName(previousOne);
                                    model.setCategory(previousTwo);
                                    uiHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            }
                        }
                    }).start();
                }
                break;
            // Slot two changed: only offsetX depends on it, so a single request from slot one's
            // code to the new code is enough.
            case MSG_CURRENCY_TWO_LOADED:
                if (resultCode == 65) {
                    final String previousOne = model.getImageUrl();
                    final String previousTwo = model.getAuthor();
                    model.setImageUrl(data.getStringExtra("code"));
                    model.setAuthor(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeApi api = ServiceFactory.create(ExchangeApi.class);
                            ExchangeResponse one = null;
                            if (!model.getName().equals(model.getImageUrl())) {
                                one = api.getExchangeRate("YOUR_API_KEY", model.getName(), model.getImageUrl());
                            } else {
                                one = new ExchangeResponse();
                                one.setCode("0");
                                List<ExchangeRateItem> dataList = new ArrayList<ExchangeRateItem>();
                                ExchangeRateItem item = new ExchangeRateItem();
                                item.setRate("1");
                                item.setAmount("1");
                                dataList.add(item);
                                one.setResult(dataList);
                            }
                            // On failure only slot two's pair is restored; offsetX is not touched.
                            if (one == null || TextUtils.isEmpty(one.getCode())) {
                                model.setImageUrl(previousOne);
                                model.setAuthor(previousTwo);
                                uiHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                            } else {
                                if (one.getCode().equals("0")) {
                                    model.offsetX = Double.parseDouble(one.getResult().get(0).getRate());
                                    uiHandler.sendEmptyMessage(MSG_CURRENCY_TWO_LOADED);
                                } else {
                                    model.setImageUrl(previousOne);
                                    model.setAuthor(previousTwo);
                                    uiHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            }
                        }
                    }).start();
                }
                break;
            // Slot three changed: only offsetY depends on it, so the request goes from slot one's
            // code to the new code.
            case MSG_CURRENCY_THREE_LOADED:
                if (resultCode == 65) {
                    final String previousOne = model.getPublisher();
                    final String previousTwo = model.getDate();
                    model.setPublisher(data.getStringExtra("code"));
                    model.setDate(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeApi api = ServiceFactory.create(ExchangeApi.class);
                            ExchangeResponse two = null;
                            if (!model.getName().equals(model.getPublisher())) {
                                two = api.getExchangeRate("YOUR_API_KEY", model.getName(), model.getPublisher());
                            } else {
                                two = new ExchangeResponse();
                                two.setCode("0");
                                List<ExchangeRateItem> dataList = new ArrayList<ExchangeRateItem>();
                                ExchangeRateItem item = new ExchangeRateItem();
                                item.setRate("1");
                                item.setAmount("1");
                                dataList.add(item);
                                two.setResult(dataList);
                            }
                            if (two == null || TextUtils.isEmpty(two.getCode())) {
                                model.setPublisher(previousOne);
                                model.setDate(previousTwo);
                                uiHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                            } else {
                                if (two.getCode().equals("0")) {
                                    model.offsetY = Double.parseDouble(two.getResult().get(0).getRate());
                                    uiHandler.sendEmptyMessage(MSG_CURRENCY_THREE_LOADED);
                                } else {
                                    model.setPublisher(previousOne);
                                    model.setDate(previousTwo);
                                    uiHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            }
                        }
                    }).start();
                }
                break;
        }
        // Runs as soon as the worker has started, for every request and result code. The flags
        // therefore reflect the newly chosen codes before the rate fetch finishes.
        updateNationalFlags(binding);
    }

    /**
     * Back closes the screen with the same transition pair used by the individual_tax view.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        // Keypad views map to tokens for appendInput: "c" clears, "d" deletes the last character,
        // and every other token is appended as typed, so "00" adds two characters in one press.
        switch (view.getId()) {
            case R.id.individual_tax:
                this.finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.num_c:
                appendInput("c");
                break;
            case R.id.num_del:
                appendInput("d");
                break;
            case R.id.num_dot:
                appendInput(".");
                break;
            case R.id.num_0:
                appendInput("0");
                break;
            case R.id.num_00:
                appendInput("00");
                break;
            case R.id.num_1:
                appendInput("1");
                break;
            case R.id.num_2:
                appendInput("2");
                break;
            case R.id.num_3:
                appendInput("3");
                break;
            case R.id.num_4:
                appendInput("4");
                break;
            case R.id.num_5:
                appendInput("5");
                break;
            case R.id.num_6:
                appendInput("6");
                break;
            case R.id.num_7:
                appendInput("7");
                break;
            case R.id.num_8:
                appendInput("8");
                break;
            case R.id.num_9:
                appendInput("9");
                break;
            // Tapping a slot makes it active. The model's summary, tags and link are cleared, only
            // that slot's cursor is shown and animated, and each hint shows what 100 of the active
            // currency converts to.
            case R.id.edit_1:
                model.setSummary("");
                model.setTags("");
                model.setLink("");
                if (binding != null) {
                    binding.cursorOneView.setVisibility(View.VISIBLE);
                    binding.cursorTwoView.setVisibility(View.INVISIBLE);
                    binding.cursorThreeView.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) binding.cursorOneView.getDrawable()).start();
                    ((AnimationDrawable) binding.cursorTwoView.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorThreeView.getDrawable()).stop();
                    // With the default rates 0.1557 and 0.1341, the hints read 100, about 15.57
                    // and about 13.41.
                    binding.firstRateText.setHint("100");
                    binding.secondRateText.setHint(String.valueOf(model.offsetX * 100d));
                    binding.thirdRateText.setHint(String.valueOf(model.offsetY * 100d));
                }
                break;
            case R.id.edit_2:
                model.setSummary("");
                model.setTags("");
                model.setLink("");
                if (binding != null) {
                    binding.cursorOneView.setVisibility(View.INVISIBLE);
                    binding.cursorTwoView.setVisibility(View.VISIBLE);
                    binding.cursorThreeView.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) binding.cursorOneView.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorTwoView.getDrawable()).start();
                    ((AnimationDrawable) binding.cursorThreeView.getDrawable()).stop();
                    // With slot two active, 100 of it equals 100/offsetX of slot one, and that
                    // amount times offsetY of slot three. With the defaults this is about 642.3
                    // and 86.1.
                    binding.firstRateText.setHint(String.valueOf(100d / model.offsetX));
                    binding.secondRateText.setHint("100");
                    binding.thirdRateText.setHint(String.valueOf(100d / model.offsetX * model.offsetY));
                }
                break;
            case R.id.edit_3:
                model.setSummary("");
                model.setTags("");
                model.setLink("");
                if (binding != null) {
                    binding.cursorOneView.setVisibility(View.INVISIBLE);
                    binding.cursorTwoView.setVisibility(View.INVISIBLE);
                    binding.cursorThreeView.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) binding.cursorOneView.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorTwoView.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorThreeView.getDrawable()).start();
                    // With slot three active, the rates are inverted through offsetY. With the
                    // defaults, 100/0.1341 is about 745.7 of slot one, and times 0.1557 about
                    // 116.1 of slot two.
                    binding.firstRateText.setHint(String.valueOf(100d / model.offsetY));
                    binding.secondRateText.setHint(String.valueOf(100d / model.offsetY * model.offsetX));
                    binding.thirdRateText.setHint("100");
                }
                break;
            // Each name view opens TaxChoose with its own slot's constant as the request code,
            // which onActivityResult switches on.
            case R.id.name_1:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), MSG_ALL_RATES_LOADED);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_2:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), MSG_CURRENCY_TWO_LOADED);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_3:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), MSG_CURRENCY_THREE_LOADED);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar set with the flag StatusBarUtils takes.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        // The soft keyboard is kept hidden because input comes from the keypad views handled in
        // onClick.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Saved values are used when present. On a first run the slots default to CNY, USD and
        // EUR, with fixed starting rates.
        prefs = getSharedPreferences("app_tax", Context.MODE_PRIVATE);
        model = new DetailViewModel(prefs.getString("title1", "CNY"), prefs.getString("title2", "人民币"),
                prefs.getString("title3", "USD"), prefs.getString("title4", "美元"), prefs.getString("title5", "EUR"),
                prefs.getString("title6", "欧元"), "", "", "");
        // Rates are stored as strings, so they are parsed back to doubles here.
        model.offsetX = Double.valueOf(prefs.getString("rate2", "0.1557"));
        model.offsetY = Double.valueOf(prefs.getString("rate3", "0.1341"));

        AppPreferences appPreferences = new AppPreferences(this);
        themeId = appPreferences.getThemeIndex(this);

        // The model becomes the binding item and this activity the click listener for the layout's
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tax_exchange_two);
        binding.setClickListener(this);
        binding.setItem(model);

        // Each cursor gets a drawable from SkinManager looked up under "frame_anim". The
        // AnimationDrawable casts in onClick require it to be one.
        binding.cursorOneView.setImageDrawable(SkinManager.getInstance().getDrawable("frame_anim", R.drawable.frame_anim));
        binding.cursorTwoView.setImageDrawable(SkinManager.getInstance().getDrawable("frame_anim", R.drawable.frame_anim));
        binding.cursorThreeView.setImageDrawable(SkinManager.getInstance().getDrawable("frame_anim", R.drawable.frame_anim));

        ((AnimationDrawable) binding.cursorOneView.getDrawable()).start();
        // Hints start as they would with slot one active, matching the cursor animated just above.
        binding.firstRateText.setHint("100");
        binding.secondRateText.setHint(String.valueOf(model.offsetX * 100d));
        binding.thirdRateText.setHint(String.valueOf(model.offsetY * 100d));
        binding.secondLabelText.setSelected(true);
        binding.fourthLabelText.setSelected(true);
        binding.sixthLabelText.setSelected(true);

        // Shows flags for the restored codes before any fetch completes.
        updateNationalFlags(binding);

        // These codes are captured before the fetch so the posted result can tell whether any slot
        // changed in the meantime.
        final String startName = model.getName();
        final String startImageUrl = model.getImageUrl();
        final String startPublisher = model.getPublisher();
        // Same request logic as a slot-one change in onActivityResult. It differs in two ways: a
        // failure has nothing to roll back, and a success does not write the rates from this
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExchangeApi api = ServiceFactory.create(ExchangeApi.class);
                ExchangeResponse one = null;
                ExchangeResponse two = null;
                if (!model.getName().equals(model.getImageUrl())) {
                    one = api.getExchangeRate("YOUR_API_KEY", model.getName(), model.getImageUrl());
                } else {
                    one = new ExchangeResponse();
                    one.setCode("0");
                    List<ExchangeRateItem> dataList = new ArrayList<ExchangeRateItem>();
                    ExchangeRateItem item = new ExchangeRateItem();
                    item.setRate("1");
                    item.setAmount("1");
                    dataList.add(item);
                    one.setResult(dataList);
                }
                if (!model.getImageUrl().equals(model.getPublisher())) {
                    if (!model.getName().equals(model.getPublisher())) {
                        two = api.getExchangeRate("YOUR_API_KEY", model.getName(), model.getPublisher());
                    } else {
                        two = new ExchangeResponse();
                        two.setCode("0");
                        List<ExchangeRateItem> dataList = new ArrayList<ExchangeRateItem>();
                        ExchangeRateItem item = new ExchangeRateItem();
                        item.setRate("1");
                        item.setAmount("1");
                        dataList.add(item);
                        two.setResult(dataList);
                    }
                } else {
                    two = one;
                }
                // On failure the saved or default rates stay in use, and only a toast is shown.
                if (one == null || two == null || TextUtils.isEmpty(one.getCode()) || TextUtils.isEmpty(two.getCode())) {
                    uiHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                } else {
                    if (one.getCode().equals("0") && two.getCode().equals("0")) {
                        // Rates are parsed on the worker, then handed to the main thread in a
                        // posted Runnable.
                        final double rateTwo = Double.parseDouble(one.getResult().get(0).getRate());
                        final double rateThree = Double.parseDouble(two.getResult().get(0).getRate());
                        // The comparison and the assignment run on the main thread, where
                        // onActivityResult also changes slot codes. If the user picked a new
                        // currency while this was loading, the older pair of rates is dropped
                        // instead of overwriting the newer one.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped when a slot was changed while this refresh was loading.
                                if (TextUtils.equals(startName, model.getName())
                                        && TextUtils.equals(startImageUrl, model.getImageUrl())
                                        && TextUtils.equals(startPublisher, model.getPublisher())) {
                                    model.offsetX = rateTwo;
                                    model.offsetY = rateThree;
                                    // Reuses the slot-one message, which saves both rates and
                                    // refreshes the display.
                                    uiHandler.sendEmptyMessage(MSG_ALL_RATES_LOADED);
                                }
                            }
                        });
                    } else {
                        uiHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                    }
                }
            }
        }).start();
    }

    /**
     * Stops an EditText from raising the soft keyboard. On API 10 and below its input type is set
     * to none. On newer versions the window's soft input state is hidden and
     * setShowSoftInputOnFocus(false) is called by reflection. A reflection failure is printed and
     * ignored, leaving the field's keyboard behaviour as it was.
     */
    private void setNoSoftInput(EditText editText) {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets each slot's flag background from the resource id FlagResolver returns for that slot's
     * currency code. A zero id leaves that flag's current background in place, so a code with no
     * flag keeps showing the previous one.
     */
    private void updateNationalFlags(ViewDataBinding binding) {
        int flagOneResId = FlagResolver.getFlagResId(this, model.getName());
        if (flagOneResId != 0) {
            binding.getRoot().findViewById(R.id.national_flag_one).setBackgroundResource(flagOneResId);
        }

        int flagTwoResId = FlagResolver.getFlagResId(this, model.getImageUrl());
        if (flagTwoResId != 0) {
            binding.getRoot().findViewById(R.id.national_flag_two).setBackgroundResource(flagTwoResId);
        }

        int flagThreeResId = FlagResolver.getFlagResId(this, model.getPublisher());
        if (flagThreeResId != 0) {
            binding.getRoot().findViewById(R.id.national_flag_three).setBackgroundResource(flagThreeResId);
        }
    }

    /**
     * Routes a key token to the active slot, lets updateDisplayText edit its text, then converts
     * the result into the other two slots. Slot one multiplies by offsetX and offsetY. Slot two
     * divides by offsetX for slot one and scales by offsetY/offsetX for slot three. Slot three
     * mirrors that through offsetY. For example, typing 50 in slot two with rates 0.1557 and
     * 0.1341 gives about 321.1 in slot one and 43.1 in slot three.
     */
    private void appendInput(String input) {
        if (binding != null) {
            if (binding.cursorOneView.getVisibility() == View.VISIBLE) {
                // The token is appended before editing, so for "c" and "d" the text handed on ends
                // with that marker.
                updateDisplayText(binding.firstRateText, binding.firstRateText.getText() + input, input);
                // Conversion runs only while the slot still has text; an empty slot leaves the
                // other two as they are.
                if (!TextUtils.isEmpty(binding.firstRateText.getText())) {
                    updateConvertedViews(
                            binding.secondRateText,
                            binding.thirdRateText,
                            Double.parseDouble(binding.firstRateText.getText().toString()),
                            model.offsetX,
                            model.offsetY);
                }
            } else if (binding.cursorTwoView.getVisibility() == View.VISIBLE) {
                updateDisplayText(binding.secondRateText, binding.secondRateText.getText() + input, input);
                if (!TextUtils.isEmpty(binding.secondRateText.getText())) {
                    updateConvertedViews(
                            binding.firstRateText,
                            binding.thirdRateText,
                            Double.parseDouble(binding.secondRateText.getText().toString()),
                            1d / model.offsetX,
                            model.offsetY / model.offsetX);
                }
            } else if (binding.cursorThreeView.getVisibility() == View.VISIBLE) {
                updateDisplayText(binding.thirdRateText, binding.thirdRateText.getText() + input, input);
                if (!TextUtils.isEmpty(binding.thirdRateText.getText())) {
                    updateConvertedViews(
                            binding.firstRateText,
                            binding.secondRateText,
                            Double.parseDouble(binding.thirdRateText.getText().toString()),
                            1d / model.offsetY,
                            model.offsetX / model.offsetY);
                }
            }
        }
    }

    /**
     * Applies a key to a slot's text. "c" and "d" are commands, and every other token is appended
     * and then normalised. For "c", the model's summary, tags and link are cleared, and targetView
     * is not set here.
     */
    private void updateDisplayText(TextView targetView, String updatedText, String input) {
        switch (input) {
            case "c":
                model.setSummary("");
                model.setTags("");
                model.setLink("");
                break;
            // Example: "123" plus the marker is "123d", which becomes "12". A single "1" gives
            // "1d", of length 2, and an empty slot gives "d"; both clear the model fields instead.
            case "d":
                // updatedText ends with the "d" marker, so drop it together with the last digit
                if (updatedText.length() > 2) {
                    targetView.setText(updatedText.substring(0, updatedText.length() - 2));
                } else {
                    model.setSummary("");
                    model.setTags("");
                    model.setLink("");
                }
                break;
            default:
                // Character 48 is '0'. Leading zeros are dropped one at a time: "007" becomes
                // "07", and pressing "00" on an empty slot goes from "000" to "00" to "0".
                while (!TextUtils.isEmpty(updatedText) && updatedText.length() > 1 && updatedText.charAt(0) == 48 && updatedText.charAt(1) == 48) {
                    if (updatedText.length() > 2) {
                        updatedText = updatedText.substring(1, updatedText.length());
                    } else {
                        updatedText = "0";
                    }
                }
                // Character 46 is '.'. A leading point gains a zero, so pressing "." on an empty
                // slot yields "0.".
                if (!TextUtils.isEmpty(updatedText) && updatedText.charAt(0) == 46) {
                    updatedText = "0" + updatedText;
                }
                // A second decimal point cuts the text back to just after the first point, with a
                // warning. For example, "1.5." becomes "1.".
                if (!TextUtils.isEmpty(updatedText) && updatedText.indexOf(".") != updatedText.lastIndexOf(".")) {
                    targetView.setText(updatedText.substring(0, updatedText.indexOf(".") + 1));
                    Toast.makeText(this, this.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
                } else if (updatedText.length() > 14) {
                    targetView.setText(updatedText.substring(0, 14));
                    Toast.makeText(this, this.getString(R.string.individual_check_one) + 14 + this.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
                } else {
                    targetView.setText(updatedText);
                }
                break;
        }
    }

    /**
     * Writes value×rateA and value×rateB into the two views. String.valueOf is used, so results
     * show full double precision without rounding.
     */
    private void updateConvertedViews(TextView targetViewA, TextView targetViewB, double value, double rateA, double rateB) {
        targetViewA.setText(String.valueOf(value * rateA));
        targetViewB.setText(String.valueOf(value * rateB));
    }

    /**
     * 刷新汇率
     */
    private void refreshRates() {
        // Recomputes the two inactive slots from the active one after a rate changes, using the
        // same formulas as appendInput. It then resets the hints to what 100 of the active
        // currency gives.
        if (binding != null) {
            // Starts from slot one's text and is read again below when slot two or three is
            // active.
            String baseValue = String.valueOf(binding.firstRateText.getText());
            if (binding.cursorOneView.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(baseValue)) {
                    updateConvertedViews(
                            binding.secondRateText,
                            binding.thirdRateText,
                            Double.parseDouble(baseValue),
                            model.offsetX,
                            model.offsetY);
                } else {
                    // An empty active slot has nothing to convert, so the model's summary, tags
                    // and link are cleared instead.
                    model.setSummary("");
                    model.setTags("");
                    model.setLink("");
                }
                binding.firstRateText.setHint("100");
                binding.secondRateText.setHint(String.valueOf(model.offsetX * 100d));
                binding.thirdRateText.setHint(String.valueOf(model.offsetY * 100d));
            } else if (binding.cursorTwoView.getVisibility() == View.VISIBLE) {
                // Slot two is active, so its own text is the base and the rates are inverted
                // through offsetX.
                baseValue = String.valueOf(binding.secondRateText.getText());
                if (!TextUtils.isEmpty(baseValue)) {
                    updateConvertedViews(
                            binding.firstRateText,
                            binding.thirdRateText,
                            Double.parseDouble(baseValue),
                            1d / model.offsetX,
                            model.offsetY / model.offsetX);
                } else {
                    model.setSummary("");
                    model.setTags("");
                    model.setLink("");
                }
                binding.firstRateText.setHint(String.valueOf(100d / model.offsetX));
                binding.secondRateText.setHint("100");
                binding.thirdRateText.setHint(String.valueOf(100d / model.offsetX * model.offsetY));
            } else if (binding.cursorThreeView.getVisibility() == View.VISIBLE) {
                // Slot three is active, so its own text is the base and the rates are inverted
                // through offsetY.
                baseValue = String.valueOf(binding.thirdRateText.getText());
                if (!TextUtils.isEmpty(baseValue)) {
                    updateConvertedViews(
                            binding.firstRateText,
                            binding.secondRateText,
                            Double.parseDouble(baseValue),
                            1d / model.offsetY,
                            model.offsetX / model.offsetY);
                } else {
                    model.setSummary("");
                    model.setTags("");
                    model.setLink("");
                }
                binding.firstRateText.setHint(String.valueOf(100d / model.offsetY));
                binding.secondRateText.setHint(String.valueOf(100d / model.offsetY * model.offsetX));
                binding.thirdRateText.setHint("100");
            }
        }
    }

}

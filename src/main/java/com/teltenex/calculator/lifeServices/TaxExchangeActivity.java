/*
 * Runs a three-currency converter screen: keypad keys go into whichever of three amount fields
 * shows the blinking cursor, and the other two fields are computed from two rates, offsetX
 * (currency one to two) and offsetY (currency one to three). Currency codes, names and rates start
 * from SharedPreferences. Worker threads then fetch fresh rates through ExchangeApi, once at
 * start-up and again after a currency is picked in TaxChoose. Each worker writes into the shared
 * converter and posts a message constant to messageHandler, which saves the new values and
 * recomputes the amounts, or shows a toast on failure. The same constants serve as
 * startActivityForResult request codes, which ties each picker result to the rates it must
 * refresh.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.binding.TaxExchangeFourBinding;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.FlagResolver;

import app.almanac.DetailViewModel;
import app.almanac.ExchangeRateItem;
import app.almanac.ExchangeResponse;

import api.ExchangeApi;
import api.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Convert between three currencies via two exchange rates.
 */
public class TaxExchangeActivity extends Activity implements View.OnClickListener {

    /**
     * Used both as a Handler message code and, for three of these constants, as a request code;
     * the switch statements need all five to be distinct. This one is posted when a fetch returns
     * null or a response with an empty code.
     */
    public static final int MSG_NET_ERROR = 978;
    /**
     * Posted when a response code is non-empty but is not "0".
     */
    public static final int MSG_SERVER_ERROR = 798;
    /**
     * Request code for picking currency two and the success message after offsetX alone is
     * refetched.
     */
    public static final int MSG_RATE2_UPDATED = 987;
    /**
     * Request code for picking currency three and the success message after offsetY alone is
     * refetched.
     */
    public static final int MSG_RATE3_UPDATED = 897;
    /**
     * Request code for picking currency one, and the start-up success message; both rates are
     * quoted from currency one, so both are refetched together.
     */
    public static final int MSG_BOTH_RATES_UPDATED = 789;

    /**
     * Set in onCreate and read by every input, hint and refresh path, so none of them may run
     * before onCreate.
     */
    protected TaxExchangeFourBinding binding;
    /**
     * Filled by ButterKnife.bind in onCreate through TaxExchangeActivity_ViewBinding.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the three currency codes and names plus offsetX and offsetY; worker threads write it
     * and the UI thread reads it.
     */
    protected DetailViewModel converter;
    /**
     * Store named "app_tax": title1/title2 hold the code and name of currency one, title3/title4
     * of currency two, title5/title6 of currency three, and rate2/rate3 hold offsetX/offsetY as
     * strings.
     */
    protected SharedPreferences prefs;

    /**
     * Applies a currency picked in TaxChoose, which must return result code 65 with "code" and
     * "name" extras; any other result leaves the converter unchanged. The new code and name are
     * written before the worker starts so it quotes against them, and the old pair is kept so a
     * failed fetch can put it back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MSG_RATE2_UPDATED: {
                if (resultCode == 65) {
                    final String previousCurrencyTwo = converter.getImageUrl();
                    final String previousFlagTwo = converter.getAuthor();

                    converter.setImageUrl(data.getStringExtra("code"));
                    converter.setAuthor(data.getStringExtra("name"));

                    // The network call runs off the UI thread; its outcome reaches the screen only
                    // through messageHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeApi api = ServiceFactory.create(ExchangeApi.class);

                            ExchangeResponse entryOne;
                            // If currency one and two are the same, no request is made; a local
                            // response with code "0" and rate "1" is built instead, so the success
                            // path below handles it with no extra branch.
                            if (!converter.getName().equals(converter.getImageUrl()))
                                entryOne = api.getRate("YOUR_API_KEY", converter.getName(), converter.getImageUrl());
                            else {
                                entryOne = new ExchangeResponse();
                                entryOne.setCode("0");
                                List<ExchangeRateItem> entryList = new ArrayList<>();
                                ExchangeRateItem entry = new ExchangeRateItem();
                                entry.setRate("1");
                                entry.setCode("1");
                                entryList.add(entry);
                                entryOne.setRates(entryList);
                            }

                            // A null response or empty code is treated as a network failure, and
                            // any other code than "0" as a server failure; both restore the
                            // previous currency two.
                            if (entryOne != null && !TextUtils.isEmpty(entryOne.getCode())) {
                                if (entryOne.getCode().equals("0")) {
                                    // offsetX is the amount of currency two per unit of currency
                                    // one, taken from the first rate item.
                                    converter.offsetX = Double.parseDouble(entryOne.getRates().get(0).getRate());
                                    messageHandler.sendEmptyMessage(MSG_RATE2_UPDATED);
                                } else {
                                    converter.setImageUrl(previousCurrencyTwo);
                                    converter.setAuthor(previousFlagTwo);
                                    messageHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            } else {
                                converter.setImageUrl(previousCurrencyTwo);
                                converter.setAuthor(previousFlagTwo);
                                messageHandler.sendEmptyMessage(MSG_NET_ERROR);
                            }
                        }
                    }).start();
                }
            }
            break;

            // Same flow as currency two, but for currency three, which is stored in publisher/date
            // and priced by offsetY.
            case MSG_RATE3_UPDATED: {
                if (resultCode == 65) {
                    final String previousCurrencyThree = converter.getPublisher();
                    final String previousFlagThree = converter.getDate();

                    converter.setPublisher(data.getStringExtra("code"));
                    converter.setDate(data.getStringExtra("name"));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeApi api = ServiceFactory.create(ExchangeApi.class);

                            ExchangeResponse entryTwo;
                            if (!converter.getName().equals(converter.getPublisher()))
                                entryTwo = api.getRate("YOUR_API_KEY", converter.getName(), converter.getPublisher());
                            else {
                                entryTwo = new ExchangeResponse();
                                entryTwo.setCode("0");
                                List<ExchangeRateItem> entryList = new ArrayList<>();
                                ExchangeRateItem entry = new ExchangeRateItem();
                                entry.setRate("1");
                                entry.setCode("1");
                                entryList.add(entry);
                                entryTwo.setRates(entryList);
                            }

                            if (entryTwo != null && !TextUtils.isEmpty(entryTwo.getCode())) {
                                if (entryTwo.getCode().equals("0")) {
                                    // offsetY is the amount of currency three per unit of currency
                                    // one.
                                    converter.offsetY = Double.parseDouble(entryTwo.getRates().get(0).getRate());
                                    messageHandler.sendEmptyMessage(MSG_RATE3_UPDATED);
                                } else {
                                    converter.setPublisher(previousCurrencyThree);
                                    converter.setDate(previousFlagThree);
                                    messageHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            } else {
                                converter.setPublisher(previousCurrencyThree);
                                converter.setDate(previousFlagThree);
                                messageHandler.sendEmptyMessage(MSG_NET_ERROR);
                            }
                        }
                    }).start();
                }
            }
            break;

            // Currency one changed: both rates are quoted from it, so both are refetched. On
            // failure, only currency one is rolled back and neither rate changes.
            case MSG_BOTH_RATES_UPDATED: {
                if (resultCode == 65) {
                    final String previousCurrencyOne = converter.getName();
                    final String previousFlagOne = converter.getCategory();

                    converter.setName(data.getStringExtra("code"));
                    converter.setCategory(data.getStringExtra("name"));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeApi api = ServiceFactory.create(ExchangeApi.class);

                            ExchangeResponse entryOne;
                            if (!converter.getName().equals(converter.getImageUrl()))
                                entryOne = api.getRate("YOUR_API_KEY", converter.getName(), converter.getImageUrl());
                            else {
                                entryOne = new ExchangeResponse();
                                entryOne.setCode("0");
                                List<ExchangeRateItem> entryList = new ArrayList<>();
                                ExchangeRateItem entry = new ExchangeRateItem();
                                entry.setRate("1");
                                entry.setCode("1");
                                entryList.add(entry);
                                entryOne.setRates(entryList);
                            }

                            ExchangeResponse entryTwo;
                            // When currencies two and three match, the first response is reused
                            // instead of sending a second request, so both rates come out equal.
                            if (converter.getImageUrl().equals(converter.getPublisher()))
                                entryTwo = entryOne;

                            else if (!converter.getName().equals(converter.getPublisher()))
                                entryTwo = api.getRate("YOUR_API_KEY", converter.getName(), converter.getPublisher());
                            else {
                                entryTwo = new ExchangeResponse();
                                entryTwo.setCode("0");
                                List<ExchangeRateItem> entryList = new ArrayList<>();
                                ExchangeRateItem entry = new ExchangeRateItem();
                                entry.setRate("1");
                                entry.setCode("1");
                                entryList.add(entry);
                                entryTwo.setRates(entryList);
                            }

                            // Both responses must succeed before either rate is written.
                            if (entryOne != null && entryTwo != null && !TextUtils.isEmpty(entryOne.getCode()) && !TextUtils.isEmpty(entryTwo.getCode())) {
                                if (entryOne.getCode().equals("0") && entryTwo.getCode().equals("0")) {
                                    converter.offsetX = Double.parseDouble(entryOne.getRates().get(0).getRate());
                                    converter.offsetY = Double.parseDouble(entryTwo.getRates().get(0).getRate());
                                    messageHandler.sendEmptyMessage(MSG_BOTH_RATES_UPDATED);

                                } else {
                                    converter.setName(previousCurrencyOne);
                                    converter.setCategory(previousFlagOne);
                                    messageHandler.sendEmptyMessage(MSG_SERVER_ERROR);

                                }
                            } else {
                                converter.setName(previousCurrencyOne);
                                converter.setCategory(previousFlagOne);
                                messageHandler.sendEmptyMessage(MSG_NET_ERROR);
                            }
                        }
                    }).start();
                }
            }
            break;
        }
        // Flags are redrawn as soon as the worker starts, from the codes already written above,
        // not when the rate arrives. After a non-65 result this only redraws the current flags.
        updateFlags(binding);
    }

    @Override
    public void onBackPressed() {
        // finish comes first; the custom animation then replaces the default one for this close.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back control closes the screen just like onBackPressed.
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            // Each currency label opens TaxChoose. The request code tells onActivityResult which
            // currency slot the pick fills.
            case R.id.name_1:
                startActivityForResult(new Intent(this, TaxChoose.class), MSG_BOTH_RATES_UPDATED);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_2:
                startActivityForResult(new Intent(this, TaxChoose.class), MSG_RATE2_UPDATED);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_3:
                startActivityForResult(new Intent(this, TaxChoose.class), MSG_RATE3_UPDATED);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            // Makes field one the active input. All three amounts are cleared, only its cursor is
            // shown and animated, and the hints show what 100 units of currency one convert to:
            // with the default offsetX of 0.1557, about 15.57.
            case R.id.edit_1:
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");

                // Cursor visibility is the only record of which field is active; appendInput and
                // refreshAmounts both read it.
                binding.imageCursorOne.setVisibility(View.VISIBLE);
                binding.imageCursorTwo.setVisibility(View.INVISIBLE);
                binding.imageCursorThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.imageCursorOne.getDrawable()).start();
                ((AnimationDrawable) binding.imageCursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.imageCursorThree.getDrawable()).stop();

                binding.textValueOne.setHint("100");
                binding.textCountryOne.setHint(String.valueOf(converter.offsetX * 100.00));
                binding.textCountryTwo.setHint(String.valueOf(converter.offsetY * 100.00));
                break;
            // Field two becomes active. 100 of currency two is worth 100/offsetX of currency one,
            // and that times offsetY of currency three; with the defaults this is about 642.26 and
            // 86.13.
            case R.id.edit_2:
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");

                binding.imageCursorOne.setVisibility(View.INVISIBLE);
                binding.imageCursorTwo.setVisibility(View.VISIBLE);
                binding.imageCursorThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.imageCursorOne.getDrawable()).stop();
                ((AnimationDrawable) binding.imageCursorTwo.getDrawable()).start();
                ((AnimationDrawable) binding.imageCursorThree.getDrawable()).stop();

                binding.textValueOne.setHint(String.valueOf(100.00 / converter.offsetX));
                binding.textCountryOne.setHint("100");
                binding.textCountryTwo.setHint(String.valueOf((100.00 / converter.offsetX) * converter.offsetY));
                break;
            // Field three becomes active. 100 of currency three is worth 100/offsetY of currency
            // one, and that times offsetX of currency two; with the defaults this is about 745.71
            // and 116.11.
            case R.id.edit_3:
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");

                binding.imageCursorOne.setVisibility(View.INVISIBLE);
                binding.imageCursorTwo.setVisibility(View.INVISIBLE);
                binding.imageCursorThree.setVisibility(View.VISIBLE);

                ((AnimationDrawable) binding.imageCursorOne.getDrawable()).stop();
                ((AnimationDrawable) binding.imageCursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.imageCursorThree.getDrawable()).start();

                binding.textValueOne.setHint(String.valueOf(100.00 / converter.offsetY));
                binding.textCountryOne.setHint(String.valueOf((100.00 / converter.offsetY) * converter.offsetX));
                binding.textCountryTwo.setHint("100");
                break;

            // Every key reaches appendInput as text; the markers "d" and "c" are read by
            // updateDisplay as delete and clear.
            case R.id.num_0:
                appendInput("0");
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
            case R.id.num_00:
                appendInput("00");
                break;
            case R.id.num_dot:
                appendInput(".");
                break;
            case R.id.num_del:
                appendInput("d");
                break;
            case R.id.num_c:
                appendInput("c");
                break;
        }
    }

    /**
     * Steps run in order: the converter is built from stored values before the layout binds to it,
     * ButterKnife.bind needs the content view to exist, and the fetch thread starts last so its
     * message finds binding and converter set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("app_tax", MODE_PRIVATE);

        // Codes and names for the three currencies, falling back to CNY, USD and EUR when nothing
        // is stored.
        converter = new DetailViewModel(
                prefs.getString("title1", "CNY"),
                prefs.getString("title2", "\u4eba\u6c11\u5e01"),
                prefs.getString("title3", "USD"),
                prefs.getString("title4", "\u7f8e\u5143"),
                prefs.getString("title5", "EUR"),
                prefs.getString("title6", "\u6b27\u5143"),
                "", "", ""
        );
        // These stored rates stay in use until a fetch succeeds and messageHandler saves new ones.
        converter.offsetX = Double.valueOf(prefs.getString("rate2", "0.1557"));
        converter.offsetY = Double.valueOf(prefs.getString("rate3", "0.1341"));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tax_exchange_four);
        ButterKnife.bind(this);
        binding.setClickListener(this);
        binding.setViewModel(converter);

        // 数字输入默认框，焦点框并且滚动
        ((AnimationDrawable) binding.imageCursorOne.getDrawable()).start();
        // Same hints as pressing field one, since field one starts as the active input.
        binding.textValueOne.setHint("100");
        binding.textCountryOne.setHint(String.valueOf(converter.offsetX * 100.00));
        binding.textCountryTwo.setHint(String.valueOf(converter.offsetY * 100.00));
        // 货币国别名称和货币符号，文本滚动
        binding.textValueSixteen.setSelected(true);
        binding.textValueEighteen.setSelected(true);
        binding.textValueTwenty.setSelected(true);
        // 货币国旗，并且加载
        updateFlags(binding);
        // 根据传入的参数设置标题
        if (getIntent().hasExtra("title"))
            tvTitle.setText(getIntent().getStringExtra("title"));

        // 网络获取汇率
        new Thread(new Runnable() {
            // Start-up fetch of both rates against the stored currencies. Nothing changed
            // beforehand, so a failure only shows a toast and keeps the stored rates.
            @Override
            public void run() {
                ExchangeApi api = ServiceFactory.create(ExchangeApi.class);

                ExchangeResponse entryOne;
                if (!converter.getName().equals(converter.getImageUrl()))
                    entryOne = api.getRate("YOUR_API_KEY", converter.getName(), converter.getImageUrl());
                else {
                    entryOne = new ExchangeResponse();
                    entryOne.setCode("0");
                    List<ExchangeRateItem> entryList = new ArrayList<>();
                    ExchangeRateItem entry = new ExchangeRateItem();
                    entry.setRate("1");
                    entry.setCode("1");
                    entryList.add(entry);
                    entryOne.setRates(entryList);
                }

                ExchangeResponse entryTwo;
                // Reuses the first response when currencies two and three match, as in the
                // currency-one branch of onActivityResult.
                if (converter.getImageUrl().equals(converter.getPublisher()))
                    entryTwo = entryOne;

                else if (!converter.getName().equals(converter.getPublisher()))
                    entryTwo = api.getRate("YOUR_API_KEY", converter.getName(), converter.getPublisher());
                else {
                    entryTwo = new ExchangeResponse();
                    entryTwo.setCode("0");
                    List<ExchangeRateItem> entryList = new ArrayList<>();
                    ExchangeRateItem entry = new ExchangeRateItem();
                    entry.setRate("1");
                    entry.setCode("1");
                    entryList.add(entry);
                    entryTwo.setRates(entryList);
                }

                if (entryOne != null && entryTwo != null && !TextUtils.isEmpty(entryOne.getCode()) && !TextUtils.isEmpty(entryTwo.getCode())) {
                    if (entryOne.getCode().equals("0") && entryTwo.getCode().equals("0")) {
                        converter.offsetX = Double.parseDouble(entryOne.getRates().get(0).getRate());
                        converter.offsetY = Double.parseDouble(entryTwo.getRates().get(0).getRate());
                        // The success path saves the unchanged currency one again, together with
                        // both fresh rates.
                        messageHandler.sendEmptyMessage(MSG_BOTH_RATES_UPDATED);

                    } else messageHandler.sendEmptyMessage(MSG_SERVER_ERROR);

                } else messageHandler.sendEmptyMessage(MSG_NET_ERROR);
            }
        }).start();
    }

    /**
     * FlagResolver returns 0 when it has no flag for a code. The flag view then keeps its current
     * background rather than being cleared.
     */
    private void updateFlags(ViewDataBinding mBinding) {
        // 货币国旗，并且加载
        int flagOne = FlagResolver.resolve(this, converter.getName());
        if (flagOne != 0) {
            mBinding.getRoot().findViewById(R.id.national_flag_one).setBackgroundResource(flagOne);
        }
        int flagTwo = FlagResolver.resolve(this, converter.getImageUrl());
        if (flagTwo != 0) {
            mBinding.getRoot().findViewById(R.id.national_flag_two).setBackgroundResource(flagTwo);
        }
        int flagThree = FlagResolver.resolve(this, converter.getPublisher());
        if (flagThree != 0) {
            mBinding.getRoot().findViewById(R.id.national_flag_three).setBackgroundResource(flagThree);
        }
    }

    /**
     * Routes a key to the field whose cursor is visible and converts its value into the other two
     * fields. From field one the rates are used directly. One unit of currency two is 1/offsetX of
     * currency one and offsetY/offsetX of currency three, and field three works the same way.
     * Typing 10 in field two with the defaults gives about 64.23 and 8.61. If no cursor is
     * visible, the key is ignored.
     */
    private void appendInput(String item) {
        if (binding.imageCursorOne.getVisibility() == View.VISIBLE) {
            // The current text with the key already appended is passed whole; updateDisplay
            // decides what text is kept.
            updateDisplay(binding.textValueOne, binding.textValueOne.getText() + item, item);

            // Conversion runs only when the field is non-empty after the update.
            if (!TextUtils.isEmpty(binding.textValueOne.getText()))
                showConverted(binding.textCountryOne, binding.textCountryTwo,
                        Double.parseDouble(binding.textValueOne.getText().toString()),
                        converter.offsetX, converter.offsetY);

        } else if (binding.imageCursorTwo.getVisibility() == View.VISIBLE) {
            updateDisplay(binding.textCountryOne, binding.textCountryOne.getText() + item, item);

            if (!TextUtils.isEmpty(binding.textCountryOne.getText()))
                showConverted(binding.textValueOne, binding.textCountryTwo,
                        Double.parseDouble(binding.textCountryOne.getText().toString()),
                        (1.00 / converter.offsetX), converter.offsetY / converter.offsetX);

        } else if (binding.imageCursorThree.getVisibility() == View.VISIBLE) {
            updateDisplay(binding.textCountryTwo, binding.textCountryTwo.getText() + item, item);

            if (!TextUtils.isEmpty(binding.textCountryTwo.getText()))
                showConverted(binding.textValueOne, binding.textCountryOne,
                        Double.parseDouble(binding.textCountryTwo.getText().toString()),
                        (1.00 / converter.offsetY), converter.offsetX / converter.offsetY);
        }
    }

    /**
     * mCode already ends with the key. For "d", text longer than two characters loses its last
     * two, so "125"+"d" = "125d" becomes "12". A single digit or empty text instead resets the
     * converter's summary, tags and link to empty. "c" and the edit buttons use the same reset.
     */
    private void updateDisplay(TextView mName, String mCode, String itemName) {
        switch (itemName) {
            // delete button
            case "d":
                if (mCode.length() > 2) mName.setText(mCode.substring(0, mCode.length() - 2));
                else {
                    converter.setSummary("");
                    converter.setTags("");
                    converter.setLink("");
                }
                break;
            // clear button
            case "c":
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");
                break;
            // other button
            default:
                // Collapses leading double zeros: "0"+"00" gives "000", then "00", then "0". "007"
                // stops at "07", since only a pair of zeros is trimmed.
                while (!TextUtils.isEmpty(mCode) && mCode.length() > 1 && mCode.charAt(0) == '0' && mCode.charAt(1) == '0') {
                    if (mCode.length() > 2) mCode = mCode.substring(1, mCode.length());
                    else mCode = "0";
                }
                // A leading dot gets a zero, so "." becomes "0.".
                if (!TextUtils.isEmpty(mCode) && mCode.charAt(0) == '.') mCode = "0" + mCode;

                // A second dot keeps the text up to and including the first dot, so "1.5." becomes
                // "1.", and a warning is shown.
                if (!TextUtils.isEmpty(mCode) && mCode.indexOf(".") != mCode.lastIndexOf(".")) {
                    mName.setText(mCode.substring(0, mCode.indexOf(".") + 1));
                    Toast.makeText(this, getString(R.string.individual_check), Toast.LENGTH_SHORT).show();

                } else if (mCode.length() > 14) {
                    // Text over 14 characters is cut to 14, and the toast states that limit.
                    mName.setText(mCode.substring(0, 14));
                    Toast.makeText(this, getString(R.string.individual_check_one) + "14" +
                            getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();

                } else mName.setText(mCode);
                break;
        }
    }

    /**
     * Writes numOne times each factor into the two inactive fields. With field one at 100 and the
     * defaults, this gives about 15.57 and 13.41.
     */
    private void showConverted(TextView nameOne, TextView nameTwo, double numOne, double secondOne, double secondTwo) {
        nameOne.setText(String.valueOf(secondOne * numOne));
        nameTwo.setText(String.valueOf(numOne * secondTwo));
    }

    /**
     * Recomputes the screen after a rate change. The active field's text is converted with the new
     * rates, or all amounts are reset when it is empty. The hints are then set exactly as the
     * matching edit button sets them.
     */
    private void refreshAmounts() {
        // Starts from field one's text; the other branches read their own field.
        String mCode = String.valueOf(binding.textValueOne.getText());

        if (binding.imageCursorOne.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mCode))
                showConverted(binding.textCountryOne, binding.textCountryTwo,
                        Double.parseDouble(mCode),
                        converter.offsetX, converter.offsetY);
            else {
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");
            }
            binding.textValueOne.setHint("100");
            binding.textCountryOne.setHint(String.valueOf(converter.offsetX * 100.00));
            binding.textCountryTwo.setHint(String.valueOf(converter.offsetY * 100.00));

        } else if (binding.imageCursorTwo.getVisibility() == View.VISIBLE) {
            mCode = String.valueOf(binding.textCountryOne.getText());
            if (!TextUtils.isEmpty(mCode))
                showConverted(binding.textValueOne, binding.textCountryTwo,
                        Double.parseDouble(mCode),
                        (1.00 / converter.offsetX), converter.offsetY / converter.offsetX);
            else {
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");
            }
            binding.textValueOne.setHint(String.valueOf(100.00 / converter.offsetX));
            binding.textCountryOne.setHint("100");
            binding.textCountryTwo.setHint(String.valueOf((100.00 / converter.offsetX) * converter.offsetY));

        } else if (binding.imageCursorThree.getVisibility() == View.VISIBLE) {
            mCode = String.valueOf(binding.textCountryTwo.getText());
            if (!TextUtils.isEmpty(mCode))
                showConverted(binding.textValueOne, binding.textCountryOne,
                        Double.parseDouble(mCode),
                        (1.00 / converter.offsetY), converter.offsetX / converter.offsetY);
            else {
                converter.setSummary("");
                converter.setTags("");
                converter.setLink("");
            }
            binding.textValueOne.setHint(String.valueOf(100.00 / converter.offsetY));
            binding.textCountryOne.setHint(String.valueOf((100.00 / converter.offsetY) * converter.offsetX));
            binding.textCountryTwo.setHint("100");
        }
    }

    /**
     * Built during activity construction, so its callback runs on the main thread's looper. Worker
     * results touch prefs and views only here. Each success case saves just the currency that
     * changed plus the rates it affects, then calls refreshAmounts.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Saves currency one and both rates. title3 to title6 stay as stored, because this
                // path never changes currencies two or three.
                case MSG_BOTH_RATES_UPDATED:
                    SharedPreferences.Editor editorAllOne = prefs.edit();
                    editorAllOne.putString("title1", converter.getName());
                    editorAllOne.putString("title2", converter.getCategory());
                    editorAllOne.putString("rate2", String.valueOf(converter.offsetX));
                    editorAllOne.putString("rate3", String.valueOf(converter.offsetY));
                    // apply writes to disk in the background and does not block the UI thread.
                    editorAllOne.apply();

                    refreshAmounts();
                    break;

                case MSG_RATE2_UPDATED:
                    SharedPreferences.Editor editorOne = prefs.edit();
                    editorOne.putString("title3", converter.getImageUrl());
                    editorOne.putString("title4", converter.getAuthor());
                    editorOne.putString("rate2", String.valueOf(converter.offsetX));
                    editorOne.apply();

                    refreshAmounts();
                    break;

                case MSG_RATE3_UPDATED:
                    SharedPreferences.Editor editorTwo = prefs.edit();
                    editorTwo.putString("title5", converter.getPublisher());
                    editorTwo.putString("title6", converter.getDate());
                    editorTwo.putString("rate3", String.valueOf(converter.offsetY));
                    editorTwo.apply();

                    refreshAmounts();
                    break;

                case MSG_NET_ERROR:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    break;

                case MSG_SERVER_ERROR:
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
            // Returning true marks every message as handled.
            return true;
        }
    });
}

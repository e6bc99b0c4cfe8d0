/*
 * Edits a single memorandum made of a title, a content text and a yyyy-MM-dd date label. onCreate
 * wires the views, then fills the fields from a JSON RecordEntry in the "memorandum" extra;
 * without that extra it shows today's date for a new entry. Tapping the date label opens
 * LunarDatePickerDialog2 with its lunar selector hidden, and a watcher caps the title at 15
 * characters. The save button checks both texts, writes them and the label into
 * MemorandumPreferences, and finishes with a bare result code. The caller reads those preference
 * keys back, so the edited values travel through preferences rather than through a result Intent.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.LunarDatePickerDialog2;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.ThemeHelper;
import com.google.gson.Gson;

import data.model.RecordEntry;

import app.settings.AppPreferences;
import app.settings.MemorandumPreferences;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 备忘录编辑页面
 */
public class MemorandumClassifyActivity extends Activity implements View.OnClickListener {

    // 绑定FrameLayout
    @BindView(R.id.layout_bg)
    FrameLayout frameLayout;

    protected EditText     titleEditText;
    protected EditText     contentEditText;
    protected TextView     timeText;
    /**
     * Working date. The picker writes the chosen day here, but saving reads the label text, so
     * only what timeText shows is stored.
     */
    protected Date         date;
    /**
     * Entry parsed from the "memorandum" extra; stays null for a new memorandum.
     */
    protected RecordEntry memorandum;
    /**
     * Index of the edited entry in the caller's list, from the "position" extra with -1 when
     * absent; it is returned as the result code on save.
     */
    private   int          position;
    /**
     * True when no "memorandum" extra arrived; save then returns result code 201 instead of
     * position.
     */
    private   boolean      isNewMemorandum;

    /**
     * Empty means zero length, so content made only of spaces still counts as filled.
     */
    private boolean isContentEmpty() {
        return TextUtils.isEmpty(contentEditText.getText().toString());
    }

    private boolean isTitleEmpty() {
        return TextUtils.isEmpty(titleEditText.getText().toString());
    }

    private void resetDate() {
        date = new Date();
    }

    /**
     * Opens the picker preset to today's year, month and day, colored with the black color of the
     * stored theme index.
     */
    private void showDatePicker() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        AppPreferences preferences = new AppPreferences(App.getAppContext());
        int themeIndex = preferences.getThemeIndex(App.getAppContext());

        LunarDatePickerDialog2 dialog = new LunarDatePickerDialog2(MemorandumClassifyActivity.this, true, true, year, month, dayOfMonth,
                ThemeHelper.getBlackColor(themeIndex, this));
        // The lunar selector is hidden and the dialog's date limit is turned on before it is
        // shown.
        dialog.hideLunarSelect();
        dialog.enableDateLimit();
        dialog.setConfirmListener(new LunarDatePickerDialog2.OnDateConfirmListener() {
            @Override
            public void onDateConfirmed(LunarDatePickerDialog2 dialog) {
                // The picked time is stored in date even when it is later than now; only the label
                // update is skipped, and saving uses the label.
                date = dialog.getCalendar().getTime();
                String datetime = dateFormat.format(date);
                Calendar todayCalendar = Calendar.getInstance();
                // 只显示不晚于当前时间的日期
                if (date.getTime() <= todayCalendar.getTimeInMillis()) {
                    timeText.setText(datetime);
                }
            }
        });
        dialog.show();
    }

    /**
     * Wires save, the date label and back to onClick and applies the skin's cursor drawable to
     * both text fields. API 29 and later use setTextCursorDrawable; older versions write a private
     * TextView field by reflection, and any exception there is caught and ignored.
     */
    private void initViews() {
        findViewById(R.id.memorandum_save).setOnClickListener(this);
        titleEditText = findViewById(R.id.memorandum_title);
        contentEditText = findViewById(R.id.memorandum_content);
        timeText = findViewById(R.id.memorandum_time);
        timeText.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            titleEditText.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
            contentEditText.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
        } else {
            // 低版本通过反射设置光标样式
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(titleEditText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
                field.set(contentEditText, SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
            } catch (Exception exception) {
            }
        }

    }

    /**
     * The title is checked before the content, so when both are empty only the title message
     * appears. On success the three strings go under the keys that
     * MemorandumListActivity.buildMemorandumFromForm reads, and the result code tells the caller
     * which entry to replace.
     */
    private void saveMemorandum() {
        if (isTitleEmpty()) {
            Toast.makeText(this, getString(R.string.r_m_1), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isContentEmpty()) {
            Toast.makeText(this, getString(R.string.r_m_2), Toast.LENGTH_SHORT).show();
            return;
        }
        MemorandumPreferences preferences = MemorandumPreferences.getInstance(this);
        preferences.putString("memorandumTitle", titleEditText.getText().toString());
        preferences.putString("memorandumContent", contentEditText.getText().toString());
        preferences.putString("datetime", timeText.getText().toString());
        if (isNewMemorandum) {
            setResult(201);
        } else {
            setResult(position);
        }
        finish();
        overridePendingTransition(R.anim.retech_page_stay, R.anim.retech_page_to_bottom);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.retech_page_stay, R.anim.retech_page_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.memorandum_save:
                saveMemorandum();
                break;
            case R.id.memorandum_time:
                showDatePicker();
                break;
            case R.id.btn_back:
                // Hides the bound background layout before the closing transition runs.
                frameLayout.setVisibility(View.GONE);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memorandum_classify);

        // Must follow setContentView, because the generated binding looks up layout_bg in the
        // window's decor view.
        ButterKnife.bind(this);

        // initViews and resetDate run before the extras are read, because both branches below
        // write to timeText and date.
        initViews();
        resetDate();
        Intent intent = getIntent();
        String memorandumJson = intent.getStringExtra("memorandum");
        if (memorandumJson != null) {
            position = intent.getIntExtra("position", -1);
            memorandum = new Gson().fromJson(memorandumJson, RecordEntry.class);
            titleEditText.setText(memorandum.memorandumTitle);
            // The cursor goes to the end of each loaded text. A stored title longer than 15
            // characters is loaded whole, because the length watcher is attached only afterwards.
            titleEditText.setSelection(memorandum.memorandumTitle.length());
            contentEditText.setText(memorandum.memorandumText);
            contentEditText.setSelection(memorandum.memorandumText.length());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // date is reused to format the stored millis into the label, then reset to the current
            // time.
            date.setTime(memorandum.datetime);
            String datetime = dateFormat.format(date);
            timeText.setText(datetime);
            date.setTime(System.currentTimeMillis());
            // Presets result -1, so leaving without saving returns a negative code.
            // MemorandumListActivity ignores it because it only acts on codes of 0 or more.
            setResult(-1);
            isNewMemorandum = false;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String datetime = dateFormat.format(date);
            timeText.setText(datetime);
            isNewMemorandum = true;
        }

        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself first, because the setText calls below would
                // otherwise re-enter afterTextChanged without end.
                titleEditText.removeTextChangedListener(this);
                int len = s.length();
                int selectEndIndex = Selection.getSelectionEnd(s);
                String str = s.toString();
                //截取新字符串

                int maxTextLength = 15;
                // For example, typing a 16th character gives len 16. The text is cut to its first
                // 15 characters and a cursor at 16 is clamped to 15 before the toast.
                if (len > maxTextLength) {
                    String newStr = str.substring(0, maxTextLength);
                    titleEditText.setText(newStr);

                    int newLen = newStr.length();
                    if (selectEndIndex > newLen) {
                        selectEndIndex = newLen;
                    }

                    Toast.makeText(MemorandumClassifyActivity.this, getString(R.string.individual_check_one) + maxTextLength + getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
                } else {
                    // Within the limit the same text is set again, which moves the cursor, so it
                    // is restored from selectEndIndex below.
                    titleEditText.setText(str.substring(0, str.length()));
                }
                Editable etable = titleEditText.getText();
                Selection.setSelection(etable, selectEndIndex);
                titleEditText.addTextChangedListener(this);
            }
        });

        // Background fade-in: after a 300 ms delay the layout becomes visible and its alpha
        // animates from 0 to 1 over 500 ms.
        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayout.startAnimation(animation);
                frameLayout.setVisibility(View.VISIBLE);
            }
        }, 300);
    }
}

/*
 * Loads theme packs stored in per-theme directories and uses them to style the calculator keypads
 * and the memo, list, record and setting screens. It also keeps a list of theme unique ids in
 * shared preferences and in a text file on external storage. loadThemeColors has to run first for
 * a theme: it parses theme_color.txt, and optionally theme_color_other.txt, fills the static
 * colors and image paths of one of four packs, and copies a subset into shared fields that the
 * generic apply methods read. The apply methods build drawables on demand from those paths through
 * loadDrawable and small StateListDrawable helpers. All state is static and each load overwrites
 * it. The backup methods share the "theme_config" preferences, whose "init" flag decides whether
 * the file or the preferences is the source of the id list.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import r3.AccountManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds no instance state; every member is static, so the values of the last loaded pack are
 * visible to every caller in the process until the next loadThemeColors call replaces them.
 */
public class ThemeHelper {

    // colors of the theme pack whose images end in "_5" (theme id 4)
    private static int theme5BackgroundColor;
    /**
     * With the field above, these nine colors come from fields 2 through 10 of theme_color.txt, in
     * declaration order, when the first field is "4". Color.parseColor turns each string into an
     * ARGB int, and each field stays 0, which is fully transparent, until such a load.
     */
    private static int theme5LineColor;
    private static int theme5PrimaryTextColor;
    private static int theme5SecondaryTextColor;
    private static int theme5TopTextColor;
    private static int theme5NumberTextColor;
    private static int theme5ExpressionTextColor;
    private static int theme5OperatorTextColor;
    private static int theme5FunctionTextColor;

    // colors of the theme pack whose images end in "_6" (theme id 5)
    private static int theme6TopColor;
    /**
     * With the field above, these eight colors come from fields 2 through 9 of theme_color.txt, in
     * declaration order, when the first field is "5"; they keep the values of the last such load
     * even after another pack is loaded.
     */
    private static int theme6PanelColor;
    private static int theme6InputTextColor;
    private static int theme6MenuTextColor;
    private static int theme6NumberTextColor;
    private static int theme6FunctionTextColor;
    private static int theme6RecordBackgroundColor;
    private static int theme6RecordTextColor;

    // colors of the theme pack whose images end in "_7" (theme id 6)
    private static int theme7AccentColor;
    /**
     * With the field above, these six colors come from fields 2 through 7 of theme_color.txt when
     * the first field is "6"; applyRecordColors and the memo methods read them directly by theme
     * id.
     */
    private static int theme7PressedTextColor;
    private static int theme7TextColor;
    private static int theme7MenuTextColor;
    private static int theme7RecordBackgroundColor;
    private static int theme7RecordTextColor;

    // colors of the theme pack whose images end in "_8" (theme id 7)
    private static int theme8TabTextColor;
    /**
     * With the field above, these six colors come from fields 2 through 7 of theme_color.txt when
     * the first field is "7"; applyHistoryButtons, applyRecordColors and applyRecordTextColors
     * fall back to them for any id other than 4, 5 and 6.
     */
    private static int theme8PressedTextColor;
    private static int theme8TextColor;
    private static int theme8AccentColor;
    private static int theme8RecordBackgroundColor;
    private static int theme8RecordTextColor;

    /**
     * Absolute file paths, not decoded images: loadThemeColors joins the theme directory with a
     * fixed file name, and a file is only decoded when an apply method passes its path to
     * loadDrawable. Only the my-tab pair is chosen by a file existence check; the others are set
     * whether or not the file exists.
     */
    private static String theme5AddImage;
    private static String theme5HotTabNormal;
    private static String theme5HotTabPress;
    private static String theme5AdvanceTabNormal;
    private static String theme5AdvanceTabPress;
    private static String theme5RecordTabNormal;
    private static String theme5RecordTabSelect;
    private static String theme5MyTabNormal;
    private static String theme5MyTabPress;
    private static String theme5SimpleTabNormal;
    private static String theme5SimpleTabPress;
    private static String theme5AddPress;
    private static String theme5AddUnpress;
    private static String theme5Arrow;
    private static String theme5Background;
    private static String theme5RecordBackground;
    private static String theme5Bottom;
    private static String theme5Clear;
    private static String theme5Del;
    private static String theme5DivPress;
    private static String theme5DivUnpress;
    private static String theme5Equal;
    private static String theme5EqualStd;
    private static String theme5HistoryPress;
    private static String theme5HistoryUnpress;
    private static String theme5Multi;
    private static String theme5MultiPress;
    private static String theme5MultiUnpress;
    private static String theme5PartBackground;
    private static String theme5SubPress;
    private static String theme5SubUnpress;
    private static String theme5SwitchClose;
    private static String theme5SwitchOpen;
    private static String theme5TopPress;
    private static String theme5Up;
    private static String theme5Triangle;

    /**
     * Paths of the "5" pack, built the same way from the theme directory; applyTheme6Standard,
     * applyTheme6Science and applyTheme6FunctionPanel read them directly, so they must have been
     * loaded before those calls.
     */
    private static String theme6AddImage;
    private static String theme6HotTabNormal;
    private static String theme6HotTabPress;
    private static String theme6AdvanceTabNormal;
    private static String theme6AdvanceTabPress;
    private static String theme6RecordTabNormal;
    private static String theme6RecordTabSelect;
    private static String theme6MyTabNormal;
    private static String theme6MyTabPress;
    private static String theme6SimpleTabNormal;
    private static String theme6SimpleTabPress;
    private static String theme6Arrow;
    private static String theme6Bottom;
    private static String theme6Del;
    private static String theme6EqualPress;
    private static String theme6EqualUnpress;
    private static String theme6FunctionPress;
    private static String theme6FunctionUnpress;
    private static String theme6HistoryPress;
    private static String theme6HistoryUnpress;
    private static String theme6InputBackground;
    private static String theme6LineHorizontal;
    private static String theme6LineHorizontalScience;
    private static String theme6LineVerticalLong;
    private static String theme6LineVerticalShort;
    private static String theme6MenuPress;
    private static String theme6MenuUnpress;
    private static String theme6MultiFunction;
    private static String theme6NumberPress;
    private static String theme6NumberUnpress;
    private static String theme6SwitchClose;
    private static String theme6SwitchOpen;
    private static String theme6Triangle;

    /**
     * Paths of the "6" pack; the background, bottom and bottom-tab images of this pack are .jpg
     * files while the rest are .png, so the extensions here must match the files in the pack.
     */
    private static String theme7AddImage;
    private static String theme7BottomTab;
    private static String theme7HotTabNormal;
    private static String theme7HotTabPress;
    private static String theme7AdvanceTabNormal;
    private static String theme7AdvanceTabPress;
    private static String theme7RecordTabNormal;
    private static String theme7RecordTabSelect;
    private static String theme7MyTabNormal;
    private static String theme7MyTabPress;
    private static String theme7SimpleTabNormal;
    private static String theme7SimpleTabPress;
    private static String theme7AddPress;
    private static String theme7AddUnpress;
    private static String theme7Arrow;
    private static String theme7Background;
    private static String theme7Bottom;
    private static String theme7Del;
    private static String theme7DivPress;
    private static String theme7DivUnpress;
    private static String theme7EqualPress;
    private static String theme7EqualScience;
    private static String theme7EqualUnpress;
    private static String theme7HistoryPress;
    private static String theme7HistoryUnpress;
    private static String theme7InUnpress;
    private static String theme7Input;
    private static String theme7LeftMenuPress;
    private static String theme7LeftMenuUnpress;
    private static String theme7MenuJoin;
    private static String theme7MenuJoinScience;
    private static String theme7MenuPress;
    private static String theme7MenuUnpress;
    private static String theme7MultiPress;
    private static String theme7MultiUnpress;
    private static String theme7NumberPress;
    private static String theme7NumberUnpress;
    private static String theme7OutPress;
    private static String theme7RightMenuPress;
    private static String theme7RightMenuUnpress;
    private static String theme7ScienceLeft;
    private static String theme7ScienceMiddle;
    private static String theme7StdMiddle;
    private static String theme7SubPress;
    private static String theme7SubUnpress;
    private static String theme7SwitchClose;
    private static String theme7SwitchOpen;
    private static String theme7Triangle;
    private static String theme7MultiFunction;

    /**
     * Paths of the "7" pack; unlike the other packs it has its own record select, unselect and top
     * images, which become the shared record and memo images.
     */
    private static String theme8AddImage;
    private static String theme8BottomTab;
    private static String theme8HotTabNormal;
    private static String theme8HotTabPress;
    private static String theme8AdvanceTabNormal;
    private static String theme8AdvanceTabPress;
    private static String theme8RecordTabNormal;
    private static String theme8RecordTabSelect;
    private static String theme8MyTabNormal;
    private static String theme8MyTabPress;
    private static String theme8SimpleTabNormal;
    private static String theme8SimpleTabPress;
    private static String theme8Arrow;
    private static String theme8Background;
    private static String theme8BaseUnpress;
    private static String theme8Bottom;
    private static String theme8Del;
    private static String theme8DelPress;
    private static String theme8Equal;
    private static String theme8EqualScience;
    private static String theme8FunctionPress;
    private static String theme8FunctionUnpress;
    private static String theme8HistoryPress;
    private static String theme8HistoryUnpress;
    private static String theme8Input;
    private static String theme8MenuClick;
    private static String theme8MenuUnclick;
    private static String theme8MiddleBackground;
    private static String theme8NumberAdapter;
    private static String theme8NumberBackground;
    private static String theme8NumberBackgroundScience;
    private static String theme8NumberPress;
    private static String theme8BasePress;
    private static String theme8RecordSelect;
    private static String theme8RecordTop;
    private static String theme8RecordUnselect;
    private static String theme8SwitchClose;
    private static String theme8SwitchOpen;
    private static String theme8Triangle;
    private static String theme8MultiFunction;

    /**
     * tabTextColors pairs a checked color with a default color for the bottom tab labels and is
     * rebuilt by every pack and by theme_color_other.txt. The other three pair a pressed color
     * with a default color, are built only when their own pack loads, and stay null until then.
     */
    private static ColorStateList tabTextColors;
    private static ColorStateList theme7PressTextColors;
    private static ColorStateList theme8PressTextColors;
    private static ColorStateList theme8AccentPressTextColors;

    // colors of the current theme shared by the other screens
    private static int accentColor;
    /**
     * Copied from one pack's colors by loadThemeColors and then replaced from
     * theme_color_other.txt when that file has exactly 19 fields. The generic apply methods such
     * as applyPanelColors read only these, so they work for any pack; a value of 0 means
     * transparent.
     */
    private static int textColor;
    private static int headerBackgroundColor;
    private static int headerTextColor;
    private static int itemBackgroundColor;
    private static int itemTextColor;
    private static int itemDetailTextColor;
    private static int switchColor;
    private static int highlightColor;
    /**
     * Public and writable from outside, yet loadThemeColors overwrites it on every load of a pack
     * or of theme_color_other.txt, like its private neighbours.
     */
    public static int labelTextColor;
    private static int menuTextColor;
    private static int listTextColor;
    private static int dividerColor;
    private static int titleTextColor;
    private static int settingTextColor;
    private static int lineColor;
    private static int footerColor;

    // images of the current theme shared by the other screens
    private static String memoTopImage;
    /**
     * Paths shared across packs; a pack sets some of them to null, and applyMemoBackground,
     * applySettingColors, applyMemoItemColors and applyListItemColors check for null before
     * loading and fall back to colors by theme id.
     */
    private static String memoBottomImage;
    private static String memoSelectImage;
    private static String recordSelectImage;
    private static String recordUnselectImage;
    private static String switchCloseImage;
    private static String switchOpenImage;
    private static String addImage;
    private static String triangleImage;
    private static String arrowImage;
    private static String bottomImage;
    private static String bottomTabImage;
    private static String simpleTabPress;
    private static String simpleTabNormal;
    private static String recordTabNormal;
    private static String recordTabSelect;
    private static String advanceTabNormal;
    private static String advanceTabPress;
    private static String myTabNormal;
    private static String myTabPress;
    private static String hotTabNormal;
    private static String hotTabPress;

    /**
     * Filled only by applyThemeDrawables, so they hold the images of the pack loaded before its
     * last call, not necessarily of the current one; they are null until it runs.
     */
    public static Drawable recordSelectDrawable;
    public static Drawable recordUnselectDrawable;
    public static Drawable switchOpenDrawable;
    public static Drawable switchCloseDrawable;
    /**
     * Snapshots of accentColor, textColor, highlightColor and switchColor taken by
     * applyThemeDrawables; later loads leave them unchanged until applyThemeDrawables runs again.
     */
    public static int currentAccentColor;
    public static int currentTextColor;
    public static int currentHighlightColor;
    public static int currentSwitchColor;

    /**
     * A StateListDrawable checks its states in the order they were added, and the empty state set
     * matches every state, so the pressed image has to be added first; reversed, the unpressed
     * image would always win. Each call decodes both files again and returns a new object.
     */
    private static StateListDrawable theme5HistoryButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme5HistoryPress));
        sg.addState(new int[]{}, loadDrawable(context, theme5HistoryUnpress));
        return sg;
    }

    /**
     * Same pressed-first order for the subtraction key of the "4" pack; applyTheme5Standard and
     * applyTheme5Science call it once per view.
     */
    private static StateListDrawable theme5SubButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme5SubPress));
        sg.addState(new int[]{}, loadDrawable(context, theme5SubUnpress));
        return sg;
    }

    /**
     * Pressed and unpressed images of the multiplication key of the "4" pack, in the same
     * pressed-first order.
     */
    private static StateListDrawable theme5MultiButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme5MultiPress));
        sg.addState(new int[]{}, loadDrawable(context, theme5MultiUnpress));
        return sg;
    }

    /**
     * Background of the equals button in applyTheme6Standard; it reads the "5" pack paths whatever
     * pack was loaded last.
     */
    private static StateListDrawable theme6EqualButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme6EqualPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6EqualUnpress));
        return sg;
    }

    /**
     * Used both as an ImageView image and as a Button background in the "5" pack methods; each
     * view receives its own instance from a separate call.
     */
    private static StateListDrawable theme6FunctionButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme6FunctionPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6FunctionUnpress));
        return sg;
    }

    /**
     * Background of both history buttons in applyHistoryButtons for theme id 5.
     */
    private static StateListDrawable theme6HistoryButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme6HistoryPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6HistoryUnpress));
        return sg;
    }

    /**
     * Background of the menu row buttons of the "5" pack, also set as an ImageView image in
     * applyTheme6Science.
     */
    private static StateListDrawable theme6MenuButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme6MenuPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6MenuUnpress));
        return sg;
    }

    /**
     * State image for the digit keys of the "5" pack, set on ImageViews while the paired Buttons
     * only get a text color.
     */
    private static StateListDrawable theme6NumberButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme6NumberPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6NumberUnpress));
        return sg;
    }

    /**
     * Addition key of the "6" pack; applyTheme7Standard sets only this background and no text
     * color on that button.
     */
    private static StateListDrawable theme7AddButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7AddPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7AddUnpress));
        return sg;
    }

    /**
     * Division key of the "6" pack, pressed image first.
     */
    private static StateListDrawable theme7DivButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7DivPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7DivUnpress));
        return sg;
    }

    /**
     * The pressed state shows the number-key pressed image and the default state the science
     * equals image; applyTheme7Science sets it as an ImageView image.
     */
    private static StateListDrawable theme7EqualScienceButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7NumberPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7EqualScience));
        return sg;
    }

    /**
     * Equals button of the standard "6" keypad, pressed image first.
     */
    private static StateListDrawable theme7EqualButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7EqualPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7EqualUnpress));
        return sg;
    }

    /**
     * Multiplication key of the "6" pack, set without a text color.
     */
    private static StateListDrawable theme7MultiButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7MultiPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7MultiUnpress));
        return sg;
    }

    /**
     * Subtraction key of the "6" pack, set without a text color.
     */
    private static StateListDrawable theme7SubButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7SubPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7SubUnpress));
        return sg;
    }

    /**
     * Pressed state uses the out-press image and the default state the in-unpress image;
     * applyTheme7Standard gives it to two buttons and one RelativeLayout, each with its own
     * instance.
     */
    private static StateListDrawable theme7OutButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7OutPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7InUnpress));
        return sg;
    }

    /**
     * Background of both history buttons in applyHistoryButtons for theme id 6.
     */
    private static StateListDrawable theme7HistoryButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7HistoryPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7HistoryUnpress));
        return sg;
    }

    /**
     * Middle menu buttons of the "6" pack; the first and last menu buttons use the left and right
     * variants below.
     */
    private static StateListDrawable theme7MenuButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7MenuPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7MenuUnpress));
        return sg;
    }

    /**
     * Left end of the "6" menu row, pressed image first.
     */
    private static StateListDrawable theme7LeftMenuButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7LeftMenuPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7LeftMenuUnpress));
        return sg;
    }

    /**
     * Right end of the "6" menu row, pressed image first.
     */
    private static StateListDrawable theme7RightMenuButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7RightMenuPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7RightMenuUnpress));
        return sg;
    }

    /**
     * Digit keys of the "6" pack; applyTheme7Standard and applyTheme7Science call it once per key.
     */
    private static StateListDrawable theme7NumberButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme7NumberPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7NumberUnpress));
        return sg;
    }

    /**
     * Base key image of the "7" pack, used on the ImageViews that are not digit or function keys
     * in applyTheme8Standard and applyTheme8Science.
     */
    private static StateListDrawable theme8BaseButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme8BasePress));
        sg.addState(new int[]{}, loadDrawable(context, theme8BaseUnpress));
        return sg;
    }

    /**
     * The default state reuses theme8Del, the same file the other packs use as a plain delete
     * image, and the pressed state uses theme8DelPress.
     */
    private static StateListDrawable theme8DelButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme8DelPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8Del));
        return sg;
    }

    /**
     * Function keys of the "7" science keypad, pressed image first.
     */
    private static StateListDrawable theme8FunctionButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme8FunctionPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8FunctionUnpress));
        return sg;
    }

    /**
     * History buttons in applyHistoryButtons for every theme id other than 4, 5 and 6.
     */
    private static StateListDrawable theme8HistoryButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme8HistoryPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8HistoryUnpress));
        return sg;
    }

    /**
     * Menu buttons of the "7" pack; its files are named click and unclick rather than press and
     * unpress.
     */
    private static StateListDrawable theme8MenuButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme8MenuClick));
        sg.addState(new int[]{}, loadDrawable(context, theme8MenuUnclick));
        return sg;
    }

    /**
     * Digit keys of the "7" pack; the default state shows the number adapter image.
     */
    private static StateListDrawable theme8NumberButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme8NumberPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8NumberAdapter));
        return sg;
    }

    /**
     * Gives each of the five radio buttons a top compound drawable that switches on the checked
     * state, and one shared ColorStateList for their labels;
     * setCompoundDrawablesWithIntrinsicBounds sizes each image to its bitmap. button3 gets the hot
     * tab and button4 the my tab, matching ids 3 and 4 of applyTabIcon. Needs a prior
     * loadThemeColors, since the tab paths and tabTextColors are null before any load.
     */
    public static void applyBottomTabStyle(Context context, int themeId, RadioGroup group, RadioButton button,
            RadioButton button1, RadioButton button2, RadioButton button3, RadioButton button4) {
        // Uses bottomImage, not bottomTabImage; for the "4" and "5" packs both point to the same
        // file, but the "6", "7" and other-file paths differ.
        group.setBackgroundDrawable(loadDrawable(context, bottomImage));
        button.setCompoundDrawablesWithIntrinsicBounds(null, simpleTab(context), null, null);
        button1.setCompoundDrawablesWithIntrinsicBounds(null, advanceTab(context), null, null);
        button2.setCompoundDrawablesWithIntrinsicBounds(null, recordTab(context), null, null);
        button4.setCompoundDrawablesWithIntrinsicBounds(null, myTab(context), null, null);
        button3.setCompoundDrawablesWithIntrinsicBounds(null, hotTab(context), null, null);
        button.setTextColor(tabTextColors);
        button1.setTextColor(tabTextColors);
        button2.setTextColor(tabTextColors);
        button4.setTextColor(tabTextColors);
        button3.setTextColor(tabTextColors);
    }

    /**
     * Empties the syncService list so that the next addThemeRecord starts a new one; init and
     * backupTheme are left unchanged.
     */
    public static void clearSyncService(Context context) {
        SharedPreferences sp = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        sp.edit().putString("syncService", "").apply();
    }

    public static void applyTheme8PressTextColors(Context context, Button button, Button button1, Button button2,
            Button button3, Button button4, Button button5, Button button6, Button button7, Button button8,
            Button button9) {
        button.setTextColor(theme8PressTextColors);
        button1.setTextColor(theme8PressTextColors);
        button2.setTextColor(theme8PressTextColors);
        button3.setTextColor(theme8PressTextColors);
        button4.setTextColor(theme8PressTextColors);
        button5.setTextColor(theme8PressTextColors);
        button6.setTextColor(theme8PressTextColors);
        button7.setTextColor(theme8PressTextColors);
        button8.setTextColor(theme8PressTextColors);
        button9.setTextColor(theme8PressTextColors);
    }

    /**
     * Returns the stored theme ids split on the "&=&" separator. The first call without the init
     * flag reads the file on external storage and copies it into the backupTheme preference; after
     * that the preference is the source and is written back over the file. A missing or empty
     * source gives an empty list.
     */
    public static ArrayList<String> loadBackupThemes(final Context context) {
        ArrayList<String> result = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        // Without init the external file is the only source, so its content is copied into
        // backupTheme before the flag is set.
        if (!sp.getBoolean("init", false)) {
            String sysPath = ThemeHelper.getSysFilePath();
            File sysFile = new File(sysPath);
            if (sysFile.exists()) {
                String sysStr = ThemeHelper.readFileText(sysPath);
                if (!TextUtils.isEmpty(sysStr)) {
                    result.addAll(Arrays.asList(sysStr.split("&=&")));
                    sp.edit().putString("backupTheme", sysStr).apply();
                }
            }
            // init is set even when the file is missing or empty, so later calls of this method
            // take the other branch and read the preference instead.
            sp.edit().putBoolean("init", true).apply();
        } else {
            String backupTheme = sp.getString("backupTheme", "");
            if (!TextUtils.isEmpty(backupTheme)) {
                result.addAll(Arrays.asList(backupTheme.split("&=&")));
            }
            // Written even when the preference is empty, which leaves the file empty; with "a&=&b"
            // stored, the list is [a, b] and the file holds "a&=&b".
            ThemeHelper.writeTextToFile(backupTheme, ThemeHelper.getSysFilePath());
        }
        return result;
    }

    /**
     * Returns field 1 of theme_color.txt, the value that updateThemeColorName rewrites, so
     * "6,blue,#..." gives "blue". It returns "unknown" when the file is missing or empty, and a
     * line with only one field makes colors[1] throw ArrayIndexOutOfBoundsException, which is not
     * caught here.
     */
    public static String getThemeColorName(Context context, int themeId) {
        String theme_path = getThemeDir(context, themeId);
        File file = new File(theme_path + "/theme_color.txt");
        if (file.exists()) {
            String data = readFileText(theme_path + "/theme_color.txt");
            if (!TextUtils.isEmpty(data)) {
                String[] colors = data.split(",");
                return colors[1];
            }
        }
        return "unknown";
    }

    /**
     * Reads only the backupTheme preference, never the file, and sets init so that backupTheme and
     * loadBackupThemes then use the preference as the source; an empty value gives an empty list.
     */
    public static ArrayList<String> loadBackupThemesAndMarkInit(final Context context) {
        ArrayList<String> result = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        String backupTheme = sp.getString("backupTheme", "");
        if (!TextUtils.isEmpty(backupTheme)) {
            result.addAll(Arrays.asList(backupTheme.split("&=&")));
        }
        sp.edit().putBoolean("init", true).apply();
        return result;
    }

    /**
     * Uses the app-specific external files directory "theme" when external storage is mounted;
     * getExternalFilesDir can still return null, so that case and an unmounted state fall back to
     * filesDir plus "/theme". The id is appended as theme_<id>, so id 5 gives ".../theme/theme_5".
     * The directory is not created here.
     */
    public static String getThemeDir(Context context, int themeId) {
        String dir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir("theme");
            if (file != null) {
                dir = file.getAbsolutePath();
            } else {
                dir = context.getFilesDir() + "/theme";
            }
        } else {
            dir = context.getFilesDir() + "/theme";
        }
        return dir + "/theme_" + themeId;
    }

    /**
     * Builds five image paths from the pack id in field 0 of theme_color.txt, not from themeId.
     * With directory D and field 0 equal to 6 the result is
     * "D/theme_6_1.jpg,D/theme_6_2.jpg,...,D/theme_6_5.jpg". A missing or empty file or a
     * non-numeric id gives "".
     */
    public static String getThemeImageList(Context context, int themeId) {
        String theme_path = getThemeDir(context, themeId);
        File file = new File(theme_path + "/theme_color.txt");
        if (file.exists()) {
            String data = readFileText(theme_path + "/theme_color.txt");
            if (!TextUtils.isEmpty(data)) {
                String[] colors = data.split(",");
                // parseInt on the raw field; a value with spaces such as " 6" fails and falls
                // through to the empty result.
                try {
                    int tid = Integer.parseInt(colors[0]);
                    return theme_path + "/theme_" + tid + "_1.jpg" + "," + theme_path + "/theme_" + tid + "_2.jpg" + "," + theme_path + "/theme_" + tid + "_3.jpg" + "," + theme_path + "/theme_" + tid + "_4.jpg" + "," + theme_path + "/theme_" + tid + "_5.jpg";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Reads theme_version.txt as one integer, trimmed so a trailing newline does not break
     * parsing; a missing, empty or non-numeric file gives 1.
     */
    public static int getThemeVersion(Context context, int themeId) {
        String theme_path = getThemeDir(context, themeId);
        File file = new File(theme_path + "/theme_version.txt");
        if (file.exists()) {
            String data = readFileText(theme_path + "/theme_version.txt");
            if (!TextUtils.isEmpty(data)) {
                try {
                    return Integer.parseInt(data.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * Copies four of the shared colors into the public current fields and decodes the record and
     * switch images into public drawables. It should run after loadThemeColors; before that, or
     * for packs that leave the record images null, these drawables are built from null paths.
     */
    public static void applyThemeDrawables(Context context, int themeId) {
        currentAccentColor = accentColor;
        currentTextColor = textColor;
        currentHighlightColor = highlightColor;
        currentSwitchColor = switchColor;
        recordSelectDrawable = loadDrawable(context, recordSelectImage);
        recordUnselectDrawable = loadDrawable(context, recordUnselectImage);
        switchOpenDrawable = loadDrawable(context, switchOpenImage);
        switchCloseDrawable = loadDrawable(context, switchCloseImage);
    }

    /**
     * Fills the static fields for the pack found in the directory of themeId, in two passes:
     * theme_color.txt selects and fills one pack, then theme_color_other.txt, if valid, replaces
     * the shared colors and images. Apply methods called before this see zeros and nulls.
     */
    public static void loadThemeColors(Context context, int themeId) {
        // Ids 0 to 3 return at once and leave every static field as the previous load set it.
        if (themeId < 4) {
            return;
        }
        String theme_path = getThemeDir(context, themeId);
        File file = new File(theme_path + "/theme_color.txt");
        if (file.exists()) {
            String themeLine = readFileText(theme_path + "/theme_color.txt");
            if (!TextUtils.isEmpty(themeLine)) {
                String[] colors = themeLine.split(",");
                // The pack is chosen by field 0 of the file, not by themeId, which only chooses
                // the directory. themeId 4 with a line starting "7," reads directory theme_4 but
                // fills the theme8 fields. An id matching no case fills nothing.
                String tid = colors[0];
                // theme ids 4 to 7 use the image packs numbered 5 to 8
                switch (tid) {
                    // This case reads fields 2 to 10, so the line needs at least 11 fields. Fewer
                    // throw ArrayIndexOutOfBoundsException, and a string Color.parseColor cannot
                    // read throws IllegalArgumentException. Neither is caught here, so the fields
                    // assigned before the failure keep their new values.
                    case "4":
                        theme5BackgroundColor = Color.parseColor(colors[2]);
                        theme5LineColor = Color.parseColor(colors[3]);
                        theme5PrimaryTextColor = Color.parseColor(colors[4]);
                        theme5SecondaryTextColor = Color.parseColor(colors[5]);
                        theme5TopTextColor = Color.parseColor(colors[6]);
                        theme5NumberTextColor = Color.parseColor(colors[7]);
                        theme5ExpressionTextColor = Color.parseColor(colors[8]);
                        theme5OperatorTextColor = Color.parseColor(colors[9]);
                        theme5FunctionTextColor = Color.parseColor(colors[10]);

                        theme5AddImage = theme_path + "/add_5.png";
                        theme5HotTabNormal = theme_path + "/hot_btn_bg_5.png";
                        theme5HotTabPress = theme_path + "/hot_btn_bg_press_5.png";
                        theme5AdvanceTabNormal = theme_path + "/advance_btn_bg_5.png";
                        theme5AdvanceTabPress = theme_path + "/advance_btn_bg_press_5.png";
                        theme5RecordTabNormal = theme_path + "/record_bg_5_normal.png";
                        theme5RecordTabSelect = theme_path + "/record_bg_5_select.png";
                        // Only the existence of my_btn_bg_5.png decides both my-tab names; when it
                        // is missing, the setting_btn_bg pair is used for the normal and the
                        // pressed image alike.
                        File file1 = new File(theme_path + "/my_btn_bg_5.png");
                        if (file1.exists()) {
                            theme5MyTabNormal = theme_path + "/my_btn_bg_5.png";
                            theme5MyTabPress = theme_path + "/my_btn_bg_press_5.png";
                        } else {
                            theme5MyTabNormal = theme_path + "/setting_btn_bg_5.png";
                            theme5MyTabPress = theme_path + "/setting_btn_bg_press_5.png";
                        }
                        theme5SimpleTabNormal = theme_path + "/simple_btn_bg_5.png";
                        theme5SimpleTabPress = theme_path + "/simple_btn_bg_press_5.png";
                        theme5AddPress = theme_path + "/theme_5_add_press.png";
                        theme5AddUnpress = theme_path + "/theme_5_add_unpress.png";
                        theme5Arrow = theme_path + "/theme_5_arr.png";
                        theme5Background = theme_path + "/theme_5_background.png";
                        theme5RecordBackground = theme_path + "/theme_5_background_record.png";
                        theme5Bottom = theme_path + "/theme_5_bottom.png";
                        theme5Clear = theme_path + "/theme_5_clear.png";
                        theme5Del = theme_path + "/theme_5_del.png";
                        theme5DivPress = theme_path + "/theme_5_div_press.png";
                        theme5DivUnpress = theme_path + "/theme_5_div_unpress.png";
                        theme5Equal = theme_path + "/theme_5_equal.png";
                        theme5EqualStd = theme_path + "/theme_5_equal_std.png";
                        theme5HistoryPress = theme_path + "/theme_5_history_press.png";
                        theme5HistoryUnpress = theme_path + "/theme_5_history_unpress.png";
                        theme5Multi = theme_path + "/theme_5_multi.png";
                        theme5MultiPress = theme_path + "/theme_5_multi_press.png";
                        theme5MultiUnpress = theme_path + "/theme_5_multi_unpress.png";
                        theme5PartBackground = theme_path + "/theme_5_part_background.png";
                        theme5SubPress = theme_path + "/theme_5_sub_press.png";
                        theme5SubUnpress = theme_path + "/theme_5_sub_unpress.png";
                        theme5SwitchClose = theme_path + "/theme_5_switch_close.png";
                        theme5SwitchOpen = theme_path + "/theme_5_switch_open.png";
                        theme5TopPress = theme_path + "/theme_5_top_press.png";
                        theme5Up = theme_path + "/theme_5_up.png";
                        theme5Triangle = theme_path + "/triangle_5.png";

                        // Points the generic tab fields at this pack's images so that simpleTab,
                        // advanceTab, recordTab, myTab and hotTab work without knowing the pack.
                        simpleTabPress = theme5SimpleTabPress;
                        simpleTabNormal = theme5SimpleTabNormal;
                        recordTabNormal = theme5RecordTabNormal;
                        recordTabSelect = theme5RecordTabSelect;
                        advanceTabNormal = theme5AdvanceTabNormal;
                        advanceTabPress = theme5AdvanceTabPress;
                        myTabNormal = theme5MyTabNormal;
                        myTabPress = theme5MyTabPress;
                        hotTabNormal = theme5HotTabNormal;
                        hotTabPress = theme5HotTabPress;

                        // Maps the pack colors onto the shared roles; headerBackgroundColor and
                        // lineColor are 0, so views painted with them become transparent unless
                        // theme_color_other.txt replaces them.
                        accentColor = theme5OperatorTextColor;
                        textColor = theme5TopTextColor;
                        headerBackgroundColor = 0;
                        headerTextColor = theme5NumberTextColor;
                        itemBackgroundColor = theme5FunctionTextColor;
                        itemTextColor = theme5NumberTextColor;
                        itemDetailTextColor = theme5NumberTextColor;
                        switchColor = theme5FunctionTextColor;
                        highlightColor = theme5NumberTextColor;
                        labelTextColor = theme5NumberTextColor;
                        menuTextColor = theme5NumberTextColor;
                        listTextColor = theme5NumberTextColor;
                        dividerColor = theme5FunctionTextColor;
                        titleTextColor = theme5OperatorTextColor;
                        settingTextColor = theme5NumberTextColor;
                        lineColor = 0;
                        footerColor = theme5ExpressionTextColor;

                        // The record images are null for this pack, and bottomImage and
                        // bottomTabImage share theme5Bottom, so applyBottomTabStyle and
                        // applyBottomTabBackground show the same file.
                        memoTopImage = theme5Up;
                        memoBottomImage = theme5Background;
                        memoSelectImage = theme5TopPress;
                        recordSelectImage = null;
                        recordUnselectImage = null;
                        switchCloseImage = theme5SwitchClose;
                        switchOpenImage = theme5SwitchOpen;
                        addImage = theme5AddImage;
                        triangleImage = theme5Triangle;
                        arrowImage = theme5Arrow;
                        bottomTabImage = bottomImage = theme5Bottom;

                        // ColorStateList returns the color of the first spec that matches and the
                        // empty spec matches all, so checked comes first; checked tabs get
                        // theme5NumberTextColor and the rest theme5ExpressionTextColor.
                        int[][] states = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        tabTextColors = new ColorStateList(states, new int[]{
                                theme5NumberTextColor,
                                theme5ExpressionTextColor
                        });
                        break;
                    // This case reads fields 2 to 9, so the line needs at least 10 fields; the
                    // same uncaught exceptions apply as for "4".
                    case "5":
                        theme6TopColor = Color.parseColor(colors[2]);
                        theme6PanelColor = Color.parseColor(colors[3]);
                        theme6InputTextColor = Color.parseColor(colors[4]);
                        theme6MenuTextColor = Color.parseColor(colors[5]);
                        theme6NumberTextColor = Color.parseColor(colors[6]);
                        theme6FunctionTextColor = Color.parseColor(colors[7]);
                        theme6RecordBackgroundColor = Color.parseColor(colors[8]);
                        theme6RecordTextColor = Color.parseColor(colors[9]);

                        theme6AddImage = theme_path + "/add_6.png";
                        theme6HotTabNormal = theme_path + "/hot_btn_bg_6.png";
                        theme6HotTabPress = theme_path + "/hot_btn_bg_press_6.png";
                        theme6AdvanceTabNormal = theme_path + "/advance_btn_bg_6.png";
                        theme6AdvanceTabPress = theme_path + "/advance_btn_bg_press_6.png";
                        theme6RecordTabNormal = theme_path + "/record_bg_6_normal.png";
                        theme6RecordTabSelect = theme_path + "/record_bg_6_select.png";
                        // Same existence check as the "4" pack, on my_btn_bg_6.png, deciding both
                        // my-tab names.
                        File file2 = new File(theme_path + "/my_btn_bg_6.png");
                        if (file2.exists()) {
                            theme6MyTabNormal = theme_path + "/my_btn_bg_6.png";
                            theme6MyTabPress = theme_path + "/my_btn_bg_press_6.png";
                        } else {
                            theme6MyTabNormal = theme_path + "/setting_btn_bg_6.png";
                            theme6MyTabPress = theme_path + "/setting_btn_bg_press_6.png";
                        }
                        theme6SimpleTabNormal = theme_path + "/simple_btn_bg_6.png";
                        theme6SimpleTabPress = theme_path + "/simple_btn_bg_press_6.png";
                        theme6Arrow = theme_path + "/theme_6_arr.png";
                        theme6Bottom = theme_path + "/theme_6_bottom.png";
                        theme6Del = theme_path + "/theme_6_del.png";
                        theme6EqualPress = theme_path + "/theme_6_equal_press.png";
                        theme6EqualUnpress = theme_path + "/theme_6_equal_unpress.png";
                        theme6FunctionPress = theme_path + "/theme_6_function_press.png";
                        theme6FunctionUnpress = theme_path + "/theme_6_function_unpress.png";
                        theme6HistoryPress = theme_path + "/theme_6_history_press.png";
                        theme6HistoryUnpress = theme_path + "/theme_6_history_unpress.png";
                        theme6InputBackground = theme_path + "/theme_6_input_background.png";
                        theme6LineHorizontal = theme_path + "/theme_6_line_horizontal.png";
                        theme6LineHorizontalScience = theme_path + "/theme_6_line_horizontal_science.png";
                        theme6LineVerticalLong = theme_path + "/theme_6_line_vertical_long.png";
                        theme6LineVerticalShort = theme_path + "/theme_6_line_vertical_short.png";
                        theme6MenuPress = theme_path + "/theme_6_menu_press.png";
                        theme6MenuUnpress = theme_path + "/theme_6_menu_unpress.png";
                        theme6MultiFunction = theme_path + "/theme_6_multi_function.png";
                        theme6NumberPress = theme_path + "/theme_6_number_press.png";
                        theme6NumberUnpress = theme_path + "/theme_6_number_unpress.png";
                        theme6SwitchClose = theme_path + "/theme_6_switch_close.png";
                        theme6SwitchOpen = theme_path + "/theme_6_switch_open.png";
                        theme6Triangle = theme_path + "/triangle_6.png";

                        simpleTabPress = theme6SimpleTabPress;
                        simpleTabNormal = theme6SimpleTabNormal;
                        recordTabNormal = theme6RecordTabNormal;
                        recordTabSelect = theme6RecordTabSelect;
                        advanceTabNormal = theme6AdvanceTabNormal;
                        advanceTabPress = theme6AdvanceTabPress;
                        myTabNormal = theme6MyTabNormal;
                        myTabPress = theme6MyTabPress;
                        hotTabNormal = theme6HotTabNormal;
                        hotTabPress = theme6HotTabPress;

                        // Most shared roles take theme6InputTextColor, including
                        // headerBackgroundColor and itemBackgroundColor, so headers and items use
                        // that color as a fill.
                        accentColor = theme6NumberTextColor;
                        textColor = theme6InputTextColor;
                        headerBackgroundColor = theme6InputTextColor;
                        headerTextColor = theme6InputTextColor;
                        itemBackgroundColor = theme6InputTextColor;
                        itemTextColor = theme6NumberTextColor;
                        itemDetailTextColor = theme6InputTextColor;
                        switchColor = theme6InputTextColor;
                        highlightColor = theme6NumberTextColor;
                        labelTextColor = theme6InputTextColor;
                        menuTextColor = theme6InputTextColor;
                        listTextColor = theme6InputTextColor;
                        dividerColor = theme6InputTextColor;
                        titleTextColor = theme6InputTextColor;
                        settingTextColor = theme6InputTextColor;
                        lineColor = 0;
                        footerColor = theme6RecordTextColor;

                        // All memo images are null for this pack; applyMemoBackground and
                        // applySettingColors then fill with theme6TopColor and theme6PanelColor
                        // when themeId is 5, and the memo and list item methods fall back to
                        // theme6NumberTextColor.
                        memoTopImage = null;
                        memoBottomImage = null;
                        memoSelectImage = null;
                        recordSelectImage = null;
                        recordUnselectImage = null;
                        switchCloseImage = theme6SwitchClose;
                        switchOpenImage = theme6SwitchOpen;
                        addImage = theme6AddImage;
                        triangleImage = theme6Triangle;
                        arrowImage = theme6Arrow;
                        bottomTabImage = bottomImage = theme6Bottom;

                        int[][] states1 = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        tabTextColors = new ColorStateList(states1, new int[]{
                                theme6NumberTextColor,
                                theme6InputTextColor
                        });
                        break;
                    // This case reads fields 2 to 7, so the line needs at least 8 fields.
                    case "6":
                        theme7AccentColor = Color.parseColor(colors[2]);
                        theme7PressedTextColor = Color.parseColor(colors[3]);
                        theme7TextColor = Color.parseColor(colors[4]);
                        theme7MenuTextColor = Color.parseColor(colors[5]);
                        theme7RecordBackgroundColor = Color.parseColor(colors[6]);
                        theme7RecordTextColor = Color.parseColor(colors[7]);

                        theme7AddImage = theme_path + "/add_7.png";
                        theme7BottomTab = theme_path + "/theme_7_bottom_5.jpg";
                        theme7HotTabNormal = theme_path + "/hot_btn_bg_7.png";
                        theme7HotTabPress = theme_path + "/hot_btn_bg_press_7.png";
                        theme7AdvanceTabNormal = theme_path + "/advance_btn_bg_7.png";
                        theme7AdvanceTabPress = theme_path + "/advance_btn_bg_press_7.png";
                        theme7RecordTabNormal = theme_path + "/record_bg_7_normal.png";
                        theme7RecordTabSelect = theme_path + "/record_bg_7_select.png";
                        // Same existence check, on my_btn_bg_7.png, deciding both my-tab names.
                        File file9 = new File(theme_path + "/my_btn_bg_7.png");
                        if (file9.exists()) {
                            theme7MyTabNormal = theme_path + "/my_btn_bg_7.png";
                            theme7MyTabPress = theme_path + "/my_btn_bg_press_7.png";
                        } else {
                            theme7MyTabNormal = theme_path + "/setting_btn_bg_7.png";
                            theme7MyTabPress = theme_path + "/setting_btn_bg_press_7.png";
                        }
                        theme7SimpleTabNormal = theme_path + "/simple_btn_bg_7.png";
                        theme7SimpleTabPress = theme_path + "/simple_btn_bg_press_7.png";
                        theme7AddPress = theme_path + "/theme_7_add_press.png";
                        theme7AddUnpress = theme_path + "/theme_7_add_unpress.png";
                        theme7Arrow = theme_path + "/theme_7_arr.png";
                        theme7Background = theme_path + "/theme_7_background.jpg";
                        theme7Bottom = theme_path + "/theme_7_bottom.jpg";
                        theme7Del = theme_path + "/theme_7_del.png";
                        theme7DivPress = theme_path + "/theme_7_div_press.png";
                        theme7DivUnpress = theme_path + "/theme_7_div_unpress.png";
                        theme7EqualPress = theme_path + "/theme_7_equal_press.png";
                        theme7EqualScience = theme_path + "/theme_7_equal_science.png";
                        theme7EqualUnpress = theme_path + "/theme_7_equal_unpress.png";
                        theme7HistoryPress = theme_path + "/theme_7_history_press.png";
                        theme7HistoryUnpress = theme_path + "/theme_7_history_unpress.png";
                        theme7InUnpress = theme_path + "/theme_7_in_unpress.png";
                        theme7Input = theme_path + "/theme_7_input.png";
                        theme7LeftMenuPress = theme_path + "/theme_7_left_menu_press.png";
                        theme7LeftMenuUnpress = theme_path + "/theme_7_left_menu_unpress.png";
                        theme7MenuJoin = theme_path + "/theme_7_menu_join.png";
                        theme7MenuJoinScience = theme_path + "/theme_7_menu_join_science.png";
                        theme7MenuPress = theme_path + "/theme_7_menu_press.png";
                        theme7MenuUnpress = theme_path + "/theme_7_menu_unpress.png";
                        theme7MultiPress = theme_path + "/theme_7_multi_press.png";
                        theme7MultiUnpress = theme_path + "/theme_7_multi_unpress.png";
                        theme7NumberPress = theme_path + "/theme_7_number_press.png";
                        theme7NumberUnpress = theme_path + "/theme_7_number_unpress.png";
                        theme7OutPress = theme_path + "/theme_7_out_press.png";
                        theme7RightMenuPress = theme_path + "/theme_7_right_menu_press.png";
                        theme7RightMenuUnpress = theme_path + "/theme_7_right_menu_unpress.png";
                        theme7ScienceLeft = theme_path + "/theme_7_science_left.png";
                        theme7ScienceMiddle = theme_path + "/theme_7_science_middle.png";
                        theme7StdMiddle = theme_path + "/theme_7_std_midddle.png";
                        theme7SubPress = theme_path + "/theme_7_sub_press.png";
                        theme7SubUnpress = theme_path + "/theme_7_sub_unpress.png";
                        theme7SwitchClose = theme_path + "/theme_7_switch_close.png";
                        theme7SwitchOpen = theme_path + "/theme_7_switch_open.png";
                        theme7Triangle = theme_path + "/triangle_7.png";
                        theme7MultiFunction = theme_path + "/theme_7_multi_function.png";

                        simpleTabPress = theme7SimpleTabPress;
                        simpleTabNormal = theme7SimpleTabNormal;
                        recordTabNormal = theme7RecordTabNormal;
                        recordTabSelect = theme7RecordTabSelect;
                        advanceTabNormal = theme7AdvanceTabNormal;
                        advanceTabPress = theme7AdvanceTabPress;
                        myTabNormal = theme7MyTabNormal;
                        myTabPress = theme7MyTabPress;
                        hotTabNormal = theme7HotTabNormal;
                        hotTabPress = theme7HotTabPress;

                        // Built only in this case; applyTheme7PressTextColors and
                        // applyTheme7Science set it on buttons, which before any "6" load would
                        // receive null.
                        int[][] pressedStates = new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                        theme7PressTextColors = new ColorStateList(pressedStates, new int[]{
                                theme7PressedTextColor,
                                theme7TextColor
                        });
                        // Items use theme7AccentColor for text and theme7RecordBackgroundColor for
                        // fills, and dividers share the record background.
                        accentColor = theme7AccentColor;
                        textColor = theme7TextColor;
                        headerBackgroundColor = theme7RecordBackgroundColor;
                        headerTextColor = theme7TextColor;
                        itemBackgroundColor = theme7RecordBackgroundColor;
                        itemTextColor = theme7AccentColor;
                        itemDetailTextColor = theme7TextColor;
                        switchColor = theme7TextColor;
                        highlightColor = theme7AccentColor;
                        labelTextColor = theme7TextColor;
                        menuTextColor = theme7TextColor;
                        listTextColor = theme7TextColor;
                        dividerColor = theme7RecordBackgroundColor;
                        titleTextColor = theme7TextColor;
                        settingTextColor = theme7TextColor;
                        lineColor = 0;
                        footerColor = theme7RecordTextColor;

                        // Only the bottom memo image exists for this pack; bottomImage and
                        // bottomTabImage differ, the first used by applyBottomTabStyle and the
                        // second by applyBottomTabBackground.
                        memoTopImage = null;
                        memoBottomImage = theme7Background;
                        memoSelectImage = null;
                        recordSelectImage = null;
                        recordUnselectImage = null;
                        switchCloseImage = theme7SwitchClose;
                        switchOpenImage = theme7SwitchOpen;
                        addImage = theme7AddImage;
                        triangleImage = theme7Triangle;
                        arrowImage = theme7Arrow;
                        bottomImage = theme7Bottom;
                        bottomTabImage = theme7BottomTab;

                        // Checked tabs show theme7AccentColor and the others
                        // theme7PressedTextColor, checked spec first for the same first-match
                        // reason.
                        int[][] states2 = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        tabTextColors = new ColorStateList(states2, new int[]{
                                theme7AccentColor,
                                theme7PressedTextColor
                        });
                        break;
                    // This case reads fields 2 to 7, so the line needs at least 8 fields.
                    case "7":
                        theme8TabTextColor = Color.parseColor(colors[2]);
                        theme8PressedTextColor = Color.parseColor(colors[3]);
                        theme8TextColor = Color.parseColor(colors[4]);
                        theme8AccentColor = Color.parseColor(colors[5]);
                        theme8RecordBackgroundColor = Color.parseColor(colors[6]);
                        theme8RecordTextColor = Color.parseColor(colors[7]);

                        theme8AddImage = theme_path + "/add_8.png";
                        theme8BottomTab = theme_path + "/theme_8_bottom_5.png";
                        theme8HotTabNormal = theme_path + "/hot_btn_bg_8.png";
                        theme8HotTabPress = theme_path + "/hot_btn_bg_press_8.png";
                        theme8AdvanceTabNormal = theme_path + "/advance_btn_bg_8.png";
                        theme8AdvanceTabPress = theme_path + "/advance_btn_bg_press_8.png";
                        theme8RecordTabNormal = theme_path + "/record_bg_8_normal.png";
                        theme8RecordTabSelect = theme_path + "/record_bg_8_select.png";
                        File file5 = new File(theme_path + "/my_btn_bg_8.png");
                        if (file5.exists()) {
                            theme8MyTabNormal = theme_path + "/my_btn_bg_8.png";
                            theme8MyTabPress = theme_path + "/my_btn_bg_press_8.png";
                        } else {
                            theme8MyTabNormal = theme_path + "/setting_btn_bg_8.png";
                            theme8MyTabPress = theme_path + "/setting_btn_bg_press_8.png";
                        }

                        theme8MyTabNormal = theme_path + "/setting_btn_bg_8.png";
                        theme8MyTabPress = theme_path + "/setting_btn_bg_press_8.png";
                        theme8SimpleTabNormal = theme_path + "/simple_btn_bg_8.png";
                        theme8SimpleTabPress = theme_path + "/simple_btn_bg_press_8.png";
                        theme8Arrow = theme_path + "/theme_8_arr.png";
                        theme8Background = theme_path + "/theme_8_background.jpg";
                        theme8BaseUnpress = theme_path + "/theme_8_base_unpress.png";
                        theme8Bottom = theme_path + "/theme_8_bottom.png";
                        theme8Del = theme_path + "/theme_8_del.png";
                        theme8DelPress = theme_path + "/theme_8_del_press.png";
                        theme8Equal = theme_path + "/theme_8_equal.png";
                        theme8EqualScience = theme_path + "/theme_8_equal_science.png";
                        theme8FunctionPress = theme_path + "/theme_8_function_press.png";
                        theme8FunctionUnpress = theme_path + "/theme_8_function_unpress.png";
                        theme8HistoryPress = theme_path + "/theme_8_history_press.png";
                        theme8HistoryUnpress = theme_path + "/theme_8_history_unpress.png";
                        theme8Input = theme_path + "/theme_8_input.png";
                        theme8MenuClick = theme_path + "/theme_8_menu_click.png";
                        theme8MenuUnclick = theme_path + "/theme_8_menu_unclick.png";
                        theme8MiddleBackground = theme_path + "/theme_8_middle_background.png";
                        theme8NumberAdapter = theme_path + "/theme_8_number_adapter.png";
                        theme8NumberBackground = theme_path + "/theme_8_number_background.png";
                        theme8NumberBackgroundScience = theme_path + "/theme_8_number_background_science.png";
                        theme8NumberPress = theme_path + "/theme_8_number_press.png";
                        theme8BasePress = theme_path + "/theme_8_base_press.png";
                        theme8RecordSelect = theme_path + "/theme_8_record_select.png";
                        theme8RecordTop = theme_path + "/theme_8_record_top.png";
                        theme8RecordUnselect = theme_path + "/theme_8_record_unselect.png";
                        theme8SwitchClose = theme_path + "/theme_8_switch_close.png";
                        theme8SwitchOpen = theme_path + "/theme_8_switch_open.png";
                        theme8Triangle = theme_path + "/triangle_8.png";
                        theme8MultiFunction = theme_path + "/theme_8_multi_function.png";

                        simpleTabPress = theme8SimpleTabPress;
                        simpleTabNormal = theme8SimpleTabNormal;
                        recordTabNormal = theme8RecordTabNormal;
                        recordTabSelect = theme8RecordTabSelect;
                        advanceTabNormal = theme8AdvanceTabNormal;
                        advanceTabPress = theme8AdvanceTabPress;
                        myTabNormal = theme8MyTabNormal;
                        myTabPress = theme8MyTabPress;
                        hotTabNormal = theme8HotTabNormal;
                        hotTabPress = theme8HotTabPress;

                        // The two lists share the pressed color and differ only in the default:
                        // theme8TextColor for theme8PressTextColors, theme8AccentColor for
                        // theme8AccentPressTextColors, which applyTheme8Standard sets on one
                        // button.
                        int[][] pressedStates3 = new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                        theme8PressTextColors = new ColorStateList(pressedStates3, new int[]{
                                theme8PressedTextColor,
                                theme8TextColor
                        });
                        int[][] pressedStates4 = new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        };
                        theme8AccentPressTextColors = new ColorStateList(pressedStates4, new int[]{
                                theme8PressedTextColor,
                                theme8AccentColor
                        });
                        // headerBackgroundColor and lineColor are 0 (transparent), and dividers
                        // reuse the record background color.
                        accentColor = theme8AccentColor;
                        textColor = theme8TextColor;
                        headerBackgroundColor = 0;
                        headerTextColor = theme8TextColor;
                        itemBackgroundColor = theme8RecordBackgroundColor;
                        itemTextColor = theme8TextColor;
                        itemDetailTextColor = theme8TextColor;
                        switchColor = theme8TextColor;
                        highlightColor = theme8AccentColor;
                        labelTextColor = theme8TextColor;
                        menuTextColor = theme8TextColor;
                        listTextColor = theme8TextColor;
                        dividerColor = theme8RecordBackgroundColor;
                        titleTextColor = theme8TextColor;
                        settingTextColor = theme8TextColor;
                        lineColor = 0;
                        footerColor = theme8RecordTextColor;

                        // The only pack that sets the record images, so applyThemeDrawables
                        // decodes real record drawables only after this case or after
                        // theme_color_other.txt.
                        memoTopImage = theme8RecordTop;
                        memoBottomImage = theme8Background;
                        memoSelectImage = null;
                        recordSelectImage = theme8RecordSelect;
                        recordUnselectImage = theme8RecordUnselect;
                        switchCloseImage = theme8SwitchClose;
                        switchOpenImage = theme8SwitchOpen;
                        addImage = theme8AddImage;
                        triangleImage = theme8Triangle;
                        arrowImage = theme8Arrow;
                        bottomImage = theme8Bottom;
                        bottomTabImage = theme8BottomTab;

                        // Checked tabs show theme8PressedTextColor and the others
                        // theme8TabTextColor.
                        int[][] states3 = new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        };
                        tabTextColors = new ColorStateList(states3, new int[]{
                                theme8PressedTextColor,
                                theme8TabTextColor
                        });
                        break;
                }
            }
        }

        // Read for any themeId of 4 or more, even when theme_color.txt is missing or its id
        // matched no case. It is applied after the switch, so its values replace the shared colors
        // and images the pack set; the pack-specific fields stay as they are.
        File file3 = new File(theme_path + "/theme_color_other.txt");
        if (file3.exists()) {
            String content = readFileText(theme_path + "/theme_color_other.txt");
            if (!TextUtils.isEmpty(content)) {
                // String.split drops trailing empty strings, so "a,b," yields two fields; a
                // trailing comma does not push the count past 19.
                String[] opts = content.split(",");
                // Exactly 19 fields: 0 to 16 are the shared colors in the order assigned below, 17
                // and 18 the checked and unchecked tab label colors. Any other count skips the
                // whole file, images included, and an unreadable color throws
                // IllegalArgumentException midway.
                if (opts.length == 19) {
                    accentColor = Color.parseColor(opts[0]);
                    textColor = Color.parseColor(opts[1]);
                    headerBackgroundColor = Color.parseColor(opts[2]);
                    headerTextColor = Color.parseColor(opts[3]);
                    itemBackgroundColor = Color.parseColor(opts[4]);
                    itemTextColor = Color.parseColor(opts[5]);
                    itemDetailTextColor = Color.parseColor(opts[6]);
                    switchColor = Color.parseColor(opts[7]);
                    highlightColor = Color.parseColor(opts[8]);
                    labelTextColor = Color.parseColor(opts[9]);
                    menuTextColor = Color.parseColor(opts[10]);
                    listTextColor = Color.parseColor(opts[11]);
                    dividerColor = Color.parseColor(opts[12]);
                    titleTextColor = Color.parseColor(opts[13]);
                    settingTextColor = Color.parseColor(opts[14]);
                    lineColor = Color.parseColor(opts[15]);
                    footerColor = Color.parseColor(opts[16]);

                    // These generic names carry no pack number and are not checked for existence;
                    // only applyBottomTabBackground checks its file before decoding.
                    memoTopImage = theme_path + "/memo_top_img.png";
                    memoBottomImage = theme_path + "/memo_bottom_img.jpg";
                    memoSelectImage = theme_path + "/memo_select_img.png";

                    recordSelectImage = theme_path + "/theme_record_select.png";
                    recordUnselectImage = theme_path + "/theme_record_unselect.png";

                    switchCloseImage = theme_path + "/theme_switch_close.png";
                    switchOpenImage = theme_path + "/theme_switch_open.png";

                    addImage = theme_path + "/add.png";
                    triangleImage = theme_path + "/triangle.png";
                    arrowImage = theme_path + "/theme_arr.png";
                    bottomImage = theme_path + "/theme_bottom.png";
                    bottomTabImage = theme_path + "/theme_bottom_5.png";
                    int[][] states2 = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    };
                    tabTextColors = new ColorStateList(states2, new int[]{
                            Color.parseColor(opts[17]),
                            Color.parseColor(opts[18])
                    });
                }
            }
        }
    }

    /**
     * Only a pressed state is added, so when the key is not pressed no state matches and the
     * background draws nothing; the key shows its pressed image only while touched.
     */
    private static StateListDrawable theme5TopButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme5TopPress));
        return sg;
    }

    /**
     * Solid theme6NumberTextColor fill while pressed and nothing otherwise; the color is read when
     * the drawable is built, so a later load does not change existing instances.
     */
    private static StateListDrawable theme6PressedBackground(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(theme6NumberTextColor));
        return sg;
    }

    /**
     * Same pressed-only fill with theme7AccentColor.
     */
    private static StateListDrawable theme7PressedBackground(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(theme7AccentColor));
        return sg;
    }

    /**
     * Same pressed-only fill with theme8RecordBackgroundColor.
     */
    private static StateListDrawable theme8PressedBackground(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(theme8RecordBackgroundColor));
        return sg;
    }

    /**
     * Generic record tab: uses the recordTab fields set by the last load, checked image first so
     * the empty state does not shadow it.
     */
    private static StateListDrawable recordTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, recordTabSelect));
        sg.addState(new int[]{}, loadDrawable(context, recordTabNormal));
        return sg;
    }

    /**
     * Reads the "5" pack fields directly, whatever pack is current, so its paths are null unless
     * that pack was loaded at some point.
     */
    private static StateListDrawable theme6RecordTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme6RecordTabSelect));
        sg.addState(new int[]{}, loadDrawable(context, theme6RecordTabNormal));
        return sg;
    }

    /**
     * Record tab of the "6" pack, checked image first.
     */
    private static StateListDrawable theme7RecordTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme7RecordTabSelect));
        sg.addState(new int[]{}, loadDrawable(context, theme7RecordTabNormal));
        return sg;
    }

    /**
     * Record tab of the "7" pack, checked image first.
     */
    private static StateListDrawable theme8RecordTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme8RecordTabSelect));
        sg.addState(new int[]{}, loadDrawable(context, theme8RecordTabNormal));
        return sg;
    }

    /**
     * Generic my tab: the myTab paths already carry the choice between my_btn and setting_btn
     * files made during the load.
     */
    private static StateListDrawable myTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, myTabPress));
        sg.addState(new int[]{}, loadDrawable(context, myTabNormal));
        return sg;
    }

    /**
     * My tab of the "5" pack read from its own fields.
     */
    private static StateListDrawable theme6MyTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme6MyTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6MyTabNormal));
        return sg;
    }

    /**
     * My tab of the "6" pack read from its own fields.
     */
    private static StateListDrawable theme7MyTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme7MyTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7MyTabNormal));
        return sg;
    }

    /**
     * My tab of the "7" pack read from its own fields.
     */
    private static StateListDrawable theme8MyTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme8MyTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8MyTabNormal));
        return sg;
    }

    /**
     * Generic simple tab for applyBottomTabStyle and id 0 of applyTabIcon.
     */
    private static StateListDrawable simpleTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, simpleTabPress));
        sg.addState(new int[]{}, loadDrawable(context, simpleTabNormal));
        return sg;
    }

    /**
     * Simple tab of the "5" pack, checked image first.
     */
    private static StateListDrawable theme6SimpleTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme6SimpleTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6SimpleTabNormal));
        return sg;
    }

    /**
     * Simple tab of the "6" pack, checked image first.
     */
    private static StateListDrawable theme7SimpleTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme7SimpleTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7SimpleTabNormal));
        return sg;
    }

    /**
     * Simple tab of the "7" pack, checked image first.
     */
    private static StateListDrawable theme8SimpleTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme8SimpleTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8SimpleTabNormal));
        return sg;
    }

    /**
     * Addition key of the "4" pack; both keypads set operator text color alongside it.
     */
    private static StateListDrawable theme5AddButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme5AddPress));
        sg.addState(new int[]{}, loadDrawable(context, theme5AddUnpress));
        return sg;
    }

    /**
     * Division key of the "4" pack, pressed image first.
     */
    private static StateListDrawable theme5DivButton(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, theme5DivPress));
        sg.addState(new int[]{}, loadDrawable(context, theme5DivUnpress));
        return sg;
    }

    /**
     * Advance tab of the "6" pack, checked image first.
     */
    private static StateListDrawable theme7AdvanceTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme7AdvanceTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7AdvanceTabNormal));
        return sg;
    }

    /**
     * Advance tab of the "7" pack, checked image first.
     */
    private static StateListDrawable theme8AdvanceTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme8AdvanceTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8AdvanceTabNormal));
        return sg;
    }

    /**
     * Hot tab of the "5" pack, checked image first.
     */
    private static StateListDrawable theme6HotTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme6HotTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6HotTabNormal));
        return sg;
    }

    /**
     * Generic hot tab, given to button3 in applyBottomTabStyle and to id 3 in applyTabIcon.
     */
    private static StateListDrawable hotTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, hotTabPress));
        sg.addState(new int[]{}, loadDrawable(context, hotTabNormal));
        return sg;
    }

    /**
     * Hot tab of the "6" pack, checked image first.
     */
    private static StateListDrawable theme7HotTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme7HotTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme7HotTabNormal));
        return sg;
    }

    /**
     * Puts the list file under the external storage root when it is mounted, otherwise under "/";
     * with root "/storage/emulated/0" the result is "/storage/emulated/0/.sys/system/cal/sys.txt".
     * All file-based backup methods go through this path.
     */
    private static String getSysFilePath() {
        String srcPath = "/";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            srcPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return srcPath + ".sys/system/cal/sys.txt";
    }

    /**
     * Does nothing for an empty id. Otherwise passes the id to AccountManager.appendThemeId and
     * appends it to the syncService preference with the "&=&" separator, with no duplicate check.
     */
    public static void addThemeRecord(Context context, String theme) {
        if (TextUtils.isEmpty(theme)) return;
        AccountManager accountManager = new AccountManager(context);
        accountManager.appendThemeId(theme);
        SharedPreferences sp = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        String sysStr = sp.getString("syncService", "");
        if (!TextUtils.isEmpty(sysStr)) {
            // With "a" stored and theme "b" the preference becomes "a&=&b"; with nothing stored it
            // becomes just "b".
            sysStr += "&=&" + theme;
        } else {
            sysStr = theme;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("syncService", sysStr);
        // Setting init here also switches backupTheme and loadBackupThemes to the preference
        // branch on their next call.
        editor.putBoolean("init", true);
        editor.apply();
    }

    /**
     * Uses the shared triangle path from the last load, which theme_color_other.txt may have
     * replaced.
     */
    public static void applyTriangleImage(Context context, ImageView view) {
        view.setImageDrawable(loadDrawable(context, triangleImage));
    }

    /**
     * Chooses one tab image by id: 0 simple, 1 advance, 2 record, 3 hot, 4 my; any other value
     * leaves the button's drawables unchanged.
     */
    public static void applyTabIcon(Context context, int themeId, RadioButton equation) {
        switch (themeId) {
            case 0:
                equation.setCompoundDrawablesWithIntrinsicBounds(null, simpleTab(context), null, null);
                break;
            case 1:
                equation.setCompoundDrawablesWithIntrinsicBounds(null, advanceTab(context), null, null);
                break;
            case 2:
                equation.setCompoundDrawablesWithIntrinsicBounds(null, recordTab(context), null, null);
                break;
            case 3:
                equation.setCompoundDrawablesWithIntrinsicBounds(null, hotTab(context), null, null);
                break;
            case 4:
                equation.setCompoundDrawablesWithIntrinsicBounds(null, myTab(context), null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the pack id from field 0 of theme_color.txt in the directory of priority, or 0 when
     * any check fails. The directory's theme_unique_id.txt must be non-empty and appear in the id
     * list, and either a backup file with content must exist or AccountManager.isLoggedIn must be
     * true.
     */
    public static int getThemeId(Context context, int priority) {
        String theme_path = getThemeDir(context, priority);
        File file = new File(theme_path + "/theme_color.txt");
        int themeId = 0;
        if (file.exists()) {
            // With a backup the list is the file ids plus AccountManager.getThemeIds;
            // getSysThemeList returns a growable ArrayList, so addAll works on it.
            boolean hasBackup = hasBackupTheme();
            ArrayList<String> uniqueIds;
            if (hasBackup) {
                uniqueIds = getSysThemeList();
                uniqueIds.addAll(new AccountManager(context).getThemeIds());
            } else {
                uniqueIds = new AccountManager(context).getThemeIds();
            }
            // Compared exactly as read, without trimming, so a trailing newline in the file makes
            // contains fail; a missing file reads as "".
            String uniqueId = readFileText(theme_path + "/theme_unique_id.txt");

            if ((hasBackup || AccountManager.isLoggedIn(context)) && !TextUtils.isEmpty(uniqueId) && uniqueIds.contains(uniqueId)) {
                String themeLine = readFileText(theme_path + "/theme_color.txt");
                if (!TextUtils.isEmpty(themeLine)) {
                    String[] colors = themeLine.split(",");
                    try {
                        // A non-numeric field is caught and the result stays 0.
                        themeId = Integer.parseInt(colors[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return themeId;
    }

    /**
     * Returns the file list with the separator turned into commas, so "a&=&b" gives "a,b";
     * replaceAll takes a regex, and "&=&" has no regex metacharacters, so it matches literally.
     * Missing or empty file gives null.
     */
    public static String readBackupThemeString() {
        String sysPath = ThemeHelper.getSysFilePath();
        File sysFile = new File(sysPath);
        if (sysFile.exists()) {
            String sysStr = ThemeHelper.readFileText(sysPath);
            if (!TextUtils.isEmpty(sysStr)) {
                return sysStr.replaceAll("&=&", ",");
            }
        }
        return null;
    }

    /**
     * 备份主题
     */
    public static void backupTheme(Context context, String theme) {

        // Does nothing for an empty id; otherwise the id is appended with no duplicate check, so
        // stored "a&=&b" plus "c" becomes "a&=&b&=&c".
        if (TextUtils.isEmpty(theme))
            return;

        SharedPreferences sp = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        String sysPath;
        File sysFile;
        String sysStr;

        // Without init the file is the source: an existing file's content is placed before the new
        // id, and the result goes to both the preference and the file.
        if (!sp.getBoolean("init", false)) {

            sysPath = ThemeHelper.getSysFilePath();
            sysFile = new File(sysPath);
            if (sysFile.exists()) {
                sysStr = ThemeHelper.readFileText(sysPath);
                if (!TextUtils.isEmpty(sysStr)) {
                    theme = sysStr + "&=&" + theme;
                }
                // Written even when the file was empty, in which case the preference holds just
                // the new id.
                sp.edit().putString("backupTheme", theme).apply();

                ThemeHelper.writeTextToFile(theme, sysPath);
            } else {

                // Cuts the path at its last slash to get the directory and creates it; the results
                // of mkdirs and createNewFile are not checked, and writeTextToFile below creates
                // the directory again if it is still missing.
                sysStr = sysPath.substring(0, sysPath.lastIndexOf("/"));
                sysFile = new File(sysStr);
                if (!sysFile.exists() || !sysFile.isDirectory()) {
                    sysFile.mkdirs();
                }

                sysPath = sysStr;
                sysStr = sysPath + "/sys.txt";

                sysFile = new File(sysStr);
                if (!sysFile.exists() || !sysFile.isFile()) {
                    try {
                        sysFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                sp.edit().putString("backupTheme", theme).apply();

                ThemeHelper.writeTextToFile(theme, sysStr);
            }
            // init is set after either path, so every later call takes the preference branch.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("init", true);
            editor.apply();
        } else {

            // After init only the preference is merged; the file's own content is replaced by the
            // preference value plus the new id, so ids present only in the file are not kept.
            String backupTheme = sp.getString("backupTheme", "");
            if (!TextUtils.isEmpty(backupTheme)) {
                theme = backupTheme + "&=&" + theme;
            }
            sp.edit().putString("backupTheme", theme).apply();

            sysPath = ThemeHelper.getSysFilePath();
            ThemeHelper.writeTextToFile(theme, sysPath);
        }
    }

    /**
     * Only for ids above 3, and only when bottomTabImage is non-empty and the file exists;
     * otherwise the group keeps its current background.
     */
    public static void applyBottomTabBackground(Context context, int themeId, RadioGroup bottom_tab) {
        if (themeId > 3 && !TextUtils.isEmpty(bottomTabImage) && new File(bottomTabImage).exists()) {
            bottom_tab.setBackgroundDrawable(loadDrawable(context, bottomTabImage));
        }
    }

    /**
     * Paints the standard keypad of the "4" pack and reads only theme5 fields, so that pack must
     * have been loaded. Each view gets its own drawable from a separate helper call, since a
     * Drawable keeps a single callback.
     */
    public static void applyTheme5Standard(Context context, PercentRelativeLayout layout, TextView view,
            TextView view1, ImageView view2, ImageView view3, LinearLayout layout1, Button button, Button button1,
            Button button2, Button button3, ImageView view4, Button button4, RelativeLayout layout2, TextView view5,
            Button button5, Button button6, Button button7, Button button8, Button button9, Button button10,
            Button button11, Button button12, Button button13, Button button14, Button button15, Button button16,
            Button button17, Button button18, Button button19, Button button20, Button button21, TextView view6,
            FrameLayout layout3, FrameLayout layout4, FrameLayout layout5, FrameLayout layout6, FrameLayout layout7,
            FrameLayout layout8, FrameLayout layout9, FrameLayout layout10, FrameLayout layout11,
            FrameLayout layout12, FrameLayout layout13, FrameLayout layout14, FrameLayout layout15,
            FrameLayout layout16, FrameLayout layout17, FrameLayout layout18, FrameLayout layout19,
            FrameLayout layout20, FrameLayout layout21) {
        // Background color first, then the two display texts in primary and secondary colors, then
        // fixed images for the image views and the top strip.
        layout.setBackgroundColor(theme5BackgroundColor);
        view.setTextColor(theme5PrimaryTextColor);
        view1.setTextColor(theme5SecondaryTextColor);
        view2.setImageDrawable(loadDrawable(context, theme5Multi));
        view3.setImageDrawable(loadDrawable(context, theme5PartBackground));
        layout1.setBackgroundDrawable(loadDrawable(context, theme5Up));
        // The first four buttons share the top-button background and top text color; button4
        // differs only by using the operator color.
        button.setBackgroundDrawable(theme5TopButton(context));
        button.setTextColor(theme5TopTextColor);
        button1.setBackgroundDrawable(theme5TopButton(context));
        button1.setTextColor(theme5TopTextColor);
        button2.setBackgroundDrawable(theme5TopButton(context));
        button2.setTextColor(theme5TopTextColor);
        button3.setBackgroundDrawable(theme5TopButton(context));
        button3.setTextColor(theme5TopTextColor);
        view4.setImageDrawable(loadDrawable(context, theme5Clear));
        button4.setBackgroundDrawable(theme5TopButton(context));
        button4.setTextColor(theme5OperatorTextColor);
        layout2.setBackgroundDrawable(theme5TopButton(context));
        // view5 gets the delete image as a plain background without a pressed state.
        view5.setBackgroundDrawable(loadDrawable(context, theme5Del));
        button5.setBackgroundDrawable(theme5TopButton(context));
        button5.setTextColor(theme5FunctionTextColor);
        // The keys alternate by column: number keys use the top-button background and number
        // color, while the operator keys button6, button10, button14 and button18 use their own
        // pressed images and the operator color.
        button6.setBackgroundDrawable(theme5DivButton(context));
        button6.setTextColor(theme5OperatorTextColor);
        button7.setBackgroundDrawable(theme5TopButton(context));
        button7.setTextColor(theme5NumberTextColor);
        button8.setBackgroundDrawable(theme5TopButton(context));
        button8.setTextColor(theme5NumberTextColor);
        button9.setBackgroundDrawable(theme5TopButton(context));
        button9.setTextColor(theme5NumberTextColor);
        button10.setBackgroundDrawable(theme5MultiButton(context));
        button10.setTextColor(theme5OperatorTextColor);
        button11.setBackgroundDrawable(theme5TopButton(context));
        button11.setTextColor(theme5NumberTextColor);
        button12.setBackgroundDrawable(theme5TopButton(context));
        button12.setTextColor(theme5NumberTextColor);
        button13.setBackgroundDrawable(theme5TopButton(context));
        button13.setTextColor(theme5NumberTextColor);
        button14.setBackgroundDrawable(theme5SubButton(context));
        button14.setTextColor(theme5OperatorTextColor);
        button15.setBackgroundDrawable(theme5TopButton(context));
        button15.setTextColor(theme5NumberTextColor);
        button16.setBackgroundDrawable(theme5TopButton(context));
        button16.setTextColor(theme5NumberTextColor);
        button17.setBackgroundDrawable(theme5TopButton(context));
        button17.setTextColor(theme5NumberTextColor);
        button18.setBackgroundDrawable(theme5AddButton(context));
        button18.setTextColor(theme5OperatorTextColor);
        button19.setBackgroundDrawable(theme5TopButton(context));
        button19.setTextColor(theme5NumberTextColor);
        button20.setBackgroundDrawable(theme5TopButton(context));
        button20.setTextColor(theme5NumberTextColor);
        // The equals key gets a single static image with no pressed state.
        button21.setBackgroundDrawable(loadDrawable(context, theme5EqualStd));
        view6.setTextColor(theme5ExpressionTextColor);
        // The nineteen FrameLayouts all take theme5LineColor as a solid fill.
        layout3.setBackgroundColor(theme5LineColor);
        layout4.setBackgroundColor(theme5LineColor);
        layout5.setBackgroundColor(theme5LineColor);
        layout6.setBackgroundColor(theme5LineColor);
        layout7.setBackgroundColor(theme5LineColor);
        layout8.setBackgroundColor(theme5LineColor);
        layout9.setBackgroundColor(theme5LineColor);
        layout10.setBackgroundColor(theme5LineColor);
        layout11.setBackgroundColor(theme5LineColor);
        layout12.setBackgroundColor(theme5LineColor);
        layout13.setBackgroundColor(theme5LineColor);
        layout14.setBackgroundColor(theme5LineColor);
        layout15.setBackgroundColor(theme5LineColor);
        layout16.setBackgroundColor(theme5LineColor);
        layout17.setBackgroundColor(theme5LineColor);
        layout18.setBackgroundColor(theme5LineColor);
        layout19.setBackgroundColor(theme5LineColor);
        layout20.setBackgroundColor(theme5LineColor);
        layout21.setBackgroundColor(theme5LineColor);
    }

    /**
     * Returns a new ArrayList of the ids in the external file, or an empty one when the file is
     * missing or empty; the caller may add to it.
     */
    public static ArrayList<String> getSysThemeList() {
        ArrayList<String> uniqueIds = new ArrayList<>();
        String sysPath = ThemeHelper.getSysFilePath();
        File sysFile = new File(sysPath);
        if (sysFile.exists()) {
            String sysStr = ThemeHelper.readFileText(sysPath);
            if (!TextUtils.isEmpty(sysStr)) {
                // Arrays.asList is fixed-size, so it is copied into the ArrayList, which lets
                // getThemeId append account ids afterwards.
                uniqueIds.addAll(Arrays.asList(sysStr.split("&=&")));
            }
        }
        return uniqueIds;
    }

    /**
     * Pressed-only image drawable: when not pressed no state matches and nothing is drawn.
     */
    private static StateListDrawable pressedImageDrawable(Context context, String imagePath) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(context, imagePath));
        return sg;
    }

    /**
     * Advance tab of the "5" pack, checked image first.
     */
    private static StateListDrawable theme6AdvanceTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme6AdvanceTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme6AdvanceTabNormal));
        return sg;
    }

    /**
     * Removes only the file; the preferences are untouched, so after init the next
     * loadBackupThemes writes the preference list back to the file.
     */
    public static void deleteSysFile() {
        File file = new File(getSysFilePath());
        if (file.exists()) {
            try {
                // The boolean result of delete is discarded, so a failed delete goes unnoticed.
                file.delete();
            } catch (Exception e) {}
        }
    }

    /**
     * Paints the standard keypad of the "5" pack from theme6 fields only. Keys come in ImageView
     * and Button pairs: the ImageView receives the state image and the Button only a text color,
     * except the menu buttons and the equals button, which get backgrounds.
     */
    public static void applyTheme6Standard(Context context, View view, View view1, View view2, TextView view3,
            TextView view4, ImageView view5, Button button, Button button1, Button button2, Button button3,
            ImageView view6, Button button4, ImageView view7, TextView view8, ImageView view9, Button button5,
            ImageView view10, Button button6, ImageView view11, Button button7, ImageView view12, Button button8,
            ImageView view13, Button button9, ImageView view14, Button button10, ImageView view15, Button button11,
            ImageView view16, Button button12, ImageView view17, Button button13, ImageView view18, Button button14,
            ImageView view19, Button button15, ImageView view20, Button button16, ImageView view21, Button button17,
            ImageView view22, Button button18, ImageView view23, Button button19, ImageView view24, Button button20,
            Button button21, TextView view25, View view26, View view27, View view28, View view29, View view30,
            View view31, View view32, View view33, View view34, View view35, View view36, View view37, View view38,
            View view39, View view40, View view41, View view42, View view43, View view44, View view45, View view46,
            View view47) {
        // Solid top and panel colors, the input background image, and input text color for both
        // display texts.
        view.setBackgroundColor(theme6TopColor);
        view1.setBackgroundColor(theme6PanelColor);
        view2.setBackgroundDrawable(loadDrawable(context, theme6InputBackground));
        view3.setTextColor(theme6InputTextColor);
        view4.setTextColor(theme6InputTextColor);
        view5.setImageDrawable(loadDrawable(context, theme6MultiFunction));
        button.setBackgroundDrawable(theme6MenuButton(context));
        button.setTextColor(theme6MenuTextColor);
        button1.setBackgroundDrawable(theme6MenuButton(context));
        button1.setTextColor(theme6MenuTextColor);
        button2.setBackgroundDrawable(theme6MenuButton(context));
        button2.setTextColor(theme6MenuTextColor);
        button3.setBackgroundDrawable(theme6MenuButton(context));
        button3.setTextColor(theme6MenuTextColor);
        // Each key gets the function or number state image by position, and the paired Button the
        // matching function or number text color.
        view6.setImageDrawable(theme6FunctionButton(context));
        button4.setTextColor(theme6NumberTextColor);
        view7.setImageDrawable(theme6FunctionButton(context));
        view8.setBackgroundDrawable(loadDrawable(context, theme6Del));
        view9.setImageDrawable(theme6FunctionButton(context));
        button5.setTextColor(theme6FunctionTextColor);
        view10.setImageDrawable(theme6FunctionButton(context));
        button6.setTextColor(theme6FunctionTextColor);
        view11.setImageDrawable(theme6NumberButton(context));
        button7.setTextColor(theme6NumberTextColor);
        view12.setImageDrawable(theme6NumberButton(context));
        button8.setTextColor(theme6NumberTextColor);
        view13.setImageDrawable(theme6NumberButton(context));
        button9.setTextColor(theme6NumberTextColor);
        view14.setImageDrawable(theme6FunctionButton(context));
        button10.setTextColor(theme6FunctionTextColor);
        view15.setImageDrawable(theme6NumberButton(context));
        button11.setTextColor(theme6NumberTextColor);
        view16.setImageDrawable(theme6NumberButton(context));
        button12.setTextColor(theme6NumberTextColor);
        view17.setImageDrawable(theme6NumberButton(context));
        button13.setTextColor(theme6NumberTextColor);
        view18.setImageDrawable(theme6FunctionButton(context));
        button14.setTextColor(theme6FunctionTextColor);
        view19.setImageDrawable(theme6NumberButton(context));
        button15.setTextColor(theme6NumberTextColor);
        view20.setImageDrawable(theme6NumberButton(context));
        button16.setTextColor(theme6NumberTextColor);
        view21.setImageDrawable(theme6NumberButton(context));
        button17.setTextColor(theme6NumberTextColor);
        view22.setImageDrawable(theme6FunctionButton(context));
        button18.setTextColor(theme6FunctionTextColor);
        view23.setImageDrawable(theme6NumberButton(context));
        button19.setTextColor(theme6NumberTextColor);
        view24.setImageDrawable(theme6NumberButton(context));
        button20.setTextColor(theme6NumberTextColor);
        button21.setBackgroundDrawable(theme6EqualButton(context));
        view25.setTextColor(theme6MenuTextColor);
        // Separator views: three short vertical lines, then repeated groups of one horizontal and
        // three long vertical lines; each view decodes the line file again.
        view26.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view27.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view28.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view29.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontal));
        view30.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view31.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view32.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view33.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontal));
        view34.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view35.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view36.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view37.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontal));
        view38.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view39.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view40.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view41.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontal));
        view42.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view43.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view44.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view45.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontal));
        view46.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view47.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
    }

    /**
     * Paints the standard keypad of the "6" pack from theme7 fields. The menu row uses the left,
     * middle and right menu drawables with theme7MenuTextColor, and the operator keys button6,
     * button10, button14 and button18 get only a background.
     */
    public static void applyTheme7Standard(Context context, View view, View view1, TextView view2, TextView view3,
            ImageView view4, View view5, Button button, Button button1, Button button2, Button button3,
            Button button4, RelativeLayout layout, TextView view6, Button button5, Button button6, Button button7,
            Button button8, Button button9, Button button10, Button button11, Button button12, Button button13,
            Button button14, Button button15, Button button16, Button button17, Button button18, Button button19,
            Button button20, Button button21, TextView view7, View view8, View view9, View view10) {
        view.setBackgroundDrawable(loadDrawable(context, theme7Background));
        view1.setBackgroundDrawable(loadDrawable(context, theme7Input));
        view2.setTextColor(theme7TextColor);
        view3.setTextColor(theme7AccentColor);
        view4.setImageDrawable(loadDrawable(context, theme7MultiFunction));
        view5.setBackgroundDrawable(loadDrawable(context, theme7StdMiddle));
        button.setBackgroundDrawable(theme7LeftMenuButton(context));
        button.setTextColor(theme7MenuTextColor);
        button1.setBackgroundDrawable(theme7MenuButton(context));
        button1.setTextColor(theme7MenuTextColor);
        button2.setBackgroundDrawable(theme7MenuButton(context));
        button2.setTextColor(theme7MenuTextColor);
        button3.setBackgroundDrawable(theme7RightMenuButton(context));
        button3.setTextColor(theme7MenuTextColor);
        // button4, layout and button5 share the out-button drawable; button4 takes the accent
        // color and button5 the normal text color.
        button4.setBackgroundDrawable(theme7OutButton(context));
        button4.setTextColor(theme7AccentColor);
        layout.setBackgroundDrawable(theme7OutButton(context));
        view6.setBackgroundDrawable(loadDrawable(context, theme7Del));
        button5.setBackgroundDrawable(theme7OutButton(context));
        button5.setTextColor(theme7TextColor);
        button6.setBackgroundDrawable(theme7DivButton(context));
        button7.setBackgroundDrawable(theme7NumberButton(context));
        button7.setTextColor(theme7TextColor);
        button8.setBackgroundDrawable(theme7NumberButton(context));
        button8.setTextColor(theme7TextColor);
        button9.setBackgroundDrawable(theme7NumberButton(context));
        button9.setTextColor(theme7TextColor);
        button10.setBackgroundDrawable(theme7MultiButton(context));
        button11.setBackgroundDrawable(theme7NumberButton(context));
        button11.setTextColor(theme7TextColor);
        button12.setBackgroundDrawable(theme7NumberButton(context));
        button12.setTextColor(theme7TextColor);
        button13.setBackgroundDrawable(theme7NumberButton(context));
        button13.setTextColor(theme7TextColor);
        button14.setBackgroundDrawable(theme7SubButton(context));
        button15.setBackgroundDrawable(theme7NumberButton(context));
        button15.setTextColor(theme7TextColor);
        button16.setBackgroundDrawable(theme7NumberButton(context));
        button16.setTextColor(theme7TextColor);
        button17.setBackgroundDrawable(theme7NumberButton(context));
        button17.setTextColor(theme7TextColor);
        button18.setBackgroundDrawable(theme7AddButton(context));
        button19.setBackgroundDrawable(theme7NumberButton(context));
        button19.setTextColor(theme7TextColor);
        button20.setBackgroundDrawable(theme7NumberButton(context));
        button20.setTextColor(theme7TextColor);
        button21.setBackgroundDrawable(theme7EqualButton(context));
        view7.setTextColor(theme7TextColor);
        // The three join views all get the same menu join image.
        view8.setBackgroundDrawable(loadDrawable(context, theme7MenuJoin));
        view9.setBackgroundDrawable(loadDrawable(context, theme7MenuJoin));
        view10.setBackgroundDrawable(loadDrawable(context, theme7MenuJoin));
    }

    /**
     * Paints the standard keypad of the "7" pack from theme8 fields. Most keys are ImageView and
     * Button pairs where the ImageView gets a number or base state image and the Button
     * theme8TextColor.
     */
    public static void applyTheme8Standard(Context context, View view, View view1, TextView view2, TextView view3,
            ImageView view4, View view5, Button button, Button button1, Button button2, Button button3, View view6,
            Button button4, RelativeLayout layout, TextView view7, Button button5, Button button6, ImageView view8,
            Button button7, ImageView view9, Button button8, ImageView view10, Button button9, ImageView view11,
            Button button10, ImageView view12, Button button11, ImageView view13, Button button12, ImageView view14,
            Button button13, ImageView view15, Button button14, ImageView view16, Button button15, ImageView view17,
            Button button16, ImageView view18, Button button17, ImageView view19, Button button18, ImageView view20,
            Button button19, ImageView view21, Button button20, Button button21, TextView view22) {
        view.setBackgroundDrawable(loadDrawable(context, theme8Background));
        view1.setBackgroundDrawable(loadDrawable(context, theme8Input));
        view2.setTextColor(theme8TextColor);
        view3.setTextColor(theme8TextColor);
        view4.setImageDrawable(loadDrawable(context, theme8MultiFunction));
        view5.setBackgroundDrawable(loadDrawable(context, theme8NumberBackground));
        button.setBackgroundDrawable(theme8MenuButton(context));
        button.setTextColor(theme8TextColor);
        button1.setBackgroundDrawable(theme8MenuButton(context));
        button1.setTextColor(theme8TextColor);
        button2.setBackgroundDrawable(theme8MenuButton(context));
        button2.setTextColor(theme8TextColor);
        button3.setBackgroundDrawable(theme8MenuButton(context));
        button3.setTextColor(theme8TextColor);
        view6.setBackgroundDrawable(loadDrawable(context, theme8MiddleBackground));
        // button4 uses the accent press list, and button5 and button6 the plain press list; these
        // lists are null until a "7" load.
        button4.setTextColor(theme8AccentPressTextColors);
        // view7 gets the stateful delete drawable as its background.
        view7.setBackgroundDrawable(theme8DelButton(context));
        button5.setTextColor(theme8PressTextColors);
        button6.setTextColor(theme8PressTextColors);
        view8.setImageDrawable(theme8NumberButton(context));
        button7.setTextColor(theme8TextColor);
        view9.setImageDrawable(theme8NumberButton(context));
        button8.setTextColor(theme8TextColor);
        view10.setImageDrawable(theme8NumberButton(context));
        button9.setTextColor(theme8TextColor);
        view11.setImageDrawable(theme8BaseButton(context));
        button10.setTextColor(theme8TextColor);
        view12.setImageDrawable(theme8NumberButton(context));
        button11.setTextColor(theme8TextColor);
        view13.setImageDrawable(theme8NumberButton(context));
        button12.setTextColor(theme8TextColor);
        view14.setImageDrawable(theme8NumberButton(context));
        button13.setTextColor(theme8TextColor);
        view15.setImageDrawable(theme8BaseButton(context));
        button14.setTextColor(theme8TextColor);
        view16.setImageDrawable(theme8NumberButton(context));
        button15.setTextColor(theme8TextColor);
        view17.setImageDrawable(theme8NumberButton(context));
        button16.setTextColor(theme8TextColor);
        view18.setImageDrawable(theme8NumberButton(context));
        button17.setTextColor(theme8TextColor);
        view19.setImageDrawable(theme8BaseButton(context));
        button18.setTextColor(theme8TextColor);
        view20.setImageDrawable(theme8NumberButton(context));
        button19.setTextColor(theme8TextColor);
        view21.setImageDrawable(theme8NumberButton(context));
        button20.setTextColor(theme8TextColor);
        // The equals key gets a single static image with no pressed state.
        button21.setBackgroundDrawable(loadDrawable(context, theme8Equal));
        view22.setTextColor(theme8TextColor);
    }

    /**
     * Science keypad of the "4" pack; like the standard one, number keys take the top-button
     * background and the operators take their own images.
     */
    public static void applyTheme5Science(Context context, PercentRelativeLayout layout, TextView view,
            TextView view1, ImageView view2, ImageView view3, LinearLayout layout1, Button button, TextView view4,
            Button button1, Button button2, Button button3, Button button4, Button button5, Button button6,
            Button button7, Button button8, Button button9, Button button10, Button button11, Button button12,
            Button button13, Button button14, Button button15, Button button16, Button button17, Button button18,
            Button button19, Button button20, Button button21, Button button22, ImageView view5, TextView view6,
            Button button23, View view7, View view8, View view9, View view10, View view11, View view12, View view13,
            View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21,
            View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29,
            View view30, View view31, View view32, View view33) {
        layout.setBackgroundColor(theme5BackgroundColor);
        view.setTextColor(theme5PrimaryTextColor);
        view1.setTextColor(theme5SecondaryTextColor);
        view2.setImageDrawable(loadDrawable(context, theme5Multi));
        view3.setImageDrawable(loadDrawable(context, theme5PartBackground));
        layout1.setBackgroundDrawable(loadDrawable(context, theme5Up));
        // This button gets only the background; the TextView after it carries the top text color.
        button.setBackgroundDrawable(theme5TopButton(context));
        view4.setTextColor(theme5TopTextColor);
        button1.setBackgroundDrawable(theme5TopButton(context));
        button1.setTextColor(theme5TopTextColor);
        button2.setBackgroundDrawable(theme5TopButton(context));
        button2.setTextColor(theme5TopTextColor);
        button3.setBackgroundDrawable(theme5TopButton(context));
        button3.setTextColor(theme5TopTextColor);
        button4.setBackgroundDrawable(theme5TopButton(context));
        button4.setTextColor(theme5TopTextColor);
        button5.setBackgroundDrawable(theme5TopButton(context));
        // Function keys button5, button10, button15 and button20 take theme5FunctionTextColor, and
        // the operators button9, button14, button19 and button23 their own images with the
        // operator color.
        button5.setTextColor(theme5FunctionTextColor);
        button6.setBackgroundDrawable(theme5TopButton(context));
        button6.setTextColor(theme5NumberTextColor);
        button7.setBackgroundDrawable(theme5TopButton(context));
        button7.setTextColor(theme5NumberTextColor);
        button8.setBackgroundDrawable(theme5TopButton(context));
        button8.setTextColor(theme5NumberTextColor);
        button9.setBackgroundDrawable(theme5DivButton(context));
        button9.setTextColor(theme5OperatorTextColor);
        button10.setBackgroundDrawable(theme5TopButton(context));
        button10.setTextColor(theme5FunctionTextColor);
        button11.setBackgroundDrawable(theme5TopButton(context));
        button11.setTextColor(theme5NumberTextColor);
        button12.setBackgroundDrawable(theme5TopButton(context));
        button12.setTextColor(theme5NumberTextColor);
        button13.setBackgroundDrawable(theme5TopButton(context));
        button13.setTextColor(theme5NumberTextColor);
        button14.setBackgroundDrawable(theme5MultiButton(context));
        button14.setTextColor(theme5OperatorTextColor);
        button15.setBackgroundDrawable(theme5TopButton(context));
        button15.setTextColor(theme5FunctionTextColor);
        button16.setBackgroundDrawable(theme5TopButton(context));
        button16.setTextColor(theme5NumberTextColor);
        button17.setBackgroundDrawable(theme5TopButton(context));
        button17.setTextColor(theme5NumberTextColor);
        button18.setBackgroundDrawable(theme5TopButton(context));
        button18.setTextColor(theme5NumberTextColor);
        button19.setBackgroundDrawable(theme5SubButton(context));
        button19.setTextColor(theme5OperatorTextColor);
        button20.setBackgroundDrawable(theme5TopButton(context));
        button20.setTextColor(theme5FunctionTextColor);
        button21.setBackgroundDrawable(theme5TopButton(context));
        button21.setTextColor(theme5NumberTextColor);
        button22.setBackgroundDrawable(theme5TopButton(context));
        button22.setTextColor(theme5NumberTextColor);
        // On this keypad the equals image goes on an ImageView rather than on a button.
        view5.setImageDrawable(loadDrawable(context, theme5Equal));
        view6.setTextColor(theme5ExpressionTextColor);
        button23.setBackgroundDrawable(theme5AddButton(context));
        button23.setTextColor(theme5OperatorTextColor);
        // Twenty-seven line views take theme5LineColor as a solid fill.
        view7.setBackgroundColor(theme5LineColor);
        view8.setBackgroundColor(theme5LineColor);
        view9.setBackgroundColor(theme5LineColor);
        view10.setBackgroundColor(theme5LineColor);
        view11.setBackgroundColor(theme5LineColor);
        view12.setBackgroundColor(theme5LineColor);
        view13.setBackgroundColor(theme5LineColor);
        view14.setBackgroundColor(theme5LineColor);
        view15.setBackgroundColor(theme5LineColor);
        view16.setBackgroundColor(theme5LineColor);
        view17.setBackgroundColor(theme5LineColor);
        view18.setBackgroundColor(theme5LineColor);
        view19.setBackgroundColor(theme5LineColor);
        view20.setBackgroundColor(theme5LineColor);
        view21.setBackgroundColor(theme5LineColor);
        view22.setBackgroundColor(theme5LineColor);
        view23.setBackgroundColor(theme5LineColor);
        view24.setBackgroundColor(theme5LineColor);
        view25.setBackgroundColor(theme5LineColor);
        view26.setBackgroundColor(theme5LineColor);
        view27.setBackgroundColor(theme5LineColor);
        view28.setBackgroundColor(theme5LineColor);
        view29.setBackgroundColor(theme5LineColor);
        view30.setBackgroundColor(theme5LineColor);
        view31.setBackgroundColor(theme5LineColor);
        view32.setBackgroundColor(theme5LineColor);
        view33.setBackgroundColor(theme5LineColor);
    }

    /**
     * Science keypad of the "5" pack; same pairing of ImageView state image and Button text color
     * as the standard keypad, with one extra menu button.
     */
    public static void applyTheme6Science(Context context, View view, View view1, View view2, TextView view3,
            TextView view4, ImageView view5, Button button, TextView view6, Button button1, Button button2,
            Button button3, Button button4, ImageView view7, Button button5, ImageView view8, Button button6,
            ImageView view9, Button button7, ImageView view10, Button button8, ImageView view11, Button button9,
            ImageView view12, Button button10, ImageView view13, Button button11, ImageView view14, Button button12,
            ImageView view15, Button button13, ImageView view16, Button button14, ImageView view17, Button button15,
            ImageView view18, Button button16, ImageView view19, Button button17, ImageView view20, Button button18,
            ImageView view21, Button button19, ImageView view22, Button button20, ImageView view23, Button button21,
            ImageView view24, Button button22, ImageView view25, TextView view26, ImageView view27, Button button23,
            View view28, View view29, View view30, View view31, View view32, View view33, View view34, View view35,
            View view36, View view37, View view38, View view39, View view40, View view41, View view42, View view43,
            View view44, View view45, View view46, View view47, View view48, View view49, View view50, View view51,
            View view52, View view53) {
        view.setBackgroundColor(theme6TopColor);
        view1.setBackgroundColor(theme6PanelColor);
        view2.setBackgroundDrawable(loadDrawable(context, theme6InputBackground));
        view3.setTextColor(theme6InputTextColor);
        view4.setTextColor(theme6InputTextColor);
        view5.setImageDrawable(loadDrawable(context, theme6MultiFunction));
        button.setBackgroundDrawable(theme6MenuButton(context));
        view6.setTextColor(theme6MenuTextColor);
        button1.setBackgroundDrawable(theme6MenuButton(context));
        button1.setTextColor(theme6MenuTextColor);
        button2.setBackgroundDrawable(theme6MenuButton(context));
        button2.setTextColor(theme6MenuTextColor);
        button3.setBackgroundDrawable(theme6MenuButton(context));
        button3.setTextColor(theme6MenuTextColor);
        button4.setBackgroundDrawable(theme6MenuButton(context));
        button4.setTextColor(theme6MenuTextColor);
        view7.setImageDrawable(theme6FunctionButton(context));
        button5.setTextColor(theme6FunctionTextColor);
        view8.setImageDrawable(theme6NumberButton(context));
        button6.setTextColor(theme6NumberTextColor);
        view9.setImageDrawable(theme6NumberButton(context));
        button7.setTextColor(theme6NumberTextColor);
        view10.setImageDrawable(theme6NumberButton(context));
        button8.setTextColor(theme6NumberTextColor);
        view11.setImageDrawable(theme6FunctionButton(context));
        button9.setTextColor(theme6FunctionTextColor);
        view12.setImageDrawable(theme6FunctionButton(context));
        button10.setTextColor(theme6FunctionTextColor);
        view13.setImageDrawable(theme6NumberButton(context));
        button11.setTextColor(theme6NumberTextColor);
        view14.setImageDrawable(theme6NumberButton(context));
        button12.setTextColor(theme6NumberTextColor);
        view15.setImageDrawable(theme6NumberButton(context));
        button13.setTextColor(theme6NumberTextColor);
        view16.setImageDrawable(theme6FunctionButton(context));
        button14.setTextColor(theme6FunctionTextColor);
        view17.setImageDrawable(theme6FunctionButton(context));
        button15.setTextColor(theme6FunctionTextColor);
        view18.setImageDrawable(theme6NumberButton(context));
        button16.setTextColor(theme6NumberTextColor);
        view19.setImageDrawable(theme6NumberButton(context));
        button17.setTextColor(theme6NumberTextColor);
        view20.setImageDrawable(theme6NumberButton(context));
        button18.setTextColor(theme6NumberTextColor);
        view21.setImageDrawable(theme6FunctionButton(context));
        button19.setTextColor(theme6FunctionTextColor);
        view22.setImageDrawable(theme6FunctionButton(context));
        button20.setTextColor(theme6FunctionTextColor);
        view23.setImageDrawable(theme6NumberButton(context));
        button21.setTextColor(theme6NumberTextColor);
        view24.setImageDrawable(theme6NumberButton(context));
        button22.setTextColor(theme6NumberTextColor);
        // view25 is given the menu state image as its ImageView image, and view26 the menu text
        // color.
        view25.setImageDrawable(theme6MenuButton(context));
        view26.setTextColor(theme6MenuTextColor);
        view27.setImageDrawable(theme6FunctionButton(context));
        button23.setTextColor(theme6FunctionTextColor);
        // Four short vertical lines, three horizontal science lines, then repeated groups of four
        // long vertical lines and one horizontal science line.
        view28.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view29.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view30.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view31.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalShort));
        view32.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
        view33.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
        view34.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
        view35.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view36.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view37.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view38.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view39.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
        view40.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view41.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view42.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view43.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view44.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
        view45.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view46.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view47.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view48.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view49.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
        view50.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view51.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view52.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view53.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
    }

    /**
     * Hot tab of the "7" pack, checked image first.
     */
    private static StateListDrawable theme8HotTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, theme8HotTabPress));
        sg.addState(new int[]{}, loadDrawable(context, theme8HotTabNormal));
        return sg;
    }

    /**
     * Science keypad of the "6" pack; the menu row uses theme7TextColor here, not
     * theme7MenuTextColor.
     */
    public static void applyTheme7Science(Context context, View view, View view1, TextView view2, TextView view3,
            ImageView view4, View view5, ImageView view6, Button button, TextView view7, Button button1,
            Button button2, Button button3, Button button4, Button button5, Button button6, Button button7,
            Button button8, Button button9, Button button10, Button button11, Button button12, Button button13,
            Button button14, Button button15, Button button16, Button button17, Button button18, Button button19,
            Button button20, Button button21, Button button22, ImageView view8, TextView view9, Button button23,
            View view10, View view11, View view12, View view13) {
        view.setBackgroundDrawable(loadDrawable(context, theme7Background));
        view1.setBackgroundDrawable(loadDrawable(context, theme7Input));
        view2.setTextColor(theme7TextColor);
        view3.setTextColor(theme7AccentColor);
        view4.setImageDrawable(loadDrawable(context, theme7MultiFunction));
        // The science middle and science left images replace the standard middle image.
        view5.setBackgroundDrawable(loadDrawable(context, theme7ScienceMiddle));
        view6.setImageDrawable(loadDrawable(context, theme7ScienceLeft));
        button.setBackgroundDrawable(theme7LeftMenuButton(context));
        view7.setTextColor(theme7TextColor);
        button1.setBackgroundDrawable(theme7MenuButton(context));
        button1.setTextColor(theme7TextColor);
        button2.setBackgroundDrawable(theme7MenuButton(context));
        button2.setTextColor(theme7TextColor);
        button3.setBackgroundDrawable(theme7MenuButton(context));
        button3.setTextColor(theme7TextColor);
        button4.setBackgroundDrawable(theme7RightMenuButton(context));
        button4.setTextColor(theme7TextColor);
        // button5, button10, button15 and button20 get only the pressed text list, so their text
        // color changes on touch and their background is left as it was.
        button5.setTextColor(theme7PressTextColors);
        button6.setBackgroundDrawable(theme7NumberButton(context));
        button6.setTextColor(theme7TextColor);
        button7.setBackgroundDrawable(theme7NumberButton(context));
        button7.setTextColor(theme7TextColor);
        button8.setBackgroundDrawable(theme7NumberButton(context));
        button8.setTextColor(theme7TextColor);
        button9.setBackgroundDrawable(theme7DivButton(context));
        button10.setTextColor(theme7PressTextColors);
        button11.setBackgroundDrawable(theme7NumberButton(context));
        button11.setTextColor(theme7TextColor);
        button12.setBackgroundDrawable(theme7NumberButton(context));
        button12.setTextColor(theme7TextColor);
        button13.setBackgroundDrawable(theme7NumberButton(context));
        button13.setTextColor(theme7TextColor);
        button14.setBackgroundDrawable(theme7MultiButton(context));
        button15.setTextColor(theme7PressTextColors);
        button16.setBackgroundDrawable(theme7NumberButton(context));
        button16.setTextColor(theme7TextColor);
        button17.setBackgroundDrawable(theme7NumberButton(context));
        button17.setTextColor(theme7TextColor);
        button18.setBackgroundDrawable(theme7NumberButton(context));
        button18.setTextColor(theme7TextColor);
        button19.setBackgroundDrawable(theme7SubButton(context));
        button20.setTextColor(theme7PressTextColors);
        button21.setBackgroundDrawable(theme7NumberButton(context));
        button21.setTextColor(theme7TextColor);
        button22.setBackgroundDrawable(theme7NumberButton(context));
        button22.setTextColor(theme7TextColor);
        // Equals uses the number pressed image when touched and the science equals image
        // otherwise.
        view8.setImageDrawable(theme7EqualScienceButton(context));
        view9.setTextColor(theme7TextColor);
        button23.setBackgroundDrawable(theme7AddButton(context));
        // Four join views take the science variant of the menu join image.
        view10.setBackgroundDrawable(loadDrawable(context, theme7MenuJoinScience));
        view11.setBackgroundDrawable(loadDrawable(context, theme7MenuJoinScience));
        view12.setBackgroundDrawable(loadDrawable(context, theme7MenuJoinScience));
        view13.setBackgroundDrawable(loadDrawable(context, theme7MenuJoinScience));
    }

    /**
     * Science keypad of the "7" pack; ImageViews take function, number or base state images by
     * position, and every Button and TextView takes theme8TextColor.
     */
    public static void applyTheme8Science(Context context, View view, View view1, TextView view2, TextView view3,
            ImageView view4, View view5, Button button, TextView view6, Button button1, Button button2,
            Button button3, Button button4, View view7, ImageView view8, Button button5, ImageView view9,
            Button button6, ImageView view10, Button button7, ImageView view11, Button button8, ImageView view12,
            Button button9, ImageView view13, Button button10, ImageView view14, Button button11, ImageView view15,
            Button button12, ImageView view16, Button button13, ImageView view17, Button button14, ImageView view18,
            Button button15, ImageView view19, Button button16, ImageView view20, Button button17, ImageView view21,
            Button button18, ImageView view22, Button button19, ImageView view23, Button button20, ImageView view24,
            Button button21, ImageView view25, Button button22, ImageView view26, TextView view27, ImageView view28,
            Button button23) {
        view.setBackgroundDrawable(loadDrawable(context, theme8Background));
        view1.setBackgroundDrawable(loadDrawable(context, theme8Input));
        view2.setTextColor(theme8TextColor);
        view3.setTextColor(theme8TextColor);
        view4.setImageDrawable(loadDrawable(context, theme8MultiFunction));
        // Uses the science number background instead of the standard one.
        view5.setBackgroundDrawable(loadDrawable(context, theme8NumberBackgroundScience));
        button.setBackgroundDrawable(theme8MenuButton(context));
        view6.setTextColor(theme8TextColor);
        button1.setBackgroundDrawable(theme8MenuButton(context));
        button1.setTextColor(theme8TextColor);
        button2.setBackgroundDrawable(theme8MenuButton(context));
        button2.setTextColor(theme8TextColor);
        button3.setBackgroundDrawable(theme8MenuButton(context));
        button3.setTextColor(theme8TextColor);
        button4.setBackgroundDrawable(theme8MenuButton(context));
        button4.setTextColor(theme8TextColor);
        view7.setBackgroundDrawable(loadDrawable(context, theme8MiddleBackground));
        view8.setImageDrawable(theme8FunctionButton(context));
        button5.setTextColor(theme8TextColor);
        view9.setImageDrawable(theme8NumberButton(context));
        button6.setTextColor(theme8TextColor);
        view10.setImageDrawable(theme8NumberButton(context));
        button7.setTextColor(theme8TextColor);
        view11.setImageDrawable(theme8NumberButton(context));
        button8.setTextColor(theme8TextColor);
        view12.setImageDrawable(theme8BaseButton(context));
        button9.setTextColor(theme8TextColor);
        view13.setImageDrawable(theme8FunctionButton(context));
        button10.setTextColor(theme8TextColor);
        view14.setImageDrawable(theme8NumberButton(context));
        button11.setTextColor(theme8TextColor);
        view15.setImageDrawable(theme8NumberButton(context));
        button12.setTextColor(theme8TextColor);
        view16.setImageDrawable(theme8NumberButton(context));
        button13.setTextColor(theme8TextColor);
        view17.setImageDrawable(theme8BaseButton(context));
        button14.setTextColor(theme8TextColor);
        view18.setImageDrawable(theme8FunctionButton(context));
        button15.setTextColor(theme8TextColor);
        view19.setImageDrawable(theme8NumberButton(context));
        button16.setTextColor(theme8TextColor);
        view20.setImageDrawable(theme8NumberButton(context));
        button17.setTextColor(theme8TextColor);
        view21.setImageDrawable(theme8NumberButton(context));
        button18.setTextColor(theme8TextColor);
        view22.setImageDrawable(theme8BaseButton(context));
        button19.setTextColor(theme8TextColor);
        view23.setImageDrawable(theme8FunctionButton(context));
        button20.setTextColor(theme8TextColor);
        view24.setImageDrawable(theme8NumberButton(context));
        button21.setTextColor(theme8TextColor);
        view25.setImageDrawable(theme8NumberButton(context));
        button22.setTextColor(theme8TextColor);
        // The equals image is static and set on an ImageView.
        view26.setImageDrawable(loadDrawable(context, theme8EqualScience));
        view27.setTextColor(theme8TextColor);
        view28.setImageDrawable(theme8BaseButton(context));
        button23.setTextColor(theme8TextColor);
    }

    /**
     * Styles the "4" function panel: all ten buttons get the top-button background and function
     * text color, and the eight separator views the line color; no separator sits between button4
     * and button5.
     */
    public static void applyTheme5FunctionPanel(Context context, Button button, View view, Button button1,
            View view1, Button button2, View view2, Button button3, View view3, Button button4, Button button5,
            View view4, Button button6, View view5, Button button7, View view6, Button button8, View view7,
            Button button9) {
        button.setBackgroundDrawable(theme5TopButton(context));
        button.setTextColor(theme5FunctionTextColor);
        view.setBackgroundColor(theme5LineColor);
        button1.setBackgroundDrawable(theme5TopButton(context));
        button1.setTextColor(theme5FunctionTextColor);
        view1.setBackgroundColor(theme5LineColor);
        button2.setBackgroundDrawable(theme5TopButton(context));
        button2.setTextColor(theme5FunctionTextColor);
        view2.setBackgroundColor(theme5LineColor);
        button3.setBackgroundDrawable(theme5TopButton(context));
        button3.setTextColor(theme5FunctionTextColor);
        view3.setBackgroundColor(theme5LineColor);
        button4.setBackgroundDrawable(theme5TopButton(context));
        button4.setTextColor(theme5FunctionTextColor);
        button5.setBackgroundDrawable(theme5TopButton(context));
        button5.setTextColor(theme5FunctionTextColor);
        view4.setBackgroundColor(theme5LineColor);
        button6.setBackgroundDrawable(theme5TopButton(context));
        button6.setTextColor(theme5FunctionTextColor);
        view5.setBackgroundColor(theme5LineColor);
        button7.setBackgroundDrawable(theme5TopButton(context));
        button7.setTextColor(theme5FunctionTextColor);
        view6.setBackgroundColor(theme5LineColor);
        button8.setBackgroundDrawable(theme5TopButton(context));
        button8.setTextColor(theme5FunctionTextColor);
        view7.setBackgroundColor(theme5LineColor);
        button9.setBackgroundDrawable(theme5TopButton(context));
        button9.setTextColor(theme5FunctionTextColor);
    }

    /**
     * Styles the "5" function panel: ten ImageViews and ten Buttons each get a separate function
     * state drawable, and all buttons the function text color.
     */
    public static void applyTheme6FunctionPanel(Context context, ImageView view, Button button, View view1,
            ImageView view2, Button button1, View view3, ImageView view4, Button button2, View view5,
            ImageView view6, Button button3, View view7, ImageView view8, Button button4, ImageView view9,
            Button button5, View view10, ImageView view11, Button button6, View view12, ImageView view13,
            Button button7, View view14, ImageView view15, Button button8, View view16, ImageView view17,
            Button button9, View view18) {
        view.setImageDrawable(theme6FunctionButton(context));
        view2.setImageDrawable(theme6FunctionButton(context));
        view4.setImageDrawable(theme6FunctionButton(context));
        view6.setImageDrawable(theme6FunctionButton(context));
        view8.setImageDrawable(theme6FunctionButton(context));
        view9.setImageDrawable(theme6FunctionButton(context));
        view11.setImageDrawable(theme6FunctionButton(context));
        view13.setImageDrawable(theme6FunctionButton(context));
        view15.setImageDrawable(theme6FunctionButton(context));
        view17.setImageDrawable(theme6FunctionButton(context));
        button.setBackgroundDrawable(theme6FunctionButton(context));
        button1.setBackgroundDrawable(theme6FunctionButton(context));
        button2.setBackgroundDrawable(theme6FunctionButton(context));
        button3.setBackgroundDrawable(theme6FunctionButton(context));
        button4.setBackgroundDrawable(theme6FunctionButton(context));
        button5.setBackgroundDrawable(theme6FunctionButton(context));
        button6.setBackgroundDrawable(theme6FunctionButton(context));
        button7.setBackgroundDrawable(theme6FunctionButton(context));
        button8.setBackgroundDrawable(theme6FunctionButton(context));
        button9.setBackgroundDrawable(theme6FunctionButton(context));
        button.setTextColor(theme6FunctionTextColor);
        button1.setTextColor(theme6FunctionTextColor);
        button2.setTextColor(theme6FunctionTextColor);
        button3.setTextColor(theme6FunctionTextColor);
        button4.setTextColor(theme6FunctionTextColor);
        button5.setTextColor(theme6FunctionTextColor);
        button6.setTextColor(theme6FunctionTextColor);
        button7.setTextColor(theme6FunctionTextColor);
        button8.setTextColor(theme6FunctionTextColor);
        button9.setTextColor(theme6FunctionTextColor);
        // Eight separators are long vertical lines; the last view is a horizontal science line.
        view1.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view3.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view5.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view7.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view10.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view12.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view14.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view16.setBackgroundDrawable(loadDrawable(context, theme6LineVerticalLong));
        view18.setBackgroundDrawable(loadDrawable(context, theme6LineHorizontalScience));
    }

    /**
     * Sets the "6" pressed text list on ten buttons; it is null unless a "6" load has run.
     */
    public static void applyTheme7PressTextColors(Context context, Button button, Button button1, Button button2,
            Button button3, Button button4, Button button5, Button button6, Button button7, Button button8,
            Button button9) {
        button.setTextColor(theme7PressTextColors);
        button1.setTextColor(theme7PressTextColors);
        button2.setTextColor(theme7PressTextColors);
        button3.setTextColor(theme7PressTextColors);
        button4.setTextColor(theme7PressTextColors);
        button5.setTextColor(theme7PressTextColors);
        button6.setTextColor(theme7PressTextColors);
        button7.setTextColor(theme7PressTextColors);
        button8.setTextColor(theme7PressTextColors);
        button9.setTextColor(theme7PressTextColors);
    }

    /**
     * Uses the memo images of the last load when present; when they are null and themeId is 5,
     * solid theme6 top and panel colors are used, and any other id leaves the views unchanged.
     */
    public static void applyMemoBackground(Context context, int themeId, View view, ConstraintLayout layout) {
        String topImage = memoTopImage;
        if (topImage != null) {
            view.setBackgroundDrawable(loadDrawable(context, topImage));
        } else if (themeId == 5) {
            view.setBackgroundDrawable(new ColorDrawable(theme6TopColor));
        }
        String bottomImage = memoBottomImage;
        if (bottomImage != null) {
            layout.setBackgroundDrawable(loadDrawable(context, bottomImage));
        } else if (themeId == 5) {
            layout.setBackgroundDrawable(new ColorDrawable(theme6PanelColor));
        }
    }

    /**
     * Header colors for a panel: one background, five texts in headerTextColor, item fill, and the
     * shared add image.
     */
    public static void applyPanelColors(Context context, View view, TextView view1, TextView view2, TextView view3,
            TextView view4, View view5, TextView view6, ImageView view7) {
        view.setBackgroundColor(headerBackgroundColor);
        view1.setTextColor(headerTextColor);
        view2.setTextColor(headerTextColor);
        view3.setTextColor(headerTextColor);
        view4.setTextColor(headerTextColor);
        view5.setBackgroundColor(itemBackgroundColor);
        view6.setTextColor(headerTextColor);
        view7.setImageDrawable(loadDrawable(context, addImage));
    }

    /**
     * Decodes the shared add image from the last load.
     */
    public static void applyAddImage(Context context, ImageView view) {
        view.setImageDrawable(loadDrawable(context, addImage));
    }

    /**
     * Item fill and text color from the shared roles; themeId is not consulted.
     */
    public static void applyItemColors(Context context, int themeId, View view, TextView view1, View view2) {
        view.setBackgroundColor(itemBackgroundColor);
        view1.setTextColor(itemTextColor);
        view2.setBackgroundColor(itemBackgroundColor);
    }

    /**
     * When a memo select image exists, both row views get it as a pressed-only background;
     * otherwise ids 5, 6 and 7 get a pressed-only color fill from their pack, and other ids keep
     * their backgrounds. The item colors are applied in every case.
     */
    public static void applyMemoItemColors(Context context, int themeId, View view, View view1, View view2,
            TextView view3, View view4, View view5, TextView view6, TextView view7, TextView view8,
            TextView view9) {
        String selectImage = memoSelectImage;
        if (selectImage != null) {
            view.setBackgroundDrawable(pressedImageDrawable(context, selectImage));
            // Reads the field again rather than the local copy; the result is the same path.
            view1.setBackgroundDrawable(pressedImageDrawable(context, memoSelectImage));
        } else if (themeId > 4) {
            if (themeId != 5) {
                if (themeId != 6) {
                    if (themeId == 7) {
                        view.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme8RecordBackgroundColor)));
                        view1.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme8RecordBackgroundColor)));
                    }
                } else {
                    view.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme7AccentColor)));
                    view1.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme7AccentColor)));
                }
            } else {
                view.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme6NumberTextColor)));
                view1.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme6NumberTextColor)));
            }
        }
        view2.setBackgroundColor(itemBackgroundColor);
        view3.setTextColor(itemTextColor);
        view4.setBackgroundColor(itemBackgroundColor);
        view5.setBackgroundColor(itemBackgroundColor);
        view6.setTextColor(itemDetailTextColor);
        view7.setTextColor(itemDetailTextColor);
        view8.setTextColor(itemDetailTextColor);
        view9.setTextColor(itemDetailTextColor);
    }

    /**
     * Header background, divider, triangle image and label color, all from the shared fields.
     */
    public static void applyHeaderColors(Context context, View view, View view1, ImageView view2, TextView view3) {
        view.setBackgroundColor(headerBackgroundColor);
        view1.setBackgroundColor(dividerColor);
        view2.setImageDrawable(loadDrawable(context, triangleImage));
        view3.setTextColor(labelTextColor);
    }

    /**
     * Menu text color on three views, the arrow image, and the divider color.
     */
    public static void applyMenuColors(Context context, int themeId, TextView view, TextView view1, TextView view2,
            ImageView view3, View view4) {
        view.setTextColor(menuTextColor);
        view1.setTextColor(menuTextColor);
        view2.setTextColor(menuTextColor);
        view3.setImageDrawable(loadDrawable(context, arrowImage));
        view4.setBackgroundColor(dividerColor);
    }

    /**
     * Styles the setting screen: top and bottom images or id 5 fallbacks, title and setting text
     * colors, arrow images, separators in lineColor, one transparent view and a footer color. Here
     * layout takes the top image and view the bottom image, the reverse of the roles in
     * applyMemoBackground.
     */
    public static void applySettingColors(Context context, int themeId, View view, RelativeLayout layout,
            TextView view1, TextView view2, ScrollView view3, TextView view4, TextView view5, TextView view6,
            TextView view7, TextView view8, TextView view9, TextView view10, TextView view11, ImageView view12,
            TextView view13, ImageView view14, TextView view15, ImageView view16, TextView view17, ImageView view18,
            Button button, ImageView view19, TextView view20, TextView view21, TextView view22, ImageView view23,
            View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31,
            View view32, View view33, View view34, View view35, View view36, TextView view37, ImageView view38) {
        String topImage = memoTopImage;
        if (topImage != null) {
            layout.setBackgroundDrawable(loadDrawable(context, topImage));
        } else if (themeId == 5) {
            layout.setBackgroundDrawable(new ColorDrawable(theme6TopColor));
        }
        view1.setTextColor(titleTextColor);
        view2.setTextColor(titleTextColor);
        String bottomImage = memoBottomImage;
        if (bottomImage != null) {
            view.setBackgroundDrawable(loadDrawable(context, bottomImage));
        } else if (themeId == 5) {
            view.setBackgroundDrawable(new ColorDrawable(theme6PanelColor));
        }
        view4.setTextColor(settingTextColor);
        view5.setTextColor(settingTextColor);
        view6.setTextColor(settingTextColor);
        view7.setTextColor(settingTextColor);
        view8.setTextColor(settingTextColor);
        view9.setTextColor(settingTextColor);
        view10.setTextColor(settingTextColor);
        view11.setTextColor(settingTextColor);
        view12.setImageDrawable(loadDrawable(context, arrowImage));
        view13.setTextColor(settingTextColor);
        view14.setImageDrawable(loadDrawable(context, arrowImage));
        view15.setTextColor(settingTextColor);
        view16.setImageDrawable(loadDrawable(context, arrowImage));
        view17.setTextColor(settingTextColor);
        view18.setImageDrawable(loadDrawable(context, arrowImage));
        button.setTextColor(settingTextColor);
        view19.setImageDrawable(loadDrawable(context, arrowImage));
        view20.setTextColor(settingTextColor);
        view21.setTextColor(settingTextColor);
        view22.setTextColor(settingTextColor);
        view23.setImageDrawable(loadDrawable(context, arrowImage));
        view37.setTextColor(settingTextColor);
        view38.setImageDrawable(loadDrawable(context, arrowImage));
        // lineColor is 0 for all four packs, so these separators stay transparent unless
        // theme_color_other.txt supplies a color.
        view24.setBackgroundColor(lineColor);
        view25.setBackgroundColor(lineColor);
        view26.setBackgroundColor(lineColor);
        view27.setBackgroundColor(lineColor);
        view28.setBackgroundColor(lineColor);
        view29.setBackgroundColor(lineColor);
        view30.setBackgroundColor(lineColor);
        view31.setBackgroundColor(lineColor);
        view32.setBackgroundColor(lineColor);
        view33.setBackgroundColor(lineColor);
        view34.setBackgroundColor(lineColor);
        // ContextCompat.getColor reads the platform transparent color, which is 0, the same value
        // as an unset lineColor.
        view35.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        view36.setBackgroundColor(footerColor);
    }

    /**
     * Maps known keypad view ids to the text they insert; non-ASCII operator symbols are written
     * as Unicode escapes.
     */
    public static String getButtonText(View view) {
        String text;
        switch (view.getId()) {
            case com.teltenex.calculator.R.id.btn_add:
                text = "+";
                break;
            case com.teltenex.calculator.R.id.btn_c:
                text = "C";
                break;
            case com.teltenex.calculator.R.id.btn_div:
                text = "\u00f7";
                break;
            case com.teltenex.calculator.R.id.btn_dot:
                text = ".";
                break;
            case com.teltenex.calculator.R.id.btn_e:
                text = "e";
                break;
            case com.teltenex.calculator.R.id.btn_eight:
                text = "8";
                break;
            case com.teltenex.calculator.R.id.btn_five:
                text = "5";
                break;
            case com.teltenex.calculator.R.id.btn_four:
                text = "4";
                break;
            case com.teltenex.calculator.R.id.btn_mul:
                text = "\u00d7";
                break;
            case com.teltenex.calculator.R.id.btn_nine:
                text = "9";
                break;
            case com.teltenex.calculator.R.id.btn_one:
                text = "1";
                break;
            case com.teltenex.calculator.R.id.btn_pai:
                text = "\u03c0";
                break;
            case com.teltenex.calculator.R.id.btn_percent:
                text = "%";
                break;
            case com.teltenex.calculator.R.id.btn_seven:
                text = "7";
                break;
            case com.teltenex.calculator.R.id.btn_six:
                text = "6";
                break;
            case com.teltenex.calculator.R.id.btn_sub:
                text = "-";
                break;
            case com.teltenex.calculator.R.id.btn_three:
                text = "3";
                break;
            case com.teltenex.calculator.R.id.btn_two:
                text = "2";
                break;
            case com.teltenex.calculator.R.id.btn_zero:
                text = "0";
                break;
            default:
                // Any other view gives the text of a Button, or "" for a view that is not a
                // Button.
                text = view instanceof Button ? ((Button) view).getText().toString() : "";
                break;
        }
        return text;
    }

    /**
     * Header background, list text color and the shared add image.
     */
    public static void applyListHeaderColors(Context context, View view, TextView view1, ImageView view2) {
        view.setBackgroundColor(headerBackgroundColor);
        view1.setTextColor(listTextColor);
        view2.setImageDrawable(loadDrawable(context, addImage));
    }

    /**
     * Same fallback chain as applyMemoItemColors for a single row view, followed by list text and
     * divider colors.
     */
    public static void applyListItemColors(Context context, int themeId, View view, TextView view1, TextView view2,
            TextView view3, View view4) {
        String selectImage = memoSelectImage;
        if (selectImage != null) {
            view.setBackgroundDrawable(pressedImageDrawable(context, selectImage));
        } else if (themeId > 4) {
            if (themeId != 5) {
                if (themeId != 6) {
                    if (themeId == 7) {
                        view.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme8RecordBackgroundColor)));
                    }
                } else {
                    view.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme7AccentColor)));
                }
            } else {
                view.setBackgroundDrawable(loadStateDrawable(context, new ColorDrawable(theme6NumberTextColor)));
            }
        }
        view1.setTextColor(listTextColor);
        view2.setTextColor(listTextColor);
        view3.setTextColor(listTextColor);
        view4.setBackgroundColor(dividerColor);
    }

    /**
     * Sets the shared setting text color; the same color for every theme id.
     */
    public static void applySettingTextColor(int themeId, TextView view) {
        view.setTextColor(settingTextColor);
    }

    /**
     * Id 4 uses the "4" record background and history buttons, 5 a solid panel color, 6 the "6"
     * images; every other id, including those below 4, falls through to the "7" fields.
     */
    public static void applyHistoryButtons(Context context, int themeId, View view, Button button, Button button1) {
        if (themeId != 4) {
            if (themeId != 5) {
                if (themeId != 6) {
                    view.setBackgroundDrawable(loadDrawable(context, theme8Background));
                    button.setBackgroundDrawable(theme8HistoryButton(context));
                    button.setTextColor(theme8TextColor);
                    button1.setBackgroundDrawable(theme8HistoryButton(context));
                    button1.setTextColor(theme8TextColor);
                } else {
                    view.setBackgroundDrawable(loadDrawable(context, theme7Background));
                    button.setBackgroundDrawable(theme7HistoryButton(context));
                    button.setTextColor(theme7TextColor);
                    button1.setBackgroundDrawable(theme7HistoryButton(context));
                    button1.setTextColor(theme7TextColor);
                }
            } else {
                view.setBackgroundColor(theme6PanelColor);
                button.setBackgroundDrawable(theme6HistoryButton(context));
                button.setTextColor(theme6FunctionTextColor);
                button1.setBackgroundDrawable(theme6HistoryButton(context));
                button1.setTextColor(theme6FunctionTextColor);
            }
        } else {
            view.setBackgroundDrawable(loadDrawable(context, theme5RecordBackground));
            button.setBackgroundDrawable(theme5HistoryButton(context));
            button.setTextColor(theme5NumberTextColor);
            button1.setBackgroundDrawable(theme5HistoryButton(context));
            button1.setTextColor(theme5NumberTextColor);
        }
    }

    /**
     * Same id chain: 4 paints with the "4" line and primary text colors, 5 uses record background
     * and number color, and ids 6 and others use the record background for both views.
     */
    public static void applyRecordColors(Context context, int themeId, View view, TextView view1) {
        if (themeId != 4) {
            if (themeId != 5) {
                if (themeId != 6) {
                    view.setBackgroundColor(theme8RecordBackgroundColor);
                    view1.setBackgroundColor(theme8RecordBackgroundColor);
                    view1.setTextColor(theme8TextColor);
                } else {
                    view.setBackgroundColor(theme7RecordBackgroundColor);
                    view1.setBackgroundColor(theme7RecordBackgroundColor);
                    view1.setTextColor(theme7TextColor);
                }
            } else {
                view.setBackgroundColor(theme6RecordBackgroundColor);
                view1.setBackgroundColor(theme6NumberTextColor);
                view1.setTextColor(theme6MenuTextColor);
            }
        } else {
            view.setBackgroundColor(theme5LineColor);
            view1.setBackgroundColor(theme5PrimaryTextColor);
            view1.setTextColor(theme5NumberTextColor);
        }
    }

    /**
     * Same id chain for a background and two texts; the first text takes the record text color of
     * the pack, except id 4, which uses theme5NumberTextColor for both.
     */
    public static void applyRecordTextColors(Context context, int themeId, View view, TextView view1,
            TextView view2) {
        if (themeId != 4) {
            if (themeId != 5) {
                if (themeId != 6) {
                    view.setBackgroundColor(theme8RecordBackgroundColor);
                    view1.setTextColor(theme8RecordTextColor);
                    view2.setTextColor(theme8TextColor);
                } else {
                    view.setBackgroundColor(theme7RecordBackgroundColor);
                    view1.setTextColor(theme7RecordTextColor);
                    view2.setTextColor(theme7TextColor);
                }
            } else {
                view.setBackgroundColor(theme6RecordBackgroundColor);
                view1.setTextColor(theme6RecordTextColor);
                view2.setTextColor(theme6FunctionTextColor);
            }
        } else {
            view.setBackgroundColor(theme5LineColor);
            view1.setTextColor(theme5NumberTextColor);
            view2.setTextColor(theme5NumberTextColor);
        }
    }

    /**
     * Rewrites field 1 of theme_color.txt in place, keeping the other fields. An empty name or an
     * unchanged value writes nothing; "4,old,#fff" with "new" becomes "4,new,#fff".
     */
    public static void updateThemeColorName(Context context, int themeId, String colorName) {
        if (TextUtils.isEmpty(colorName)) {
            return;
        }
        String theme_path = getThemeDir(context, themeId);
        File file = new File(theme_path + "/theme_color.txt");
        if (file.exists()) {
            String data = readFileText(theme_path + "/theme_color.txt");
            if (!TextUtils.isEmpty(data)) {
                String[] colors = data.split(",");
                // A line with only one field makes colors[1] throw ArrayIndexOutOfBoundsException
                // before the compare.
                if (!colorName.equals(colors[1])) {
                    colors[1] = colorName;
                    String newContent = "";
                    for (String color : colors) {
                        newContent += color + ",";
                    }
                    // The join leaves a trailing comma, so the last character is cut off; the
                    // bytes are encoded as UTF-8, matching how readFileText decodes.
                    writeBytesToFile(newContent.substring(0, newContent.length() - 1).getBytes(Charset.forName("UTF-8")), theme_path + "/theme_color.txt");
                }
            }

        }

    }

    /**
     * Names for ids 0 to 3 come from string resources; any other id, including the pack ids 4 to
     * 7, gives "".
     */
    public static String getThemeName(Context context, int themeId) {
        switch (themeId) {
            case 0:
                return context.getString(com.teltenex.calculator.R.string.science_text);
            case 1:
                return context.getString(com.teltenex.calculator.R.string.brief_text);
            case 2:
                return context.getString(com.teltenex.calculator.R.string.cal_12);
            case 3:
                return context.getString(com.teltenex.calculator.R.string.cal_13);
        }
        return "";
    }

    /**
     * Reads the whole file as UTF-8 in 1024-byte chunks; any exception, such as a missing file, is
     * printed and the text read so far is returned, so a missing file gives "".
     */
    public static String readFileText(String filePath) {
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fi = new FileInputStream(filePath);
            byte[] b = new byte[1024];
            int len = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((len = fi.read(b)) > 0) {
                String str = new String(b, 0, len, Charset.forName("UTF-8"));
                sb.append(str);
            }
            fi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Overwrites the file with the given bytes, creating the parent directory first; errors are
     * printed and not rethrown.
     */
    private static void writeBytesToFile(byte[] content, String filePath) {
        try {

            // The path must contain "/"; without it substring throws, the exception is caught, and
            // nothing is written.
            String dir = filePath.substring(0, filePath.lastIndexOf("/"));
            File file = new File(dir);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }

            DataOutputStream dos = new DataOutputStream(
                    new FileOutputStream(filePath, false));
            dos.write(content);
            dos.flush();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same overwrite as writeBytesToFile but for a String; callers pass the "&=&" id list.
     */
    public static void writeTextToFile(String content, String filePath) {
        try {

            String dir = filePath.substring(0, filePath.lastIndexOf("/"));
            File file = new File(dir);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }

            DataOutputStream dos = new DataOutputStream(
                    new FileOutputStream(filePath, false));
            // DataOutputStream.writeBytes keeps only the low eight bits of each char.
            dos.writeBytes(content);
            dos.flush();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file each call with no caching; decodeFile returns null for a missing or
     * unreadable file, and the BitmapDrawable then has no bitmap.
     */
    public static Drawable loadDrawable(Context context, String drawableFilePath) {
        Bitmap drawableBitmap = BitmapFactory.decodeFile(drawableFilePath);
        return new BitmapDrawable(context.getResources(), drawableBitmap);
    }

    /**
     * Generic advance tab for button1 in applyBottomTabStyle and id 1 of applyTabIcon.
     */
    private static StateListDrawable advanceTab(Context context) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_checked}, loadDrawable(context, advanceTabPress));
        sg.addState(new int[]{}, loadDrawable(context, advanceTabNormal));
        return sg;
    }

    /**
     * Wraps a given drawable as the pressed-only state; used with color fills by the memo and list
     * item methods.
     */
    private static StateListDrawable loadStateDrawable(Context context, Drawable drawable) {
        StateListDrawable sg = new StateListDrawable();
        sg.addState(new int[]{android.R.attr.state_pressed}, drawable);
        return sg;
    }

    /**
     * Rounds to two decimals with DecimalFormat's default half-even mode and the default locale's
     * separator; 3.14159f gives "3.14", 2f gives "2.00" and 0.125f gives "0.12".
     */
    public static String formatTwoDecimals(float value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }

    /**
     * True only when the backup file exists and holds text other than empty or the literal "null";
     * getThemeId uses this to decide whether file ids count.
     */
    public static boolean hasBackupTheme() {
        String sysPath = ThemeHelper.getSysFilePath();
        File sysFile = new File(sysPath);
        boolean is1 = true;
        if (sysFile.exists()) {
            String sysStr = ThemeHelper.readFileText(sysPath);
            // readFileText returns "" for a missing or unreadable file, so both cases fall here.
            if (TextUtils.isEmpty(sysStr) || "null".equals(sysStr)) {
                is1 = false;
            }
        } else {
            is1 = false;
        }
        return is1;
    }

    /**
     * Returns the black color resource for every theme id.
     */
    public static int getBlackColor(int themeId, Context context) {
        return context.getResources().getColor(com.teltenex.calculator.R.color.black);
    }
}

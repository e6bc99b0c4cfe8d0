/*
 * Holds nineteen ObservableFields for data binding, each set once from the matching constructor
 * argument. The second block declares no new state: every result name is another reference to one
 * of the first nineteen fields. Writing through either name therefore changes the same value and
 * notifies the same observers. String fields take whatever is passed, including null.
 */
package app.almanac;

import android.databinding.ObservableField;

public class CarLoanTwoViewModel
{
    /**
     * 标题
     */
    public final ObservableField<String> title = new ObservableField<>();

    /**
     * 副标题
     */
    public final ObservableField<String> subtitle = new ObservableField<>();

    /**
     * 提示文字
     */
    public final ObservableField<String> hint = new ObservableField<>();

    /**
     * 提示说明
     */
    public final ObservableField<String> caption = new ObservableField<>();

    /**
     * 是否生效
     */
    public final ObservableField<Boolean> enabled = new ObservableField<>();

    /**
     * 标签
     */
    public final ObservableField<String> label = new ObservableField<>();

    /**
     * 是否显示
     */
    public final ObservableField<Boolean> visible = new ObservableField<>();

    /**
     * 图标文字
     */
    public final ObservableField<String> iconText = new ObservableField<>();

    /**
     * 标语
     */
    public final ObservableField<String> tagline = new ObservableField<>();

    /**
     * 概要
     */
    public final ObservableField<String> summary = new ObservableField<>();

    /**
     * 是否打勾
     */
    public final ObservableField<Boolean> checked = new ObservableField<>();

    /**
     * 底部文字
     */
    public final ObservableField<String> footer = new ObservableField<>();

    /**
     * 是否被选中
     */
    public final ObservableField<Boolean> selected = new ObservableField<>();

    /**
     * 抬头
     */
    public final ObservableField<String> header = new ObservableField<>();

    /**
     * 是否展开
     */
    public final ObservableField<Boolean> expanded = new ObservableField<>();

    /**
     * 描述说明文字
     */
    public final ObservableField<String> description = new ObservableField<>();

    /**
     * 是否获得焦点
     */
    public final ObservableField<Boolean> focused = new ObservableField<>();

    /**
     * 错误提示文字
     */
    public final ObservableField<String> message = new ObservableField<>();

    /**
     * 附加文字
     */
    public final ObservableField<String> extra = new ObservableField<>();

    /**
     * The commercial insurance screen's names for the fields above: the total, then items 2 to 10
     * with their chosen class (Info) and whether they count (Checked).
     */
    public final ObservableField<String> total = title;
    /**
     * These aliases must stay below the fields they name: initializers run in declaration order,
     * and Java rejects a simple-name forward reference in a field initializer.
     */
    public final ObservableField<String> result2 = subtitle;
    public final ObservableField<String> result2Info = hint;
    public final ObservableField<String> result3 = caption;
    public final ObservableField<Boolean> result3Checked = enabled;
    public final ObservableField<String> result4 = label;
    public final ObservableField<Boolean> result4Checked = visible;
    public final ObservableField<String> result5 = iconText;
    public final ObservableField<String> result5Info = tagline;
    public final ObservableField<String> result6 = summary;
    public final ObservableField<Boolean> result6Checked = checked;
    public final ObservableField<String> result7 = footer;
    public final ObservableField<Boolean> result7Checked = selected;
    public final ObservableField<String> result8 = header;
    public final ObservableField<Boolean> result8Checked = expanded;
    public final ObservableField<String> result9 = description;
    public final ObservableField<Boolean> result9Checked = focused;
    public final ObservableField<String> result10 = message;
    public final ObservableField<String> result10Info = extra;

    /**
     * Arguments follow primary-field order, so a caller thinking in result names passes total
     * first, then result2, result2Info, result3, result3Checked and so on, ending with
     * result10Info.
     */
    public CarLoanTwoViewModel(String title, String subtitle, String hint, String caption, boolean enabled, String label,
                               boolean visible, String iconText, String tagline, String summary, boolean checked,
                               String footer, boolean selected, String header, boolean expanded, String description,
                               boolean focused, String message, String extra)
    {
        this.title.set(title);
        this.subtitle.set(subtitle);
        this.hint.set(hint);
        this.caption.set(caption);
        // The boolean arguments are boxed into the Boolean fields, so those five hold a value
        // rather than null right after construction.
        this.enabled.set(enabled);
        this.label.set(label);
        this.visible.set(visible);
        this.iconText.set(iconText);
        this.tagline.set(tagline);
        this.summary.set(summary);
        this.checked.set(checked);
        this.footer.set(footer);
        this.selected.set(selected);
        this.header.set(header);
        this.expanded.set(expanded);
        this.description.set(description);
        this.focused.set(focused);
        this.message.set(message);
        this.extra.set(extra);
    }
}

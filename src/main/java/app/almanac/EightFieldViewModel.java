/*
 * Eight observable strings for a data-bound screen; the later fields are extra references to the
 * same eight objects, not new ones, so a value set through either name appears under both.
 */
package app.almanac;

import android.databinding.ObservableField;

public class EightFieldViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> time = new ObservableField<>();
    public final ObservableField<String> location = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    public final ObservableField<String> extra = new ObservableField<>();
    public final ObservableField<String> detail = new ObservableField<>();

    /**
     * The necessary-expenses screen's names for the fields above: the total, purchase tax,
     * registration, vehicle tax and its displacement class, compulsory insurance and its seat
     * class, other costs.
     */
    public final ObservableField<String> total = title;
    public final ObservableField<String> price1 = subtitle;
    public final ObservableField<String> price2 = date;
    public final ObservableField<String> price3 = time;
    public final ObservableField<String> price3Choose = location;
    public final ObservableField<String> price4 = duration;
    /**
     * Here the pairing breaks from declaration order: price4Choose shares detail and price5 shares
     * extra.
     */
    public final ObservableField<String> price4Choose = detail;
    public final ObservableField<String> price5 = extra;

    /**
     * Arguments fill title, subtitle, date, time, location, duration, detail and extra in turn, so
     * the fifth is price3Choose, the seventh price4Choose and the eighth price5.
     */
    public EightFieldViewModel(String t, String t2, String date, String time, String l, String d, String detail, String extra) {
        this.title.set(t);
        this.subtitle.set(t2);
        this.date.set(date);
        this.time.set(time);
        this.location.set(l);
        this.duration.set(d);
        this.detail.set(detail);
        this.extra.set(extra);
    }

}

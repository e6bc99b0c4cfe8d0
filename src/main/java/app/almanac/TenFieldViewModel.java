/*
 * Ten observable strings for a data-bound screen, plus seven extra names that reference the same
 * objects as the fourth through tenth fields. A value set through either name changes the one
 * shared object, so views bound to either see it; title, subtitle and date have no second name.
 */
package app.almanac;

import android.databinding.ObservableField;

public class TenFieldViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> time = new ObservableField<>();
    public final ObservableField<String> location = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    public final ObservableField<String> extra = new ObservableField<>();
    public final ObservableField<String> detail = new ObservableField<>();
    public final ObservableField<String> remark = new ObservableField<>();
    public final ObservableField<String> footer = new ObservableField<>();

    /**
     * The car loan screen's names for the figures above, in the order of the constructor:
     * necessary costs, insurance, total cost, first payment, loan amount, monthly payment, total
     * interest.
     */
    public final ObservableField<String> expenseTotal = time;
    /**
     * Each alias is final and shares its object, so it cannot be pointed elsewhere on its own.
     */
    public final ObservableField<String> insuranceTotal = location;
    public final ObservableField<String> totalCost = duration;
    public final ObservableField<String> firstPayment = extra;
    public final ObservableField<String> loanAmount = detail;
    public final ObservableField<String> monthlyPayment = remark;
    public final ObservableField<String> totalInterest = footer;

    /**
     * Arguments fill the fields in declaration order, so the fourth is expenseTotal and the
     * seventh, indents, goes into extra and is read back as firstPayment.
     */
    public TenFieldViewModel(String t, String t2, String date, String time, String l, String d, String indents, String detail, String remark, String footer) {
        this.title.set(t);
        this.subtitle.set(t2);
        this.date.set(date);
        this.time.set(time);
        this.location.set(l);
        this.duration.set(d);
        this.extra.set(indents);
        this.detail.set(detail);
        this.remark.set(remark);
        this.footer.set(footer);
    }
}

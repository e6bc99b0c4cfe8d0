/*
 * A RecyclerView adapter that lists ProductInfo cards and tracks one selected position. select
 * stores the position, writes the chosen product's price onto the pay button and rebinds every
 * row. onBindViewHolder then marks only the row at the selected position as selected. A tap on a
 * card calls select with that card's position. getSelectedProduct gives callers the chosen
 * product, or null when nothing valid is chosen.
 */
package ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.ThemeHelper;

import java.util.List;

import bean.ProductInfo;

/**
 * The VIP commodities to choose from, one card each; the chosen one's price is shown on the pay button.
 */
public class ChoiceDialog extends RecyclerView.Adapter<ChoiceDialog.ProductHolder> {
    private final Activity activity;
    private final List<ProductInfo> products;
    private final TextView payButton;
    /**
     * -1 means no product is chosen. The value is only trusted after the range check in
     * getSelectedProduct.
     */
    private int selected = -1;

    public ChoiceDialog(Activity activity, List<ProductInfo> products, TextView payButton) {
        this.activity = activity;
        this.products = products;
        this.payButton = payButton;
    }

    public void selectDefault() {
        // Picks the first product, or none when the list is empty. The pay button text is then
        // left as it was.
        select(products.isEmpty() ? -1 : 0);
    }

    public ProductInfo getSelectedProduct() {
        // Both -1 and positions past the end of the list (for example after the list shrank) give
        // null instead of throwing.
        return selected < 0 || selected >= products.size() ? null : products.get(selected);
    }

    private void select(int position) {
        selected = position;
        ProductInfo product = getSelectedProduct();
        // When nothing is chosen, the pay button keeps its previous text.
        if (product != null) {
            // price is divided by 100 before formatting. For example, 1990 becomes 19.9f and is
            // shown in the vip_pay_now text.
            payButton.setText(activity.getString(R.string.vip_pay_now,
                    ThemeHelper.formatTwoDecimals(product.price / 100f)));
        }
        // Every row is rebound, so the previously chosen card loses its selected state and the new
        // one gains it.
        notifyDataSetChanged();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(activity).inflate(R.layout.vip_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, int position) {
        ProductInfo product = products.get(position);
        holder.title.setText(product.title);
        holder.price.setText(ThemeHelper.formatTwoDecimals(product.price / 100f));
        holder.description.setText(product.description);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the holder's current position, so recycled holders select the right
                // product. NO_POSITION (-1) clears the choice.
                select(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView description;

        ProductHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_text);
            price = (TextView) itemView.findViewById(R.id.price_text);
            description = (TextView) itemView.findViewById(R.id.desc_text);
        }
    }
}

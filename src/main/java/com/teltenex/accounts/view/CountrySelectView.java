/*
 * Shows a selectable list of countries, each row giving a country's name and code. When the view
 * is inflated it reads the country JSON through DialogUtils, hands it to parseCountries, and only
 * then builds the inner adapter over the shared countries list. Tapping a row passes that Country
 * to the optional listener and then tells the LoginViewContainer to go back. setContainer must be
 * called before any row is tapped, because selectCountry uses container without a null check.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.account.Country;
import app.account.LoginViewContainer;
import app.common.DialogUtils;
import com.teltenex.calculator.R;

public class CountrySelectView extends LinearLayout {
    private static final String TAG = "CountrySelectView";
    /**
     * Backing list for the adapter, which reads it directly; it is non-null once onFinishInflate
     * has run.
     */
    private List<Country> countries;
    private ListView countryListView;
    private TextView titleView;
    private LoginViewContainer container;
    private Context context;
    private CountryAdapter adapter;
    private OnCountryItemClickListener onCountryItemClickListener;

    public CountrySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 读取国家列表数据
     */
    private void loadCountries() {
        // The list is created before parsing, so it still exists if parsing throws and the
        // adapter's getCount sees an empty list rather than null.
        if (countries == null) {
            countries = new ArrayList<Country>();
        }
        try {
            String json = DialogUtils.getCountryJson(getContext());
            parseCountries(json);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
    }

    private void parseCountries(String s) throws JSONException {
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.accounts_top_title);
        titleView.setText(R.string.accounts_select_countrys_top_title);
        countryListView = (ListView) findViewById(R.id.accounts_select_country_list);
        adapter = new CountryAdapter();
        countryListView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        // Loading must come before initViews so the adapter created there is backed by a non-null
        // list.
        loadCountries();
        initViews();
    }

    public void setContainer(LoginViewContainer container) {
        this.container = container;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing country JSON leads to
        // showEmpty.
        if (TextUtils.isEmpty(DialogUtils.getCountryJson(getContext()))) {
            showEmpty();
        }
    }

    public void showEmpty() {
    }

    public void setOnCountryItemClickListener(OnCountryItemClickListener onCountryItemClickListener) {
        this.onCountryItemClickListener = onCountryItemClickListener;
    }

    // 选择国家
    private void selectCountry(Country c) {
        if (onCountryItemClickListener != null) {
            onCountryItemClickListener.onCountryItemClick(c);
        }
        // The listener runs before navigation, so it receives the country while this screen is
        // still showing.
        container.goBack();
    }

    class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so an id names a different country if the list's order
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a fresh row is inflated and given a holder; a recycled row reuses the holder
            // stored in its tag, which saves repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.account_country_item_view, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.accounts_country_name);
                holder.codeView = (TextView) convertView.findViewById(R.id.accounts_country_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Country country = countries.get(position);
            // getName and getCode must return non-null values, or trim throws while the row is
            // bound.
            holder.nameView.setText(country.getName().trim());
            holder.codeView.setText(country.getCode().trim());

            // The click listener is replaced on every bind, so a recycled row reports the country
            // it now shows and not the one it showed first.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectCountry(country);
                }
            });
            return convertView;
        }

    }

    class ViewHolder {
        TextView codeView;
        TextView nameView;
    }

    public interface OnCountryItemClickListener {
        void onCountryItemClick(Country country);
    }

}

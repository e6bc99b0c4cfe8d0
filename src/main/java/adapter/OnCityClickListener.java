/*
 * Gets the tapped view, the row's index in its own list, and that city.
 */
package adapter;

import android.view.View;

import bean.IncomeTaxBean;

/**
 * A tap on a city of CityListAdapter, a hot city or one of the alphabetical list.
 */
public interface OnCityClickListener {
    void onCityClick(View view, int position, IncomeTaxBean incomeTaxBean);
}

/*
 * Carries the chosen city's list position together with its IncomeTaxBean.
 */
package adapter;

import bean.IncomeTaxBean;

/**
 * Told of the city picked in IncomeTaxCity.
 */
public interface OnCityPickListener {
    void onPick(int position, IncomeTaxBean incomeTaxBean);
}

/*
 * Observable view model for one horoscope reading, holding nine text fields that a data-binding
 * layout reads through the @Bindable getters. The constructor fills every field at once without
 * notifying, so it suits building the model before it is bound. After that, each setter stores its
 * value and calls notifyPropertyChanged, so only views bound to that one property refresh. The
 * public rating and score fields sit outside this scheme, because writing them sends no
 * notification.
 */
package com.teltenex.calculator.lifeServices;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class HoroscopeFortuneModel extends BaseObservable {

  private String overall;
  private String love;
  private String career;
  private String wealth;
  private String health;
  private String luckyColor;
  private String luckyNumber;
  private String compatibility;
  private String summary;
  /**
   * These are written directly and no notification follows, so code that changes them must refresh
   * any display of them itself.
   */
  public double rating;
  public double score;

  public HoroscopeFortuneModel(String overall, String love, String career, String wealth, String health, String luckyColor, String luckyNumber, String compatibility, String summary) {
    this.overall = overall;
    this.love = love;
    this.career = career;
    this.wealth = wealth;
    this.health = health;
    this.luckyColor = luckyColor;
    this.luckyNumber = luckyNumber;
    this.compatibility = compatibility;
    this.summary = summary;
  }

  @Bindable
  public String getSummary() {
    return summary;
  }

  @Bindable
  public String getCompatibility() {
    return compatibility;
  }

  @Bindable
  public String getLuckyColor() {
    return luckyColor;
  }

  @Bindable
  public String getHealth() {
    return health;
  }

  @Bindable
  public String getWealth() {
    return wealth;
  }

  @Bindable
  public String getCareer() {
    return career;
  }

  @Bindable
  public String getLove() {
    return love;
  }

  @Bindable
  public String getOverall() {
    return overall;
  }

  @Bindable
  public String getLuckyNumber() {
    return luckyNumber;
  }

  // the numbers are the generated binding ids of the changed properties
  public void setCompatibility(String compatibility) {
    this.compatibility = compatibility;
    // Each setter must pass the id generated for its own getter. A wrong id refreshes some other
    // bound view and leaves this property's view stale.
    notifyPropertyChanged(8);
  }

  public void setSummary(String summary) {
    this.summary = summary;
    notifyPropertyChanged(9);
  }

  public void setLuckyNumber(String luckyNumber) {
    this.luckyNumber = luckyNumber;
    notifyPropertyChanged(10);
  }

  public void setOverall(String overall) {
    this.overall = overall;
    notifyPropertyChanged(2);
  }

  public void setLove(String love) {
    this.love = love;
    notifyPropertyChanged(3);
  }

  public void setCareer(String career) {
    this.career = career;
    notifyPropertyChanged(4);
  }

  public void setWealth(String wealth) {
    this.wealth = wealth;
    notifyPropertyChanged(5);
  }

  public void setHealth(String health) {
    this.health = health;
    notifyPropertyChanged(6);
  }

  public void setLuckyColor(String luckyColor) {
    this.luckyColor = luckyColor;
    notifyPropertyChanged(7);
  }

}

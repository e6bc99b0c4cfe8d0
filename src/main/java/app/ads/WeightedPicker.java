package app.ads;

import app.almanac.HolidayItem;

import java.util.List;
import java.util.Random;

/**
 * Picks one of the first two entries, weighted by their weights.
 */
public class WeightedPicker {
	public static HolidayItem pick(List<HolidayItem> list) {
		if (list == null || list.size() <= 0) return null;
		int maxValue = 0;
		for (int i = 0; i< list.size(); i ++){
			maxValue += list.get(i).startIndex;
		}
		if (maxValue == 0) return null;
		if (maxValue > 0) {
			int randomValue = new Random().nextInt(maxValue);
			try {
				// Only entry 0's weight is compared; any higher roll picks entry 1. Weights 3 and
				// 1: rolls 0-2 of 0-3 pick entry 0.
				return randomValue < list.get(0).startIndex ? list.get(0) : list.get(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Negative total or failed weighted pick: fall back to an even choice
		if (list.size() == 1) return list.get(0);
		if (new Random().nextInt(2) == 0) return list.get(0);
		return list.get(1);
	}
}

/*
 * Drives a RecyclerView whose row 0 is itself a nested three-column grid of hotCities and whose
 * other rows show one name each from cities. Both kinds of row use CityViewHolder, so a tap in
 * either one reaches the single OnCityClickListener. The listener gets the row's index in the list
 * that showed it, plus the city. The owner must call setLayoutManager before scrollToSection. It
 * should also call onScrollIdle when scrolling stops, so the grid rebinds. Section letters come
 * from getSection, which maps a city name to A–Z, "#" or the hot marker.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import java.util.List;

import bean.IncomeTaxBean;

/**
 * The city list of IncomeTaxCity: position 0 (the "热门" entry) is a grid of the hot cities, the
 * other positions are the cities in order of their pinyin initials.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Doubles as the expected name of the entry at index 0 and as the section returned for it, so
     * scrollToSection(HOT_SECTION) matches only a city whose name is exactly this text.
     */
    public static final String HOT_SECTION = "热门";
    /**
     * Only adapter position 0 gets this type; every other position is a plain city row.
     */
    private static final int VIEW_TYPE_HOT = 0;
    private static final int VIEW_TYPE_CITY = 1;

    private Context context;
    /**
     * Held as given, not copied, and index 0 stands for the hot grid: its name is never shown as a
     * row, and an empty list shows nothing, not even the grid.
     */
    private List<IncomeTaxBean> cities;
    private List<IncomeTaxBean> hotCities;
    private OnCityClickListener onCityClickListener;
    /**
     * Null until setLayoutManager runs; onScrollIdle checks for that, scrollToSection does not.
     */
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<IncomeTaxBean> cities, List<IncomeTaxBean> hotCities) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * The index letter of a city: "热门" for the hot entry, else the upper-case initial of its
     * pinyin ("#" when it has none), with the fixed readings of 厦门 and 重庆.
     */
    public static String getSection(Context context, IncomeTaxBean city) {
        // city and its name must be non-null; the name is dereferenced before any check.
        String name = city.getCityName();
        if (HOT_SECTION.equals(name)) {
            return HOT_SECTION;
        }
        // These two names skip the pinyin lookup and get fixed spellings, since their first
        // characters have more than one reading.
        String pinyin = name.startsWith("厦门") ? "xiamen" : name.startsWith("重庆") ? "chongqing"
            : PinyinUtils.getInstance(context).getPinyin(name);
        // An empty pinyin gives '#'; otherwise the first letter is upper-cased, e.g. "xiamen"
        // gives 'X'.
        char initial = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        // Anything outside A–Z, such as a digit or a character the lookup left unchanged, falls
        // into "#".
        return initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : "#";
    }

    /** Scrolls the first city of the section to the top of the list. */
    public void scrollToSection(String section) {
        // A linear scan that runs a pinyin lookup per city on every call; it relies on cities
        // being ordered by section, so the first match is the section's head, and it does nothing
        // if no city matches.
        for (int i = 0; i < cities.size(); i++) {
            if (section.equals(getSection(context, cities.get(i)))) {
                // Offset 0 puts the matched row flush with the top edge instead of merely making
                // it visible.
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** Redraws the hot-city grid once the list has stopped, if it is on screen. */
    public void onScrollIdle() {
        // Position 0 being first visible means the grid is at least partly on screen; an empty
        // list reports no position and fails the test.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            // Rebinding position 0 reaches onBindViewHolder, which refreshes the inner grid's
            // adapter.
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder at index 0, which becomes the grid row.
        return cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HOT : VIEW_TYPE_CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_HOT) {
            // The root of this layout must be a RecyclerView, or the cast fails.
            RecyclerView hotList = (RecyclerView) inflater.inflate(R.layout.cp_list_item_hot_layout, parent, false);
            // Three columns, so hot city i sits in row i / 3.
            hotList.setLayoutManager(new GridLayoutManager(context, 3));
            hotList.setAdapter(new HotCityAdapter());
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the grid;
            // nothing beyond itemView needs holding.
            return new RecyclerView.ViewHolder(hotList) {
            };
        }
        return new CityViewHolder(inflater.inflate(R.layout.cp_list_item_default_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tested by class rather than view type: the grid's holder is the anonymous one, and
        // binding it only tells the inner adapter to redraw from hotCities.
        if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).bind(cities.get(position), position);
        } else {
            ((RecyclerView) holder.itemView).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The listener is optional; taps are dropped while it is null.
     */
    private void onCityClick(View view, int position, IncomeTaxBean city) {
        if (onCityClickListener != null) {
            onCityClickListener.onCityClick(view, position, city);
        }
    }

    /**
     * Inner rather than static, so it can reach onCityClick and context; both the main list and
     * the grid use it.
     */
    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        CityViewHolder(View itemView) {
            super(itemView);
            // Both the list layout and the grid layout must contain cp_list_item_name, since both
            // inflate into this holder.
            nameText = (TextView) itemView.findViewById(R.id.cp_list_item_name);
        }

        /**
         * A fresh click listener is set on every bind, capturing city and position, so a tap
         * reports the values from the last bind.
         */
        void bind(final IncomeTaxBean city, final int position) {
            nameText.setText(city.getCityName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCityClick(v, position, city);
                }
            });
        }
    }

    /** The hot cities, three to a row; the first is the custom city. */
    class HotCityAdapter extends RecyclerView.Adapter<CityViewHolder> {
        @Override
        public int getItemCount() {
            // Reads hotCities live, so changes to that list show once the outer row 0 is rebound.
            return hotCities.size();
        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Grid cells use their own layout but the same holder, so the name lookup by id must
            // work there too.
            return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.cp_grid_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            // Here position is the index within hotCities, not within the outer list.
            holder.bind(hotCities.get(position), position);
        }
    }
}

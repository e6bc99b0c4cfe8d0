package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.AppUtils;

import app.common.StringUtils;

/**
 * Lays out the tool grid: each row shows a title from the constructor's array, an icon from icons
 * or selectedIcons, and a background chosen by the skin name read from SkinManager.
 * onCreateViewHolder records the parent's height, and onBindViewHolder sizes each row to a quarter
 * of that height. After binding, each row's view tag holds its position, which the holder's click
 * handler reads to report taps through OnToolClickListener.
 */
public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Icon resource ids indexed by position. Both arrays start empty, so icons must have an entry
     * for each bound position up to 29, and selectedIcons must as well under the skins that use
     * it, because binding indexes them directly.
     */
    int[] icons = {};
    int[] selectedIcons = {};
    String skinName = "";
    /**
     * Parent height in pixels, captured whenever a holder is created and shared by all rows; it is
     * zero until then.
     */
    int itemHeight;
    private Context context;
    private OnToolClickListener listener;
    private String[] titles;

    public ToolAdapter(Context context, String[] titles) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        skinName = SkinManager.getInstance().getSkinName();
    }

    @Override
    public int getItemCount() {
        // The count comes from titles alone, even beyond the 30 rows that get content.
        return titles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ToolViewHolder toolHolder = (ToolViewHolder) holder;
        // This tag replaces the view type set at creation, and ToolViewHolder.onClick reads it as
        // the position.
        holder.itemView.setTag(position);
        // Example: a 1000 px parent at density 2 gives 1000 / 4 - 12 = 238 px per row.
        holder.itemView.getLayoutParams().height = itemHeight / 4 - (int) (AppUtils.getDensity(context) * 6f);

        // Positions above 29 become blank cells: background, image and text are cleared so a
        // recycled holder shows nothing from an earlier row, and the icon arrays are not read.
        if (position > 29) {
            toolHolder.itemLayout.setBackground(null);
            toolHolder.iconView.setBackgroundColor(0);
            toolHolder.titleView.setText("");
            toolHolder.iconView.setImageBitmap(null);
            return;
        }
        toolHolder.titleView.setText(titles[position]);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icons[position]);
        toolHolder.iconView.setImageBitmap(bitmap);
        toolHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner);
        // The default background and icon are already set here; named skins then override the
        // background, and the six skins in the first group also swap in the image from
        // selectedIcons.
        if (!StringUtils.isEmpty(skinName)) {
            if (skinName.equals("free-qingshou-skin.skin")
                    || skinName.equals("free-haoyue-skin.skin")
                    || skinName.equals("free-liushabai-skin.skin")
                    || skinName.equals("free-xiangrikui-skin.skin")
                    || skinName.equals("pay-xiuxian-skin.skin")
                    || skinName.equals("free_blue_skin.skin")) {
                toolHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_white_shape_corner);
                Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), selectedIcons[position]);
                toolHolder.iconView.setImageBitmap(bitmap1);
            } else if (skinName.equals("free-sci-skin.skin")) {
                toolHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner);
            } else if (skinName.equals("pay-xiangsu-skin.skin")
                    || skinName.equals("free-ios-skin.skin")) {
                toolHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner9);
            } else if (skinName.equals("pay-hello-skin.skin")) {
                toolHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner6);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.more_tool_item_layout, parent, false);
        view.setTag(viewType);
        // Re-read on every holder creation, so later holders update the height all rows are bound
        // with.
        this.itemHeight = parent.getHeight();
        return new ToolViewHolder(view);
    }

    public void refreshSkin() {
        // Only re-reads the name; existing rows change once they are rebound.
        this.skinName = SkinManager.getInstance().getSkinName();
    }

    public void setOnToolClickListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    public interface OnToolClickListener {
        void onToolClick(int position);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView titleView;
        RelativeLayout itemLayout;

        public ToolViewHolder(View v) {
            super(v);
            // At this point the tag holds the view type, because onCreateViewHolder sets it before
            // constructing the holder; a missing tag would make this unboxing throw.
            int position = (Integer) v.getTag();
            iconView = (ImageView) v.findViewById(R.id.icon);
            titleView = (TextView) v.findViewById(R.id.title);
            itemLayout = (RelativeLayout) v.findViewById(R.id.item_layout);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            // Taps are dropped when no listener is set or when the tag lies beyond the titles
            // array.
            if (listener != null && titles.length > position) {
                listener.onToolClick(position);
            }
        }
    }
}

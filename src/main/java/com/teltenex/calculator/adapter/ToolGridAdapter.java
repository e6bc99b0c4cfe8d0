/*
 * Shows a grid of tool entries, each with a name from the constructor array and an icon from the
 * fixed toolIcons table at the same index. Rows are sized from the RecyclerView height recorded
 * when a holder is created. Icon and background drawables depend on the skin name read from
 * SkinManager at construction or by refreshSkin. Each row keeps its position in its view tag, and
 * ToolViewHolder forwards taps with that position to the listener set through setListener.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.BitmapTintUtils;
import app.common.StatusBarUtils;
import app.common.StringUtils;

/**
 * 更多功能Adapter
 */

public class ToolGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] toolNames;
    private final LayoutInflater inflater;
    private OnToolItemClickListener listener;
    /**
     * The parent height is captured in onCreateViewHolder, so it is set before any bind reads it.
     */
    int itemHeight;

    /**
     * Indexed by tool position in step with toolNames; its 29 entries cover positions 0 to 28.
     */
    int[] toolIcons = new int[]{
            R.drawable.tool_house_loan_icon,
            R.drawable.tool_income_tax_icon,
            R.drawable.tool_car_loan_icon,
            R.drawable.tool_rate_icon,  //利率转换
            R.drawable.tool_relative_icon,
            R.drawable.tool_ruler_icon,  //长度
            R.drawable.tool_area_icon,  //面积

            R.drawable.tool_volume_icon,                    //体积
            R.drawable.tool_temp_icon,  //温度
            R.drawable.tool_quality_icon,  //质量
            R.drawable.tool_angle_icon,  //角度
            R.drawable.tool_speed_icon,  //速度

            R.drawable.tool_power_icon,  //功率
            R.drawable.tool_density_icon,  //密度
            R.drawable.tool_heating_power_icon,  //热功率
            R.drawable.tool_capacity_icon,//容量
            R.drawable.tool_resistance_icon,  //电阻

            R.drawable.tool_memory_icon,
            R.drawable.tool_ascii_icon,
            R.drawable.tool_pressure_icon,  //压强
            R.drawable.tool_fuel_oil_icon,  //油耗
            R.drawable.tool_energy_icon,//能量

            R.drawable.tool_time_icon,  //时间
            R.drawable.tool_ut_icon,
            R.drawable.tool_date_interval_icon,  //日期间隔
            R.drawable.tool_date_calculate_icon,    //日期计算
            R.drawable.tool_date_conversion,
            R.drawable.tool_age_icon,  //年龄
            R.drawable.tool_bmi_icon,

    };
    /**
     * Read at construction and by refreshSkin; rows already shown keep their look until they are
     * bound again.
     */
    String skinName = "";

    public ToolGridAdapter(Context context, String[] tools) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.toolNames = tools;
        //皮肤
        skinName = SkinManager.getInstance().getSkinName();

    }

    @Override
    public int getItemCount() {
        // toolNames must be non-null, and it may hold more names than there are icons.
        return toolNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
        // The tag holds the bound position, which ToolViewHolder.onClick reads back.
        holder.itemView.setTag(position);

        // Each row takes a quarter of the grid height, less six times the
        // StatusBarUtils.getDensity value; for example, a 1200px grid with a value of 3 gives 300
        // - 18 = 282.
        int rowHeight = itemHeight / 4;
        toolViewHolder.itemView.getLayoutParams().height = rowHeight - (int) (StatusBarUtils.getDensity(context) * 6.0f);

        // Positions past the last icon index become blank cells, and every field is cleared
        // because the holder may come from a filled row.
        if (position > 28) {
            toolViewHolder.itemLayout.setBackground(null);
            toolViewHolder.iconView.setBackgroundColor(0);
            toolViewHolder.titleText.setText("");
            toolViewHolder.iconView.setImageBitmap(null);
            return;
        }

        //设置标题
        toolViewHolder.titleText.setText(toolNames[position]);
        // The default look is the icon tinted white on tool_item_shape_corner, kept unless one of
        // the skin names below overrides it.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), toolIcons[position]);
        toolViewHolder.iconView.setImageBitmap(BitmapTintUtils.tint(bitmap, Color.WHITE));
        toolViewHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner);
        if (!StringUtils.isEmpty(skinName)) {
            // For these skins the background becomes tool_item_white_shape_corner, and the icon is
            // decoded again and shown without the white tint.
            if (skinName.equals("free-qingshou-skin.skin") || skinName.equals("free-haoyue-skin.skin") ||
                    skinName.equals("free-liushabai-skin.skin") ||
                    skinName.equals("free-xiangrikui-skin.skin") || skinName.equals("pay-xiuxian-skin.skin")) {
                toolViewHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_white_shape_corner);

                Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), toolIcons[position]);
                toolViewHolder.iconView.setImageBitmap(bitmap1);

            } else if (skinName.equals("free-sci-skin.skin")) {

                // This only re-applies the default background.
                toolViewHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner);
            } else if (skinName.equals("pay-xiangsu-skin.skin") || skinName.equals("free-ios-skin.skin")) {

                toolViewHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner9);
            } else if (skinName.equals("pay-hello-skin.skin")) {
                toolViewHolder.itemLayout.setBackgroundResource(R.drawable.tool_item_shape_corner6);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.more_tool_item_layout, parent, false);
        // The view type, 0 here because getItemViewType is not overridden, is stored as an Integer
        // tag that the holder constructor casts.
        view.setTag(viewType);
        itemHeight = parent.getHeight();

        return new ToolViewHolder(view);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        TextView titleText;
        RelativeLayout itemLayout;

        public ToolViewHolder(View itemView) {
            super(itemView);
            // the view type tag is required to be an Integer
            ((Integer) itemView.getTag()).intValue();
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleText = (TextView) itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.item_layout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            // A tap is reported only when a listener is set and the position has a name.
            if (listener != null && toolNames.length > position) {
                listener.onToolClick(position);
            }
        }
    }

    public void refreshSkin() {
        // The new skin takes effect for rows as they are next bound.
        skinName = SkinManager.getInstance().getSkinName();
    }

    public interface OnToolItemClickListener {
        void onToolClick(int position);
    }

    public void setListener(OnToolItemClickListener listener) {
        this.listener = listener;
    }
}

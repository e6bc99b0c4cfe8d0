/*
 * Renders calculation-step strings as rows that show one operand, or two operands with an operator
 * sign between them. Each operand may be split into a numerator and a denominator at its first
 * "/". onBindViewHolder parses each string on every bind and maps the letters A, S, M and D to +,
 * −, × and ÷ for display. The row's line layout is hidden on the final row only. The list passed
 * to the constructor is kept by reference and read on each bind and count.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

import app.common.StringUtils;

import java.util.List;

public class CalculateStepAdapter extends RecyclerView.Adapter<CalculateStepAdapter.CalculateStepViewHolder> {

    /**
     * Holds the views of one step row, looked up once per inflated row so that binding only sets
     * text and visibility.
     */
    class CalculateStepViewHolder extends RecyclerView.ViewHolder {

        public TextView firstNum;
        public View    firstLine;
        public TextView firstDenominator;
        public TextView secondNum;
        public TextView secondDenominator;
        public View    secondLine;
        public TextView symbol;
        FrameLayout lineLayout;

        public CalculateStepViewHolder(View itemView) {
            super(itemView);
            firstNum = (TextView) itemView.findViewById(R.id.first_num);
            firstLine = (View) itemView.findViewById(R.id.first_line);
            firstDenominator = (TextView) itemView.findViewById(R.id.first_denominator);
            secondNum = (TextView) itemView.findViewById(R.id.second_num);
            secondDenominator = (TextView) itemView.findViewById(R.id.second_denominator);
            secondLine = (View) itemView.findViewById(R.id.second_line);
            symbol = (TextView) itemView.findViewById(R.id.tv_symbol);

            // Row container whose visibility onBindViewHolder sets from the row's position.
            lineLayout = (FrameLayout) itemView.findViewById(R.id.line);
        }
    }

    /**
     * Step strings in display order; a null list yields zero rows.
     */
    private List<String>      steps;

    private Context           context;

    public CalculateStepAdapter(Context context,
                                List<String> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public void onBindViewHolder(@NonNull CalculateStepViewHolder holder, int position) {
        String step = steps.get(position);
        // A step for which StringUtils.isEmpty is true returns at once, so none of the row's
        // views, including the line layout, are updated for it.
        if(StringUtils.isEmpty(step)){
            return;
        }

        // indexOf returns -1 when there is no space and 0 for a leading space; both count as a
        // single-operand step, and the symbol and second-operand views are blanked.
        if(step.indexOf(" ") < 1){
            holder.symbol.setText("");
            holder.secondNum.setText("");
            holder.secondDenominator.setText("");
            if(!step.contains("/")){
                holder.firstNum.setText(step);
                holder.firstDenominator.setText("");
            }else {
                // Splits at the first "/" only, so "3A4/5" gives the numerator "3A4", shown as "3
                // + 4", over the denominator "5".
                String numerator = step.substring(0, step.indexOf("/"));
                String denominator = step.substring(step.indexOf("/") + 1,step.length());
                holder.firstNum.setText(numerator.replace("A"," + ").replace("S", " - ").replace("M"," × ").replace("D", " ÷ "));
                holder.firstDenominator.setText(denominator.replace("A", " + ").replace(" S ", " - ").replace("M"," × ").replace("D", " ÷ "));
            }
        }else {
            // Two-operand format: operand, space, one operator letter, space, operand. For "1/2 A
            // 3/4" the first space is at index 3, so first is "1/2", s is "A" from index 4, and
            // second starts at index 6, giving "3/4".
            String first = step.substring(0, step.indexOf(" "));
            String second = step.substring(step.indexOf(" ") + 3, step.length());
            String s = step.substring(step.indexOf(" ") + 1, step.indexOf(" ") + 2);
            // The symbol letter is mapped to its math sign.
            holder.symbol.setText(s.replace("A"," + ").replace("S", " - ").replace("M"," × ").replace("D", " ÷ "));
            // Operands without "/" are shown whole, with an empty denominator.
            if (first.contains("/")) {
                String numerator = first.substring(0,first.indexOf("/"));
                String denominator = first.substring(first.indexOf("/")+1,first.length());
                holder.firstNum.setText(numerator.replace("A"," + ").replace("S", "-").replace("M"," × ").replace("D", " ÷ "));
                holder.firstDenominator.setText(denominator.replace("A", " + ").replace("S", " - ").replace("M"," × ").replace("D", " ÷ "));
            } else {
                holder.firstNum.setText(first);
                holder.firstDenominator.setText("");
            }

            if (second.contains("/")) {
                String numerator = second.substring(0,second.indexOf("/"));
                String denominator = second.substring(second.indexOf("/")+1,second.length());
                holder.secondNum.setText(numerator.replace("A"," + ").replace("S", " - ").replace("M"," × ").replace("D", " ÷ "));
                holder.secondDenominator.setText(denominator.replace("A", " + ").replace("S", " - ").replace("M"," × ").replace("D", " ÷ "));
            } else {
                holder.secondNum.setText(second);
                holder.secondDenominator.setText("");
            }
        }

        // Rows are recycled, so visibility is set in both branches: the last row hides the line
        // layout and every other row shows it.
        if(position == steps.size() - 1){
            holder.lineLayout.setVisibility(View.GONE);
        }else {
            holder.lineLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return steps != null ? steps.size() : 0;
    }

    @NonNull
    @Override
    public CalculateStepViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent to get layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new CalculateStepViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calculate_step, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type, 0.
        return 0;
    }
}

/*
 * The adapter renders the caller's Task list, one TaskViewHolder per row. Each row's button
 * carries the row position as its tag, and a click hands that position to the OnTaskClickListener,
 * which decides what the task does.
 */
package com.teltenex.calculator.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.util.List;

import app.payment.Task;

/**
 * The rows of the task list (TaskView): each task's title, description and points, and its button, which reports the
 * row to the listener until the task is done today.
 */
public class TaskItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the adapter position of the tapped row's button.
     */
    public interface OnTaskClickListener {
        void onTaskClick(int position);
    }

    private final LayoutInflater inflater;
    private List<Task> items;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnTaskClickListener listener;

    public TaskItemAdapter(Context context, List<Task> items) {
        inflater = LayoutInflater.from(context);
        // the caller's list: TaskView changes it and notifies this adapter
        this.items = items;
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    /** The rows start no countdown: there is none to stop. */
    public void cancelCountDown() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(inflater.inflate(R.layout.task_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        Task task = items.get(position);
        viewHolder.titleText.setText(task.title);
        viewHolder.descText.setText(task.desc);
        // The score gets a plus sign, so 10 reads +10.
        viewHolder.scoreText.setText("+" + task.score);
        // The tag is written on every bind, so a recycled holder reports the row it shows now, not
        // the one it was created for.
        viewHolder.gotoSignIn.setTag(position);
        // Status 1 marks the task as done: the button is disabled and reads task_done; any other
        // status keeps it enabled with task_go.
        viewHolder.gotoSignIn.setEnabled(task.status != 1);
        viewHolder.gotoSignIn.setText(task.status == 1 ? R.string.task_done : R.string.task_go);
    }

    /**
     * Holds the four views of task_item_layout and listens to the button only; the row itself gets
     * no listener here.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;
        TextView descText;
        TextView scoreText;
        TextView gotoSignIn;

        TaskViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            gotoSignIn = (TextView) itemView.findViewById(R.id.goto_sign_in);
            gotoSignIn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The tag is always the Integer set in onBindViewHolder, so the cast holds for
                // every bound row.
                listener.onTaskClick((Integer) v.getTag());
            }
        }
    }
}

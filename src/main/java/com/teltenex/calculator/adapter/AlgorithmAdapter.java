/*
 * Shows a list of algorithm entries in a RecyclerView and picks each row's layout and behaviour
 * from the entry's integer code: 227 and 228 rows show an algorithm name with an action icon, and
 * every other code shows a title and subtitle row. What a tap on a 227 or 228 row does depends on
 * three mode flags. The flags are changed through setDeleteMode, setEditMode and setSortMode and
 * cleared by resetModes, and each of these re-binds all rows. Taps, long presses and drags are
 * forwarded to an AlgorithmActionListener. onItemMove reorders the shared list and writes new
 * order values through a StringKeyDao batch.
 */
package com.teltenex.calculator.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.almanac.AlgorithmItem;
import app.data.dao.StringKeyDao;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.AlgorithmTouchCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class AlgorithmAdapter extends RecyclerView.Adapter<AlgorithmAdapter.AlgorithmViewHolder>
    implements AlgorithmTouchCallback.ItemMoveListener {

  private Activity activity;
  /**
   * The caller's list reference is kept as is, so reorders made in onItemMove change the caller's
   * list too.
   */
  private List<AlgorithmItem> items;
  private AlgorithmActionListener listener;
  /**
   * For code 227 rows, deleteMode wins over editMode, which wins over sortMode. For code 228 rows,
   * deleteMode switches off the edit and sort branches and the row falls back to the add action.
   */
  private boolean deleteMode;
  private boolean editMode;
  private boolean sortMode;

  public AlgorithmAdapter(Activity activity, List<AlgorithmItem> items,
                          AlgorithmActionListener listener) {
    this.activity = activity;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {

    // a trailing entry of type 226 is not shown
    int count = 0;
    if (items != null) {
      count = items.size();
      // The count > 0 guard keeps an empty list at 0 without calling get(-1). For example, 20
      // entries whose last has code 226 give a count of 19.
      if (count > 0 && items.get(count - 1).code == 226) {
        count--;
      }
    }

    return count;
  }

  @Override
  public int getItemViewType(int position) {
    // The entry code doubles as the view type, so onCreateViewHolder switches on the same 227 and
    // 228 values.
    return items.get(position).code;
  }

  @Override
  public void onBindViewHolder(final @NonNull AlgorithmViewHolder holder, int position) {

    final AlgorithmItem item = items.get(position);

    // The default label sits between the cases, but every branch ends in break, so code 227 still
    // reaches only its own label.
    switch (item.code) {

      case 228:
        String algorithmName = item.detail.getId();
        // Custom entries show their text up to the first "(", so "abc(x)" displays "abc". The text
        // must contain "(", because indexOf returns -1 otherwise and substring throws.
        if (algorithmName.startsWith("custom_")) {
          String name = item.detail.getText();
          name = name.substring(0, name.indexOf("("));
          holder.contentView.setText(name);
        } else {
          // Known built-in ids get a string resource or a fixed label, and any other id shows the
          // entry's own text.
          switch (algorithmName) {
            case "btn_shift":
              holder.contentView.setText(activity.getString(R.string.upcasing));
              break;
            case "btn_lcm":
              holder.contentView.setText("公倍");
              break;
            case "btn_gcd":
              holder.contentView.setText("公约");
              break;
            case "btn_mod":
              holder.contentView.setText(activity.getString(R.string.remainder));
              break;
            case "btn_copy":
              holder.contentView.setText(activity.getString(R.string.copy));
              break;
            case "btn_opposite":
              holder.contentView.setText(activity.getString(R.string.opposite));
              break;
            default:
              holder.contentView.setText(item.detail.getText());
              break;
          }
        }
        // In edit mode, only custom entries other than "custom_平均值" get the edit icon and forward
        // taps to onEditClick; the rest show a toast.
        if (!deleteMode && editMode) {
          String value = item.detail.getId();
          if (value.startsWith("custom_") && !value.equals("custom_平均值")) {
            holder.editIcon.setImageResource(R.drawable.algorithm_edit_icon);
            holder.editWord.setText(R.string.algorithm_row_delete);
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound, so it
                // stays right after rows have been dragged.
                listener.onEditClick(holder.getAdapterPosition());
              }
            });
          } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Toast.makeText(activity, activity.getString(R.string.bc_8), Toast.LENGTH_SHORT).show();
              }
            });
          }
        } else {
          // Sort mode follows the same custom-id test as edit mode but sends taps to onInfoClick.
          if(!deleteMode && sortMode){
            String value = item.detail.getId();
            if (value.startsWith("custom_")&&!value.equals("custom_平均值")) {
              holder.editIcon.setImageResource(R.drawable.algorithm_edit_icon);
              holder.editWord.setText(R.string.algorithm_row_edit);
              holder.editIcon.setVisibility(View.VISIBLE);
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  listener.onInfoClick(holder.getAdapterPosition());
                }
              });
            } else {
              holder.editIcon.setVisibility(View.GONE);
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  Toast.makeText(activity, activity.getString(R.string.bc_7), Toast.LENGTH_SHORT).show();
                }
              });
            }
          }
          else{
            // With no mode set, or with deleteMode on, 228 rows show the add icon and send taps to
            // onAddClick.
            holder.editIcon.setImageResource(R.drawable.algorithm_add_icon);
            holder.editWord.setText(R.string.algorithm_row_add);
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                listener.onAddClick(holder.getAdapterPosition());
              }
            });
          }

        }
        break;
      // Rows of any other code only get their title and subtitle; no click handlers are set here.
      default:
        holder.titleView.setText(item.title);
        holder.subheadView.setText(item.subtitle);
        break;
      case 227:
        String name = item.detail.getId();
        if (name.startsWith("custom_")) {
          String algorithmName2 = item.detail.getText();
          algorithmName2 = algorithmName2.substring(0, algorithmName2.indexOf("("));
          holder.contentView.setText(algorithmName2);
        } else {
          switch (name) {
            case "btn_shift":
              holder.contentView.setText(activity.getString(R.string.upcasing));
              break;
            case "btn_lcm":
              holder.contentView.setText("公倍");
              break;
            case "btn_gcd":
              holder.contentView.setText("公约");
              break;
            case "btn_mod":
              holder.contentView.setText(activity.getString(R.string.remainder));
              break;
            case "btn_copy":
              holder.contentView.setText(activity.getString(R.string.copy));
              break;
            case "btn_opposite":
              holder.contentView.setText(activity.getString(R.string.opposite));
              break;
            default:
              holder.contentView.setText(item.detail.getText());
              break;
          }
        }
        if (deleteMode) {
          holder.editIcon.setImageResource(R.drawable.delete_black);
          holder.editWord.setText(R.string.algorithm_row_delete);
          holder.editIcon.setVisibility(View.VISIBLE);
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The scan runs backward from the end to the last entry of code 226, whose index
              // equals the number of entries before it. An index of 12 allows the delete; 11 shows
              // the tip instead. With no 226 entry, the loop ends at -1 and the tap does nothing.
              int temp = items.size() - 1;
              while (temp >= 0) {
                if (items.get(temp).code != 226) {
                  temp--;
                } else {
                  // deleting is only allowed while more than 11 entries precede the type 226 entry
                  if (temp > 11) {
                    listener.onDeleteClick(holder.getAdapterPosition());
                  } else {
                    Toast.makeText(activity,activity.getString(R.string.algorithm_tip),Toast.LENGTH_SHORT).show();
                  }
                  break;
                }
              }
            }
          });
        } else if (editMode) {
          String value = item.detail.getId();
          if (value.startsWith("custom_") && !value.equals("custom_平均值")) {
            holder.editIcon.setImageResource(R.drawable.algorithm_edit_icon);
            holder.editWord.setText(R.string.algorithm_row_delete);
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                listener.onEditClick(holder.getAdapterPosition());
              }
            });
          } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Toast.makeText(activity, activity.getString(R.string.bc_8), Toast.LENGTH_SHORT).show();
              }
            });
          }
        } else if(sortMode) {
          String value = item.detail.getId();
          if (value.startsWith("custom_")&&!value.equals("custom_平均值")) {
            holder.editWord.setText(R.string.algorithm_row_edit);
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                listener.onInfoClick(holder.getAdapterPosition());
              }
            });
          } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                Toast.makeText(activity, activity.getString(R.string.bc_7), Toast.LENGTH_SHORT).show();
              }
            });
          }
        }else {
          // With no mode set, the click listener is cleared so a recycled holder does not keep a
          // handler from an earlier bind.
          holder.editIcon.setVisibility(View.GONE);
          holder.itemView.setOnClickListener(null);
        }
        // The long press always returns true, which consumes it; the drag is started by the
        // listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View view) {
            if (item.code == 227) {
              listener.onStartDrag(holder);
            }
            return true;
          }
        });
        break;
    }
  }

  public void setDeleteMode(boolean deleteMode) {
    this.deleteMode = deleteMode;
    notifyDataSetChanged();
  }

  public void setSortMode(boolean sortMode){
    this.sortMode = sortMode;
    notifyDataSetChanged();
  }

  /**
   * Clears all three flags at once with a single full re-bind.
   */
  public void resetModes() {
    deleteMode = false;
    editMode = false;
    sortMode = false;
    notifyDataSetChanged();
  }

  @Override
  public void onItemMove(final int from, final int to) {
    // Both entries are read before the move so their order values can give the lowest order in the
    // affected range.
    final AlgorithmItem fromItem = items.get(from);
    final AlgorithmItem toItem = items.get(to);

    // The list is changed first, so that it matches the row order that notifyItemMoved then shows.
    final AlgorithmItem item = items.remove(from);
    items.add(to, item);
    notifyItemMoved(from, to);

    // renumber the order of every entry between the two positions
    final StringKeyDao dao = new StringKeyDao(activity);
    // All order updates for one move go to the DAO in a single runBatch call.
    dao.runBatch(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        int maxPos = Math.max(from, to);
        int mixPos = Math.min(from, to);
        // Example: moving from index 2 (order 5) to index 5 (order 8) rewrites indices 2 through 5
        // with orders 5, 6, 7 and 8.
        int order = Math.min(fromItem.detail.getOrder(), toItem.detail.getOrder());
        // The loop walks the list after the move, so each entry in the range gets a consecutive
        // order value in its new place.
        for (int i = mixPos; i <= maxPos; i++) {
          AlgorithmItem item = items.get(i);
          item.detail.setOrder(order++);
          dao.update(item.detail);
        }
        return null;
      }
    });
    // Result code 223 reaches the calling activity when this activity finishes.
    activity.setResult(223);
  }

  @Override
  public @NonNull AlgorithmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;

    // Codes other than 227 and 228 all use the title and subtitle layout.
    switch (viewType) {
      case 227:
        view = LayoutInflater.from(activity).inflate(R.layout.algorithm_manager_2_4_new, parent, false);
        break;
      case 228:
        view = LayoutInflater.from(activity).inflate(R.layout.algorithm_manager_3_4, parent, false);
        break;
      default:
        view = LayoutInflater.from(activity).inflate(R.layout.algorithm_manager_1_4, parent, false);
    }

    return new AlgorithmViewHolder(view);
  }

  public boolean isDeleteMode() {
    return deleteMode;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  class AlgorithmViewHolder extends RecyclerView.ViewHolder {

    public TextView contentView;
    public TextView titleView;
    public TextView subheadView;
    public ImageView editIcon;
    public TextView editWord;

    /**
     * findViewById returns null for an id the inflated layout lacks, so each branch of
     * onBindViewHolder may only use views its own layout provides.
     */
    public AlgorithmViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.algorithm_title);
      subheadView = (TextView) itemView.findViewById(R.id.algorithm_subhead);
      editIcon = (ImageView) itemView.findViewById(R.id.algorithm_edit);
      editWord = (TextView) itemView.findViewById(R.id.algorithm_edit_word);
      contentView = (TextView) itemView.findViewById(R.id.algorithm_content);
    }
  }

  /**
   * Position callbacks get the adapter position read at tap time, while onStartDrag receives the
   * holder itself.
   */
  public interface AlgorithmActionListener {

    void onDeleteClick(int position);

    void onAddClick(int position);

    void onEditClick(int position);

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onInfoClick(int position);
  }
}

/*
 * Snaps a RecyclerView page by page, where a page holds rows × columns adapter positions. A fling
 * is turned into the first position of the next or current page by findTargetSnapPosition, and the
 * smooth scroller then lands that item's start edge on the list's padded start using
 * calculateDistanceToFinalSnap. When scrolling settles, findSnapView picks the child nearest that
 * edge. The RecyclerView stored on attach supplies the scroller's context and layout manager.
 */
package com.teltenex.calculator.view;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.view.View;

public class GridSnapHelper extends SnapHelper {
  @Nullable
  private OrientationHelper verticalHelper;
  @Nullable
  private OrientationHelper horizontalHelper;
  private RecyclerView recyclerView;
  private int rows = 1;
  private int columns = 1;

  /**
   * Both values must be positive, since findTargetSnapPosition divides positions by their product.
   */
  public GridSnapHelper(int rows, int columns) {
    this.rows = rows;
    this.columns = columns;
  }

  @NonNull
  private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
    // The cached helper is rebuilt when it belongs to another layout manager, so swapping managers
    // does not reuse stale measurements.
    if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
    }
    return horizontalHelper;
  }

  @NonNull
  private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
    if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
    }
    return verticalHelper;
  }

  @Override
  public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
    super.attachToRecyclerView(recyclerView);
    // Kept for the snap scroller, which needs its context and current layout manager.
    this.recyclerView = recyclerView;
  }

  @Override
  protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
    // Without ScrollVectorProvider no scroller is built, so SnapHelper does not snap on fling for
    // this layout manager.
    if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
      return null;
    }
    return new LinearSmoothScroller(recyclerView.getContext()) {
      @Override
      protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Once the target item is laid out, the scroll is replaced by one that lands its start
        // exactly on the snap edge, decelerating over a time based on the larger distance.
        int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager
            (), targetView);
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        if (time > 0) {
          action.update(dx, dy, time, mDecelerateInterpolator);
        }
      }

      @Override
      protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 100 ms per inch; at 480 dpi that is about 0.21 ms per pixel.
        return 100f / displayMetrics.densityDpi;
      }

      @Override
      protected int calculateTimeForScrolling(int dx) {
        // Caps each scroll segment at 100 ms, so long page jumps still finish quickly.
        return Math.min(100, super.calculateTimeForScrolling(dx));
      }
    };
  }

  @Override
  @Nullable
  public int[] calculateDistanceToFinalSnap(
      @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
    // Index 0 is the horizontal distance, index 1 the vertical; an axis the manager cannot scroll
    // stays 0.
    int[] out = new int[2];
    if (layoutManager.canScrollHorizontally()) {
      out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
    } else {
      out[0] = 0;
    }

    if (layoutManager.canScrollVertically()) {
      out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
    } else {
      out[1] = 0;
    }
    return out;
  }

  @Override
  @Nullable
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    // Vertical is checked first, so a manager scrolling both ways snaps only by its vertical edge.
    if (layoutManager.canScrollVertically()) {
      return findClosestView(layoutManager, getVerticalHelper(layoutManager));
    } else if (layoutManager.canScrollHorizontally()) {
      return findClosestView(layoutManager, getHorizontalHelper(layoutManager));
    }
    return null;
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int
      velocityY) {
    final int itemCount = layoutManager.getItemCount();
    if (itemCount == 0) {
      return RecyclerView.NO_POSITION;
    }

    View currentView = null;
    if (layoutManager.canScrollVertically()) {
      // The child with the smallest start edge anchors the current page.
      currentView = findStartView(layoutManager, getVerticalHelper(layoutManager));
    } else if (layoutManager.canScrollHorizontally()) {
      currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
    }
    if (currentView == null) {
      return RecyclerView.NO_POSITION;
    }

    int currentPosition = layoutManager.getPosition(currentView);
    if (currentPosition == RecyclerView.NO_POSITION) {
      return RecyclerView.NO_POSITION;
    }

    // With rows 2 and columns 4 the page size is 8, and a start item at position 13 is on page 1.
    int currentPage = currentPosition / (rows * columns);
    boolean forwardDirection;
    if (layoutManager.canScrollHorizontally()) {
      // Only the sign of the velocity on the scroll axis matters; a fling never moves more than
      // one page.
      forwardDirection = velocityX > 0;
    } else {
      forwardDirection = velocityY > 0;
    }

    boolean reverseLayout = false;
    if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
      RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
          (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
      // A negative vector toward the last item means the layout is reversed, so forward lowers the
      // page number.
      PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
      if (vectorForEnd != null) {
        reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
      }
    }

    // Continuing the example, a forward fling gives page 2 and position 16; a backward or zero
    // fling returns 8, the current page's start; reversed, forward from page 1 returns 0.
    int nextPage = -1;
    if (reverseLayout) {
      nextPage = forwardDirection ? currentPage - 1 : currentPage;
    } else {
      nextPage = forwardDirection ? currentPage + 1 : currentPage;
    }

    return nextPage * (rows * columns);
  }

  private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper
      helper) {
    // With clipToPadding, a child starting at 120 px under 16 px padding needs a 104 px scroll;
    // otherwise it scrolls to 0.
    return helper.getDecoratedStart(targetView) - (layoutManager.getClipToPadding() ? helper
        .getStartAfterPadding() : 0);
  }

  @Nullable
  private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
    int childCount = layoutManager.getChildCount();
    if (childCount == 0) {
      return null;
    }

    View closestView = null;
    int startest = Integer.MAX_VALUE;

    for (int i = 0; i < childCount; i++) {
      final View child = layoutManager.getChildAt(i);
      final int childStart = helper.getDecoratedStart(child);
      if (childStart < startest) {
        startest = childStart;
        closestView = child;
      }
    }
    return closestView;
  }

  @Nullable
  private View findClosestView(RecyclerView.LayoutManager layoutManager, OrientationHelper
      helper) {
    int childCount = layoutManager.getChildCount();
    if (childCount == 0) {
      return null;
    }

    int closestDistanceToStart = Integer.MAX_VALUE;
    View closestView = null;

    // Despite its name this is the snap start edge, the same one distanceToStart measures against.
    final int center = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;

    for (int i = 0; i < childCount; i++) {
      final View child = layoutManager.getChildAt(i);
      int childStart = helper.getDecoratedStart(child);

      final int distanceToCenter = Math.abs(childStart - center);
      if (distanceToCenter < closestDistanceToStart) {
        closestDistanceToStart = distanceToCenter;
        closestView = child;
      }
    }
    return closestView;
  }
}

/*
 * Lays out children in left-to-right rows, wrapping to a new row when a child would reach the
 * available width. onMeasure computes every child's bounds into cells, and onLayout only applies
 * them, so measure must run after the children change. Horizontal placement uses each child's
 * LayoutParams.width, while vertical placement uses its measured height. The measured size is the
 * full width offered, and a height that reaches the lowest child's bottom plus the bottom padding.
 */
package com.fennelin.parenting.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fennelin.parenting.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoLayout extends LinearLayout {

    private String TAG = getClass().getSimpleName();

    private int cursorX;
    private int cursorRight;

    private int rowTop;

    private int contentHeight;

    /**
     * These defaults, in raw pixels, hold only for the single-argument constructor. The other
     * constructors replace them from dimension resources.
     */
    private int verticalSpacing = 5;

    private int horizontalSpacing = 8;

    private int gridSpacing = 10;

    private List<ChildBounds> cells = new ArrayList<ChildBounds>();


    public RecommendVideoLayout(Context context) {
        super(context);
    }

    public RecommendVideoLayout(Context context, int width, int height) {
        super(context);
        this.readDimens();
    }

    public RecommendVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readDimens();
    }

    private void readDimens() {
        verticalSpacing = (int) getContext().getResources().getDimension(R.dimen.size_2);
        horizontalSpacing = (int) getContext().getResources().getDimension(R.dimen.size_4);
        gridSpacing = (int) getContext().getResources().getDimension(
                R.dimen.info_grid_item_space);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Compute the available space
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int childCount = getChildCount();

        // Store the bounds of every child of this layout in cells.
        cells.clear();

        cursorX = gridSpacing;
        cursorRight = 0;
        rowTop = verticalSpacing;
        int nextY = 0;
        contentHeight = 0;

        List<Integer> columnWidth = new ArrayList<Integer>();

        int vDiff = 0;
        // Measure each child
        int rowIndex = 0;
        int lastRowInx = 0;
        int lastColInx = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // First we measure each child
            child.measure(0, 0);

            // Get the child's desired width
            int childWidth = child.getMeasuredWidth();

            int childHeight = child.getMeasuredHeight();

            // get the child's layout parameters, the
            // width and height returned here are
            // the actual numbers passed in XML
            // most of the time they will be either a dimension, WRAP_CONTENT or MATCH_PARENT
            int width = child.getLayoutParams().width;

            ChildBounds item = new ChildBounds();

            // computeLeft gets this child's index within its row, i − lastRowInx.
            cursorX = computeLeft(i - lastRowInx, i);
            cursorRight = cursorX + width;
            lastColInx++;
            // Wrapping triggers when the right edge reaches or passes the width. For example, with
            // width 360 and left 246, a 120 px child gives 366, so it moves to paddingLeft on a
            // new row.
            if (cursorX + width >= widthSize) {
                cursorX = this.getPaddingLeft();
                cursorRight = cursorX + width;
                // 高度

                rowTop = nextY + vDiff + verticalSpacing;
                vDiff = 0;
                rowIndex++;
                lastColInx = 0;
                lastRowInx = i;
            }

            item.column = lastColInx;
            item.row = rowIndex;
            if (i == 0) {
                item.column = 0;
            }
            final int y = rowTop;

            // Ends as the lowest child bottom; with no children it stays 0.
            contentHeight = Math.max(contentHeight, y + childHeight);

            nextY = rowTop;
            item.left = cursorX;
            item.top = y;
            item.right = cursorRight;
            item.bottom = y + childHeight;

            cells.add(item);

            // Tracks the tallest child seen since the last wrap, which sets how far the next row
            // is pushed down.
            vDiff = Math.max(vDiff, childHeight);
        }

        lastRowInx = 0;
        cursorX = 0;
        // This second pass repeats the same wrap test to recompute each left. It then shifts a
        // cell by column × the row's entry in columnWidth, if that list has one, and widens its
        // right edge by that amount.
        for (int k = 0; k < getChildCount(); k++) {//确定每列尺寸
            cursorX = computeLeft(k - lastRowInx, k);
            int width = getChildAt(k).getLayoutParams().width;
            if (cursorX + width >= widthSize) {
                cursorX = this.getPaddingLeft();

                lastRowInx = k;
            }

            ChildBounds item = cells.get(k);
            int additionalX = 0;
            if (item != null) {

                if (item.row < columnWidth.size()) {
                    additionalX = columnWidth.get(item.row);
                }
                cursorX += item.column * additionalX;
                item.right = cursorX + width + additionalX;
                item.left = cursorX;
                cells.set(k, item);
            }

        }
        // 设置容器所需的宽度和高度
        if (getPaddingBottom() != 0) {
            contentHeight += getPaddingBottom();
        }
        // The width ignores the measure mode and always takes the offered size.
        setMeasuredDimension(widthSize, contentHeight);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // A child added without layout params gets a width of 1 px, and that width feeds straight
        // into computeLeft and the wrap test.
        return new LinearLayout.LayoutParams(1, 1); // default size of 1px
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // This requires one entry in cells per child, so the children must not change between
            // onMeasure and onLayout.
            RecommendVideoLayout.ChildBounds item = cells.get(i);
            if (item != null) {
                child.layout(item.left, item.top, item.right, item.bottom);
            }

        }

    }

    /**
     * Works recursively: the left is the padding plus each earlier row member's width and spacing.
     * For example, with padding 10, widths 100 and 120 and spacing 8, children 0, 1 and 2 sit at
     * 10, 118 and 246.
     */
    private int computeLeft(int column, int child) {
        if (column > 0) {
            return this.computeLeft(column - 1, child - 1)
                    + getChildAt(child - 1).getLayoutParams().width + horizontalSpacing;
        }
        return getPaddingLeft();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        contentHeight = 0;
        rowTop = 0;
        cursorRight = 0;
        cursorX = 0;
        // Clearing cells here stops onLayout from applying bounds computed for the removed
        // children.
        cells.clear();
    }

    /**
     * Holds a child's bounds in this layout's coordinates, together with the row and column it was
     * assigned during measuring.
     */
    final class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
        int row = -1;
        int column = 0;
    }

    /**
     * This does not request a new layout, so the new spacing takes effect at the next measure
     * pass.
     */
    public final void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}

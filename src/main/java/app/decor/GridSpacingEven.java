/*
 * Gives grid items horizontal insets by column, with full spacing on the outer edges and no
 * vertical insets.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingEven extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingEven(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example, spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and right
        // 10, 20, 30. Every gap then sums to 30.
        int column = position % spanCount;

        // spacing - column * ((1f / spanCount) * spacing)
        outRect.left = spacing - column * spacing / spanCount;

        // (column + 1) * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount;
    }
}

/*
 * Spaces grid items by column, and includeEdge chooses whether the outer left and right edges also
 * get spacing. The first row gets spacing on top and every item gets it below, so rows sit one
 * spacing apart.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingWithEdge extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingWithEdge(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Example, spanCount 2 and spacing 20: with edge, left is 20, 10 and right is 10, 20.
        // Without edge, left is 0, 10 and right is 10, 0.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;

            // spacing - (column + 1) * ((1f /spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * spacing / spanCount
        }
        // item top
        if (position < spanCount) {
            // Only first-row positions, 0 to spanCount minus 1, get a top inset.
            outRect.top = spacing;
        }
        // item bottom
        outRect.bottom = spacing;
    }
}

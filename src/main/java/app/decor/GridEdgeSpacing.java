package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridEdgeSpacing extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridEdgeSpacing(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Every item, position 0 too, uses the no-edge split, so all cells in a column share the
        // same left inset.
        outRect.left = column * spacing / spanCount;
        // With spanCount 3 and spacing 30, the rights are 20, 10 and 0. Together with the lefts 0,
        // 10 and 20, each inner gap is 30.
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // item top
        if (position < spanCount) {
            outRect.top = spacing;
        }
        // item bottom
        outRect.bottom = spacing;
    }
}

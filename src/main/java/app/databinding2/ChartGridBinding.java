/*
 * Wraps the chart-grid layout, a LinearLayout root with no child views bound by ID. The two
 * inflate methods create the root and hand it to bind, which rejects null and casts. getRoot is
 * then the only handle on the tree, and any children have to be found by separate lookups.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvavik.spoon.R;

/**
 * @Description: 图表宫格
 */
public final class ChartGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ChartGridBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChartGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChartGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // With attachToRoot false, parent only lends layout parameters; attaching is left to the
        // branch below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_chart_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartGridBinding bind(@NonNull View rootView) {
        // The @NonNull annotation does not stop a null at runtime, so this check reports it by
        // name instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout's root element to be a LinearLayout.
        return new ChartGridBinding((LinearLayout) rootView);
    }
}

/*
 * Binds the popup calendar layout, a LinearLayout holding a calendar widget and a date text view,
 * to typed fields. inflate builds the layout and passes its root to bind. bind looks up both
 * children in order and builds the holder only when both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvavik.zero.common.R;
import com.haibin.calendarview.CalendarView;

public final class SePopupCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final TextView dateText;

    private SePopupCalendarBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendarView,
            @NonNull TextView dateText) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SePopupCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SePopupCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout parameters here. An attach request is honoured
        // afterwards with addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.se_popup_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SePopupCalendarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first missing child breaks out with id still holding
        // its identifier. For example, a layout lacking tv_date fails with that name after
        // calendarView was found.
        missingId: {
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new SePopupCalendarBinding((LinearLayout) rootView, calendarView, dateText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

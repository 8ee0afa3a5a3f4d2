/*
 * Shows drug intake records and tremor readings as one time-ordered bar chart list. The setters
 * store either list and rebuild the merged displayItems; getItemViewType then picks a row kind
 * from the element's class, the display mode and the tremor's errorTag, and onBindViewHolder fills
 * time labels, bar heights and tap tips. Tapping a drug icon opens an edit dialog through the drug
 * click listeners, whose callbacks return to deleteDrug or editDrugTime. Server changes report
 * success with a toast and a DataRefreshEvent rather than editing the lists here. The context must
 * be a MainActivity for those dialogs.
 */
package com.lanvavik.spoon.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvavik.spoon.R;
import com.lanvavik.spoon.api.ApiClient;
import com.lanvavik.spoon.api.BaseResponse;
import com.lanvavik.spoon.model.Drug;
import com.lanvavik.spoon.model.Tremor;
import com.lanvavik.spoon.ui.activity.MainActivity;
import com.lanvavik.spoon.ui.widget.ApiSubscriber;
import com.lanvavik.spoon.ui.widget.BubblePopupWindow;
import com.lanvavik.spoon.ui.widget.BubbleRelativeLayout;
import com.lanvavik.spoon.ui.widget.DrugCheckInDialog;
import com.lanvavik.spoon.utils.DateUtils;
import com.lanvavik.spoon.utils.DensityUtil;
import com.lanvavik.spoon.utils.EventBus;
import com.lanvavik.spoon.utils.NumberUtils;
import com.lanvavik.spoon.utils.RxSchedulers;
import com.lanvavik.spoon.utils.TremorListUtils;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.DataRefreshEvent;

public class ChatBarAdapterV2 extends RecyclerView.Adapter<ChatBarAdapterV2.ViewHolder> {
    /**
     * TYPE_DATA, TYPE_DATA_MODE_ONE and TYPE_DATA_MODE_TWO all inflate the same data layout in
     * onCreateViewHolder; only drugs and wrong readings get layouts of their own.
     */
    private static final int TYPE_DRUG = 0;
    private static final int TYPE_WRONG = 1;
    private static final int TYPE_DATA = 2;
    private static final int TYPE_DATA_MODE_ONE = 3;
    private static final int TYPE_DATA_MODE_TWO = 4;

    /**
     * Passed to the constructor and never changed afterwards; steers both the view type and what
     * onBindViewHolder draws.
     */
    public static final int MODE_DATA = 0;
    public static final int MODE_WRONG = 1;
    public static final int MODE_DRUG_HIDDEN = 2;

    Object[] slots;
    Context context;
    List<Tremor> tremors;
    private int mode;
    Map<String, Object> params = new HashMap<>();
    private List<?> displayItems;    //合并后的数据列表
    /**
     * Either list may still be null when the other setter triggers a merge; how that is handled is
     * up to TremorListUtils.
     */
    List<Drug> drugs;

    public ChatBarAdapterV2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * True on equal timestamps, so a drug and a tremor with the same producedAt count as drug
     * first.
     */
    private static Boolean isDrugBeforeTremor(Drug drug, Tremor tremor) {
        return drug.producedAt <= tremor.producedAt;
    }

    /**
     * Rebuilds the whole merged list on every setter call and redraws all rows, with no per-item
     * change events.
     */
    private void refreshItems() {
        displayItems = TremorListUtils.mergeSorted(drugs,tremors,(drug,tremor) -> isDrugBeforeTremor(drug,tremor));
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Zero rows until the first setter has produced a merged list.
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: in MODE_WRONG a tremor with errorTag 0 becomes TYPE_DATA_MODE_ONE and one with
        // errorTag 3 becomes TYPE_WRONG; in MODE_DATA every tremor is TYPE_DATA whatever its
        // errorTag. Null elements and other classes also fall back to TYPE_DATA.
        Object element = displayItems.get(position);
        int viewType = TYPE_DATA;
        if (element != null) {
            if (element instanceof Drug) {
                viewType = TYPE_DRUG;
            } else if (element instanceof Tremor) {
                if (mode == MODE_WRONG) {
                    if (((Tremor) element).errorTag == 0) {
                        viewType = TYPE_DATA_MODE_ONE;
                    } else {
                        viewType = TYPE_WRONG;
                    }
                } else if (mode == MODE_DATA) {
                    viewType = TYPE_DATA;
                } else if (mode == MODE_DRUG_HIDDEN) {
                    if (((Tremor) element).errorTag == 0) {
                        viewType = TYPE_DATA_MODE_TWO;
                    } else {
                        viewType = TYPE_WRONG;
                    }
                }
            }
        }
        return viewType;
    }

    /**
     * On success it only shows a toast and posts DataRefreshEvent; drugs and displayItems are left
     * as they are, so the row stays until fresh data reaches a setter. Failures are handled by
     * ApiSubscriber.
     */
    void deleteDrug(Drug drug) {
        ApiClient.getSpoonApi().deleteDrugRecord(drug.id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse response) {
                        Toast.makeText(context, R.string.delete_record_success, Toast.LENGTH_SHORT).show();
                        EventBus.getInstance().post(new DataRefreshEvent());
                    }
                });
    }

    /**
     * Opens a time picker preset to the current time; the picked hour and minute are applied to
     * today's date, not the drug's original date, and sent through updateDrugTime.
     */
    void editDrugTime(Drug drug) {
        DrugCheckInDialog dialog = new DrugCheckInDialog();
        dialog.setCurrentTime(DateUtils.formatTime(System.currentTimeMillis()));
        // Casts the context, so any context other than a MainActivity fails here with a
        // ClassCastException.
        dialog.show(((MainActivity)context).getSupportFragmentManager(), "");
        dialog.setTimePickListener((dialogInterface, period, hour, minute) -> {
            dialogInterface.dismiss();
            Logger.d(period + " " + hour + ":" + minute);
            // The picker gives 12-hour time: 12 maps to 0 first, then PM adds 12, so 3 PM
            // becomes 15 and 12 PM becomes 12.
            hour = hour % 12;
            // period is matched against the localized pm string, so the dialog must report exactly
            // that text for afternoon times.
            if (period.equals(context.getString(R.string.pm))) {
                hour = hour + 12;
            }
            Calendar calendar = Calendar.getInstance();
            // Only the seconds are zeroed; milliseconds keep the value from getInstance. Example:
            // picking 3:05 PM stores today at 15:05:00 plus the current millisecond.
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    hour,
                    minute,
                    0);
            Logger.d("use drug time:" + DateUtils.formatDateTime(calendar.getTimeInMillis()));
            updateDrugTime(calendar.getTimeInMillis(), (int) drug.id);
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are never recycled, so listeners, visibility and layout params set below cannot
        // carry over to a row showing another element.
        holder.setIsRecyclable(false);
        Object element = displayItems.get(position);
        if (element != null) {
            if (element instanceof Drug) {
                Drug drug = (Drug) element;
                final String time = DateUtils.formatTime(drug.producedAt);
                holder.tvTime1.setText(time);
                holder.tvTime2.setText(time);
                // Both drug icons, when present in the layout, open the same edit dialog for this
                // drug.
                if (null != holder.ivDrug1)
                    holder.ivDrug1.setOnClickListener(new DrugItemClickListener(this, drug));
                if (null != holder.ivDrug2)
                    holder.ivDrug2.setOnClickListener(new DrugItemSecondaryClickListener(this, drug));
                if (null != holder.flDrug) {
                    // MODE_DRUG_HIDDEN hides the drug marker and the second time label, other
                    // modes show them again; this runs only when the layout has flDrug.
                    if (mode == MODE_DRUG_HIDDEN) {
                        holder.flDrug.setVisibility(View.GONE);
                        holder.tvTime2.setVisibility(View.GONE);
                    } else {
                        holder.flDrug.setVisibility(View.VISIBLE);
                        holder.tvTime2.setVisibility(View.VISIBLE);
                    }
                }
            } else if (element instanceof Tremor) {
                Tremor tremor = (Tremor) element;
                Logger.d("value1:" + tremor.fKey);
                Logger.d("value2:" + tremor.aKey);
                String time = DateUtils.formatTime(tremor.producedAt);
                holder.tvTime1.setText(time);
                holder.tvTime2.setText(time);
                // Bars and tips are drawn only in MODE_DATA; in the other modes a tremor row shows
                // just its time labels.
                if (mode == MODE_DATA) {
                    if (null != holder.tvData1) {
                        ViewGroup.LayoutParams layoutParams = holder.tvData1.getLayoutParams();
                        // fKey of 12 or more fills the full 90 dp, below 2 gives a 6.9 dp stub
                        // with the invalid background, and in between the height is fKey / 12 of
                        // the 90 dp in pixels.
                        if (tremor.fKey >= 12) {
                            holder.tvData1.setBackgroundResource(R.drawable.chart_bar_green);
                            layoutParams.height = DensityUtil.dp2px(context, 90);
                        } else if (tremor.fKey < 2) {
                            holder.tvData1.setBackgroundResource(R.drawable.meal_chart_data_invalid_item_bg);
                            layoutParams.height = DensityUtil.dp2px(context, 6.9f);
                        } else {
                            holder.tvData1.setBackgroundResource(R.drawable.chart_bar_green);
                            layoutParams.height = (int) (tremor.fKey / 12 * DensityUtil.dp2px(context, 90));
                        }
                        // The params object was changed in place; setting it back makes the view
                        // lay out again with the new height.
                        holder.tvData1.setLayoutParams(layoutParams);
                    }

                    if (null != holder.tvData2) {
                        ViewGroup.LayoutParams layoutParams = holder.tvData2.getLayoutParams();
                        // Same scheme for amplitude with 120 as the full-height value; for example
                        // aKey 200 is capped at 90 dp.
                        if (tremor.aKey >= 120) {
                            holder.tvData2.setBackgroundResource(R.drawable.chart_bar_blue);
                            layoutParams.height = DensityUtil.dp2px(context, 90);
                        } else if (tremor.aKey < 2) {
                            holder.tvData2.setBackgroundResource(R.drawable.meal_chart_data_invalid_item_bg);
                            layoutParams.height = DensityUtil.dp2px(context, 6.9f);
                        } else {
                            holder.tvData2.setBackgroundResource(R.drawable.chart_bar_blue);
                            layoutParams.height = (int) (tremor.aKey / 120 * DensityUtil.dp2px(context, 90));
                        }
                        holder.tvData2.setLayoutParams(layoutParams);
                    }

                    holder.top.setTag(position);
                    holder.bottom.setTag(position);
                    // Tips are attached only from the same threshold of 2 that separates real
                    // frequency bars from the invalid stub.
                    if (tremor.fKey >= 2) {
                        if (null != holder.top)
                            showTipOnClick(holder.top, context.getString(R.string.hold_frequency) + NumberUtils.round(tremor.fKey, 1), DensityUtil.dp2px(context, 4));
                        if (null != holder.bottom) {
                            // Amplitude is rounded to no decimals and shown as a whole number,
                            // while frequency keeps one decimal.
                            Double amplitude = NumberUtils.round(tremor.aKey,0);
                            showTipOnClick(holder.bottom, context.getString(R.string.hold_amplitude) + amplitude.intValue(), DensityUtil.dp2px(context, 4));
                        }
                    }
                }
            }
        }
    }

    /**
     * Any type other than drug or wrong gets the data layout, covering all three data view types.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_DRUG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chart_drug_item, parent, false);
        } else if (viewType == TYPE_WRONG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chart_wrong_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chart_data_item, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * One holder class serves all three layouts, which is why every field past the two time labels
     * is Nullable.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_1)
        TextView tvTime1;
        @BindView(R.id.tv_time_2)
        TextView tvTime2;
        @BindView(R.id.iv_drug_1)
        @Nullable
        ImageView ivDrug1;
        @BindView(R.id.iv_drug_2)
        @Nullable
        ImageView ivDrug2;
        @BindView(R.id.fl_drug)
        @Nullable
        FrameLayout flDrug;
        @BindView(R.id.fl_wrong)
        @Nullable
        FrameLayout flWrong;
        @BindView(R.id.tv_data_1)
        @Nullable
        TextView tvData1;
        @BindView(R.id.tv_data_2)
        @Nullable
        TextView tvData2;
        @BindView(R.id.view_top)
        @Nullable
        View top;
        @BindView(R.id.view_bottom)
        @Nullable
        View bottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setDrugs(List<Drug> drugs) {
        this.drugs = drugs;
        refreshItems();
    }

    public void setTremors(List<Tremor> tremors) {
        this.tremors = tremors;
        refreshItems();
    }

    /**
     * Sets both lists before a single rebuild, so no merge runs with one list new and the other
     * stale.
     */
    public void setTremorsAndDrugs(List<Tremor> tremors,List<Drug> drugs) {
        this.tremors = tremors;
        this.drugs = drugs;
        refreshItems();
    }
    /**
     * Each tap builds a fresh bubble popup whose arrow points down from its middle and places it
     * above the anchor. Example: an anchor at screen (200, 800), a popup measured 120 by 60 and
     * xOffset 12 give position (152, 740).
     */
    protected void showTipOnClick(View anchorView, final String text, final int xOffset) {
        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BubblePopupWindow popupWindow = new BubblePopupWindow(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View contentView = inflater.inflate(R.layout.layout_popup_view, null);
                TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
                textView.setText(text);

                popupWindow.setBubbleView(contentView);

                popupWindow.getBubbleLayout().setArrow(BubbleRelativeLayout.ArrowDirection.BOTTOM, popupWindow.getMeasuredWidth() / 2);

                int offsets[] = new int[2];
                anchorView.getLocationOnScreen(offsets);

                popupWindow.showAtLocation(anchorView,
                        Gravity.NO_GRAVITY,
                        offsets[0] - popupWindow.getMeasuredWidth() / 2 + xOffset,
                        offsets[1] - popupWindow.getMeasuredHeight());
            }

        });

    }
    /**
     * Sends only druggedAt, in epoch milliseconds as built by editDrugTime, for the record with
     * this id; success is reported like deleteDrug, with a toast and a DataRefreshEvent.
     */
    void updateDrugTime(long druggedAt, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("druggedAt", druggedAt);
        ApiClient.getSpoonApi().updateDrugRecord(id, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        Toast.makeText(context, R.string.modify_record_success, Toast.LENGTH_SHORT).show();
                        EventBus.getInstance().post(new DataRefreshEvent());
                    }
                });
    }
}

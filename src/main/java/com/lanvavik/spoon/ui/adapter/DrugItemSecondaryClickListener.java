/*
 * Handles taps on a row's second drug icon the same way as the first: a new edit dialog shows the
 * drug's time, and a DrugEditSecondaryCallback links its buttons back to this adapter and drug.
 * The adapter's context must be a MainActivity, or the cast fails.
 */
package com.lanvavik.spoon.ui.adapter;

import android.view.View;

import com.lanvavik.spoon.model.Drug;
import com.lanvavik.spoon.ui.activity.MainActivity;
import com.lanvavik.spoon.ui.widget.DrugCheckEditDialog;
import com.lanvavik.spoon.utils.DateUtils;

class DrugItemSecondaryClickListener implements View.OnClickListener{
    final ChatBarAdapterV2 adapter;
    final Drug drug;

    DrugItemSecondaryClickListener(ChatBarAdapterV2 adapter, Drug drug) {
        this.adapter = adapter;
        this.drug = drug;
    }

    @Override
    public void onClick(View view) {
        DrugCheckEditDialog dialog = new DrugCheckEditDialog();
        dialog.show(((MainActivity)adapter.context).getSupportFragmentManager(), "");
        dialog.setDrugTime(DateUtils.formatTime(drug.producedAt));
        dialog.setOnEditClickListener(new DrugEditSecondaryCallback(this));
    }
}

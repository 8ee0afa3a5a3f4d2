/*
 * Opens a new drug edit dialog on each tap of a row's first drug icon, showing the drug's time,
 * and links the dialog back to this adapter and drug through a DrugEditCallback. The adapter's
 * context must be a MainActivity, or the cast fails.
 */
package com.lanvavik.spoon.ui.adapter;

import android.view.View;

import com.lanvavik.spoon.model.Drug;
import com.lanvavik.spoon.ui.activity.MainActivity;
import com.lanvavik.spoon.ui.widget.DrugCheckEditDialog;
import com.lanvavik.spoon.utils.DateUtils;

class DrugItemClickListener implements View.OnClickListener {
    final ChatBarAdapterV2 adapter;
    final Drug drug;

    DrugItemClickListener(ChatBarAdapterV2 adapter, Drug drug) {
        this.adapter = adapter;
        this.drug = drug;
    }

    @Override
    public void onClick(View view) {
        DrugCheckEditDialog dialog = new DrugCheckEditDialog();
        dialog.show(((MainActivity)adapter.context).getSupportFragmentManager(), "");
        dialog.setDrugTime(DateUtils.formatTime(drug.producedAt));
        dialog.setOnEditClickListener(new DrugEditCallback(this));

    }

}

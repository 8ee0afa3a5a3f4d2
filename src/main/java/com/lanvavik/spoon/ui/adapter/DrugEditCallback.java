/*
 * Receives the edit dialog's two button callbacks for the drug held by a DrugItemClickListener;
 * each closes the dialog and then hands that drug to the owner's adapter, one to deleteDrug and
 * the other to editDrugTime.
 */
package com.lanvavik.spoon.ui.adapter;

import android.app.Dialog;

import com.lanvavik.spoon.ui.widget.DrugCheckEditDialog;

class DrugEditCallback implements DrugCheckEditDialog.DrugEditListener {
    final DrugItemClickListener owner;

    DrugEditCallback(DrugItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEdit(Dialog dialogInterface) {
        dialogInterface.dismiss();
        owner.adapter.deleteDrug(owner.drug);
    }

    @Override
    public void onDelete(Dialog dialogInterface) {
        dialogInterface.dismiss();
        owner.adapter.editDrugTime(owner.drug);
    }
}

/*
 * Receives the edit dialog's two button callbacks for the drug held by a
 * DrugItemSecondaryClickListener; each closes the dialog, then passes that drug to the owner's
 * adapter, one to deleteDrug and the other to editDrugTime.
 */
package com.lanvavik.spoon.ui.adapter;

import android.app.Dialog;

import com.lanvavik.spoon.ui.widget.DrugCheckEditDialog;

class DrugEditSecondaryCallback implements DrugCheckEditDialog.DrugEditListener{
    final DrugItemSecondaryClickListener owner;

    DrugEditSecondaryCallback(DrugItemSecondaryClickListener owner) {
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

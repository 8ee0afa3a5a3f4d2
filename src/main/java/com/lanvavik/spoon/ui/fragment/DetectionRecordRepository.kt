/*
 * Keeps detection records in the default MMKV store as a string set under one key, with one JSON
 * string per record, so identical records are stored only once.
 */
package com.lanvavik.spoon.ui.fragment

import com.google.gson.reflect.TypeToken
import com.lanvavik.nullify.util.fromJson
import com.lanvavik.nullify.util.toJson
import com.lanvavik.spoon.model.DetectionData
import com.tencent.mmkv.MMKV

class DetectionRecordRepository {

    private class DetectionRecordListType : TypeToken<List<DetectionData>>()

    companion object {

        private const val KEY_DETECT_RECORDS = "key_detect_records"

    }

    private val kv = MMKV.defaultMMKV()

    fun clear() {
        kv.remove(KEY_DETECT_RECORDS)
    }

    fun remove(records: List<DetectionData>) {
        val set = kv.getStringSet(KEY_DETECT_RECORDS, LinkedHashSet())!!
        // Records are matched by their exact JSON text, so a record is removed only if it
        // serializes exactly like the stored string.
        set.removeAll(records.map { it.toJson() }.toSet())
        kv.putStringSet(KEY_DETECT_RECORDS, set)
    }

    fun loadDetectionRecords(): List<DetectionData> {
        val set = kv.getStringSet(KEY_DETECT_RECORDS, null)
        // The set's toString gives a bracketed, comma-separated list, which parses as a JSON array
        // of the stored objects; a missing key yields an empty list.
        return set?.toString()?.fromJson<List<DetectionData>>(DetectionRecordListType().type)
            ?: arrayListOf()
    }

    fun saveDetectionRecord(detectionData: DetectionData) {
        val set = kv.getStringSet(KEY_DETECT_RECORDS, LinkedHashSet())!!
        set.add(detectionData.toJson())
        kv.putStringSet(KEY_DETECT_RECORDS, set)
    }


}

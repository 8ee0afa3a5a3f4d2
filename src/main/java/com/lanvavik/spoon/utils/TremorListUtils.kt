/*
 * Cleans up lists of Tremor records whose times fall in the same minute, and merges two sorted
 * lists. distinctByTime and collapseByTime both write each record's minute string into localTime,
 * so they change the records passed in. Both also treat an fKey of zero as a record with no tremor
 * value. mergeSorted works apart from the other two.
 */
@file:JvmName("TremorListUtils")

package com.lanvavik.spoon.utils

import com.lanvavik.spoon.model.Tremor
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList

// 同一时间多次上报时，优先保留有颤抖值的记录
fun distinctByTime(list: List<Tremor>?): List<Tremor> {
    // listMap holds, for each minute, the record currently kept for it; linkedList is the output
    // in arrival order.
    val listMap = LinkedHashMap<String, Tremor>()
    val linkedList = LinkedList<Tremor>()
    list?.forEach {
        val time = toLocalTime(it.producedAt)
        it.localTime = time
        if (listMap.containsKey(time).not()) {
            listMap[time] = it
            linkedList.offer(it)
        } else if (it.fKey.toInt() != 0) {
            // 之前的记录无颤抖值，而当前有颤抖值时，移除之前的记录
            if (listMap[time]!!.fKey.toInt() == 0) {
                linkedList.remove(listMap[time])
                listMap[time] = it
            }
            // The record is appended even when the kept record already had a value, so A(10:00,
            // 0), B(10:00, 3), C(10:00, 5) yield [B, C]; a zero-valued record for a minute already
            // seen is dropped.
            linkedList.offer(it)
        }
    }
    return linkedList
}

// 按本地时间分组筛选记录
fun collapseByTime(list: List<Tremor>?): List<Tremor> {
    val listNew = ArrayList<Tremor>(list?.size ?: 0)
    var j = 0
    // j is the current index and i the index of the record the current one is compared with; i ==
    // j means none is pending.
    var i = j
    // Trace: minutes and values [10:00/0, 10:00/0, 10:00/2, 10:01/0, 10:02/0] give [10:00/2,
    // 10:01/0, 10:02/0], where the last record comes from the final check below.
    list?.forEach {
        it.localTime = toLocalTime(it.producedAt)
        if (i != j) {
            if (it.localTime != list[i].localTime) {
                if (list[i].fKey.toInt() == 0) {
                    listNew.add(list[i])
                }
                if (it.fKey.toInt() != 0) {
                    listNew.add(it)
                }
                i = j
            } else if (it.fKey.toInt() != 0) {
                listNew.add(it)
                i = j
            }
        } else if (it.fKey.toInt() != 0) {
            listNew.add(it)
            i++
        }
        j++
    }
    if (list?.isNotEmpty() == true) {
        // Adds the last input record when its minute is not already the last one in the output,
        // which covers a trailing minute that has only zero-valued records.
        if (list.last().localTime != listNew.lastOrNull()?.localTime) {
            listNew.add(list.last())
        }
    }
    return listNew
}

// 合并排序有序列表
fun <T1, T2> mergeSorted(list1: List<T1>?, list2: List<T2>?, compare: (a: T1, b: T2) -> Boolean): List<*>? {
   // Only two null lists give null; a single null list is treated as empty.
   if (list1 == null && list2 == null) {
       return null
   } else {
       val mergedList = ArrayList<Any>()
       var i = 0
       var j = 0
       var k = 0

       if (list1 != null && list2 != null) {
           while (i < list1.size && j < list2.size) {
               // list1's element goes first whenever compare returns true; k always equals the
               // size so far, so add(k++, …) appends, and a null element throws.
               if (compare(list1[i], list2[j])) {
                   mergedList.add(k++, list1[i++]!!)
               } else {
                   mergedList.add(k++, list2[j++]!!)
               }
           }
       }

       if (list1 != null) {
           while (i < list1.size) {
               mergedList.add(k++, list1[i++]!!)
           }
       }
       if (list2 != null) {
           while (j < list2.size) {
               mergedList.add(k++, list2[j++]!!)
           }
       }
       return mergedList
   }
}

// 记录的本地时分，同一分钟上报的记录视为同一时间
private fun toLocalTime(millis: Long): String = DateUtils.formatTime(millis)

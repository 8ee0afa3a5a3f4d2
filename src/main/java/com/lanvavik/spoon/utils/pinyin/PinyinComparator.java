package com.lanvavik.spoon.utils.pinyin;

import java.util.Comparator;

/**
 * Orders names by their pinyin spelling, "#" (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        boolean hashA = a.startsWith("#"), hashB = b.startsWith("#");
        if (hashA != hashB) return hashA ? 1 : -1;
        return PinyinIndexer.spell(a).compareToIgnoreCase(PinyinIndexer.spell(b));
    }
}

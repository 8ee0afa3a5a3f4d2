package com.lanvavik.spoon.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Groups names by their first letter: the pinyin initial for a Chinese character, the letter itself
 * for a Latin one, "#" for anything else.
 */
public class PinyinIndexer {
    private final Groups data = new Groups();

    public Groups getData() {
        return data;
    }

    public String getFirstLetter(String name) {
        String spelling = PinyinIndexer.spell(name);
        char c = spelling.isEmpty() ? '#' : Character.toUpperCase(spelling.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The name with each Chinese character replaced by its pinyin (no tones, lower case). */
    static String spell(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyin != null && pinyin.length > 0) sb.append(pinyin[0]);
            else sb.append(c);
        }
        return sb.toString();
    }

    /** The letter groups in order, each with its names. */
    public class Groups {
        private final List<String> letters = new ArrayList<>();
        private final List<List<String>> items = new ArrayList<>();

        public void add(String name) {
            String letter = getFirstLetter(name);
            int i = letters.indexOf(letter);
            if (i < 0) {
                letters.add(letter);
                items.add(new ArrayList<>());
                i = letters.size() - 1;
            }
            items.get(i).add(name);
        }

        /** Orders the groups by their letters. */
        public void sort(Comparator<String> comparator) {
            List<String> sorted = new ArrayList<>(letters);
            sorted.sort(comparator);
            List<List<String>> sortedItems = new ArrayList<>();
            for (String letter : sorted) sortedItems.add(items.get(letters.indexOf(letter)));
            letters.clear();
            letters.addAll(sorted);
            items.clear();
            items.addAll(sortedItems);
        }

        public int count() {
            return letters.size();
        }

        public List<String> getGroupItems(int group) {
            return items.get(group);
        }

        public String getItem(int group, int child) {
            return items.get(group).get(child);
        }

        /** The group of the letter, or -1 when no name starts with it. */
        public int getPosition(String letter) {
            return letters.indexOf(letter);
        }
    }
}

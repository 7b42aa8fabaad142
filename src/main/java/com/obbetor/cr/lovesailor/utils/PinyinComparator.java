package com.obbetor.cr.lovesailor.utils;

import com.obbetor.cr.lovesailor.bean.CrewItem;

import java.util.Comparator;

/**
 * Orders crew by sort letter A to Z, with the "#" group last.
 */
public class PinyinComparator implements Comparator<CrewItem> {

    @Override
    public int compare(CrewItem o1, CrewItem o2) {
        boolean hash1 = "#".equals(o1.getSortLetters());
        boolean hash2 = "#".equals(o2.getSortLetters());
        if (hash1 || hash2) {
            return hash1 == hash2 ? 0 : (hash1 ? 1 : -1);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}

/*
 * Orders SortModel items by their letters string, putting "#" before everything and "@" after
 * everything; other letters use String.compareTo, so "B" sorts after "A".
 */
package com.syvonix.utils;

import com.syvonix.view.recyclerview.SortModel;

import java.util.Comparator;

/**
 * 功能描述：按拼音首字母排序
 */
public class PinyinComparator implements Comparator<SortModel> {
	@Override
	public int compare(SortModel o1, SortModel o2) {
		/**
		 * "@"排在最后，"#"排在最前
		 */
		if (o1.getLetters().equals(o2.getLetters())) {
			return 0;
		} else if (o1.getLetters().equals("@")
				|| o2.getLetters().equals("#")) {
			return 1;
		} else if (o1.getLetters().equals("#")
				|| o2.getLetters().equals("@")) {
			return -1;
		} else {
			return o1.getLetters().compareTo(o2.getLetters());
		}

	}
}

/*
 * Orders CountrySortModel entries by sort letter from A to Z, putting entries tagged "#" after all
 * lettered ones.
 */
package com.renvitix.lvcheng.mine.changaddress;

import java.util.Comparator;

public class CountryPinyinComparator implements Comparator<CountrySortModel> {

	@Override
	public int compare(CountrySortModel o1, CountrySortModel o2) {
		if(o2.getSortLetters().equals("#")){
			return o1.getSortLetters().equals("#") ? 0 : -1;
		}else if (o1.getSortLetters().equals("#")){
			return 1;
		}else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}

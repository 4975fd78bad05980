package com.dorbeto.arrays;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Keeps insertion order without repeats and holds at most max entries; the oldest go first.
 */
public class JBLinkedHashSet extends LinkedHashSet<Object> {

	static final long serialVersionUID = 1L;
	private int max;

	public JBLinkedHashSet(int max) {
		this.max = max;
	}

	public void addElement(Object element) {
		add(element);
		Iterator<Object> oldest = iterator();
		while (size() > max) {
			oldest.next();
			oldest.remove();
		}
	}

	public String[] getStrings() {
		String[] ret = new String[size()];
		int i = 0;
		for (Object element : this) {
			ret[i++] = String.valueOf(element);
		}
		return ret;
	}
}

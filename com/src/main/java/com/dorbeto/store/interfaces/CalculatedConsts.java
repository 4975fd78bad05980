package com.dorbeto.store.interfaces;

import java.awt.Color;
import java.awt.Cursor;

/**
 * Constants that have to be built rather than written as literals.
 */
public interface CalculatedConsts {
	public final static Cursor ARROW = new Cursor(Cursor.DEFAULT_CURSOR);
	public final static Cursor HAND = new Cursor(Cursor.HAND_CURSOR);
	public final static Color TABLESELECTIONCOLOUR = new Color(255, 204, 102);
	public final static Color TABLEBACKGROUNDCOLOUR = Color.WHITE;
	public final static Color COLUMNZEROCOLOUR = new Color(220, 220, 220);
}

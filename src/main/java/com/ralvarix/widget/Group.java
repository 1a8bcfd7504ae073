/*
 * Pairs a label string with a mutable list of child strings.
 */
package com.ralvarix.widget;

import java.util.ArrayList;

public class Group {
	public final ArrayList<String> children = new ArrayList<String>();
	public String string;

	public Group(String string) {
		this.string = string;
	}
}

/*
 * Builds a tree of named nodes and renders it, children included, as one nested object-literal
 * string by calling toJson on each node in turn.
 */
package com.drasalin.irs.model;

import common.Static;

import java.util.ArrayList;

public class TreeItem {

	public String          id     = "";
	public String          name   = "";
	public String          parent = "";

	/**
	 * Nodes default to locked "1" and level 1 unless the caller overwrites these public fields.
	 */
	public String          locked = "1";

	public int             level  = 1;

	/**
	 * AddChild appends children in insertion order, and toJson keeps that order.
	 */
	public ArrayList<TreeItem> Items = new ArrayList<TreeItem>();

	public String toJson() {

		StringBuilder sb = new StringBuilder();
		sb.append("{");


		sb.append("id: '");
		sb.append(Static.JsonValue(this.id));
		sb.append("',");



		sb.append("name:'");
		sb.append(Static.JsonValue(this.name));
		sb.append("',");

		sb.append("locked: '");
		sb.append(Static.JsonValue(this.locked));
		sb.append("',");

		sb.append("items:[");

		// Example: with three children, commas follow indexes 0 and 1 but not 2; with no children,
		// the output is items:[].
		for (int i = 0; i < Items.size(); i++) {

			TreeItem child = Items.get(i);

			sb.append(child.toJson());
			if (i < (Items.size() - 1)) sb.append(",");

		}

		sb.append("]");

		sb.append("}");
		return sb.toString();
	}

	public void AddChild(TreeItem item) {
		Items.add(item);
	}


}

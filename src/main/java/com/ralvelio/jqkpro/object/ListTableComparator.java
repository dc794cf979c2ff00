/*
 * Builds listTable_sorted from a source list of TableItem. Tables with at least one user come
 * first, then empty ones, and each group is ordered by money from highest to lowest. Items with a
 * negative nUser end up in neither group and are left out.
 */
package com.ralvelio.jqkpro.object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListTableComparator {

	private ArrayList<TableItem> listTable;

	public ArrayList<TableItem> listTable_sorted;

	public ListTableComparator(ArrayList<TableItem> listTable) {
		// Keeps a reference to the caller's list, so sort() uses its contents at the time of the
		// call.
		this.listTable = listTable;
		this.listTable_sorted = new ArrayList<>();
	}

	public void sort() {
		// Cleared first so that repeated calls rebuild the result instead of appending to it.
		listTable_sorted.clear();
		Comparator<TableItem> byMoney = new Comparator<TableItem>() {
			@Override
			public int compare(TableItem o1, TableItem o2) {
				// Positive when o2 has more money, which puts larger amounts first.
				return (int) (o2.money - o1.money);
			}
		};
		ArrayList<TableItem> list_filter_nUser = new ArrayList<>();
		ArrayList<TableItem> list_filter_nUser_empty = new ArrayList<>();
		for (TableItem t : listTable) {
			if (t.nUser > 0) {
				list_filter_nUser.add(t);
			} else if (t.nUser == 0) {
				list_filter_nUser_empty.add(t);
			}
		}
		// Collections.sort is stable, so tables with equal money keep their source order.
		Collections.sort(list_filter_nUser, byMoney);
		listTable_sorted.addAll(list_filter_nUser);

		Collections.sort(list_filter_nUser_empty, byMoney);
		listTable_sorted.addAll(list_filter_nUser_empty);
	}
}

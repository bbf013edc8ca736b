package app.sort;

import common.Item;

import data.Group;

import java.util.Comparator;

import util.Table;

/**
 * Comparator whose ordering depends on the kind of element it was created for.
 */
public final class KindComparator implements Comparator {
	/**
	 * Selects both the element type compare casts to and the order; any value other than 0, 1 or 2
	 * orders Table.Row by position.
	 */
	public final int mode;
	
	public KindComparator(int k) { this.mode = k; }
	
	@Override
	public final int compare(Object o1, Object o2) {
		switch (mode) {
			// descending by rank
			case 0: {
				Ranking.Entry e1 = (Ranking.Entry)o1;
				// Swapped operands make higher ranks sort first.
				return Integer.compare(((Ranking.Entry)o2).rank, e1.rank);
			}
			// ascending by slot index
			case 1: {
				Group.Member a1 = (Group.Member)o1;
				Group.Member a2 = (Group.Member)o2;
				return Integer.compare(a1.slot.index, a2.slot.index);
			}
			// descending by weight
			case 2: {
				Item i1 = (Item)o1;
				return ((Item)o2).weight - i1.weight;
			}
			// ascending by position
			default: {
				Table.Row a1 = (Table.Row)o1, a2 = (Table.Row)o2;
				return a1.position - a2.position;
			}
		}
	}
}

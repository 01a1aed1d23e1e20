package com.solvevia.deals;

/*
 * DrawerListItem
 * list item for the drawer
 */
public class DrawerListItem {
    //Image Resource Id or name of this list item
	public int iconId;
    /**
     * Neither field is set by a constructor, so iconId starts at 0 and name at null.
     */
    public String name;
}

package com.solvevia.deals;

/** A state picked in the address forms; only a list field of SQLiteAdapter names it. */
public class States {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvevia.deals;

public class List_Adapter {
}

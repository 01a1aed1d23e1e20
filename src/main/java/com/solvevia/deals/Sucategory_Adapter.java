/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package com.solvevia.deals;

public class Sucategory_Adapter {
}

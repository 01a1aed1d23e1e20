package com.solvevia.deals;

/** A phone contact; only a list field of MainActivity names it. */
public class ContactModel {
}

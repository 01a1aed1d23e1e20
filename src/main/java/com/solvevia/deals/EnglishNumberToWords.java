/*
 * Spells a long in English words by cutting it into three-digit groups from the lowest up. Each
 * non-zero group is spelled by underThousand, gets its scale word from GROUPS, and goes in front
 * of the words built so far.
 */
package com.solvevia.deals;

/**
 * Writes a whole number in English words, e.g. 1250 as "one thousand two hundred fifty".
 */
public class EnglishNumberToWords {

    private static final String[] ONES = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
            "ninety"};
    private static final String[] GROUPS = {"", " thousand", " million", " billion"};

    public static String convert(long number) {
        if (number < 0) {
            return "minus " + convert(-number);
        }
        if (number == 0) {
            return ONES[0];
        }
        String words = "";
        // Example with 1250: group 0 takes 250 and gives "two hundred fifty", then group 1 takes 1
        // and prepends "one thousand".
        for (int group = 0; number > 0; group++, number /= 1000) {
            int part = (int) (number % 1000);
            // A zero group adds nothing, so 1000000 reads "one million" rather than "one million
            // zero thousand".
            if (part > 0) {
                words = underThousand(part) + GROUPS[group] + (words.isEmpty() ? "" : " " + words);
            }
        }
        return words;
    }

    private static String underThousand(int number) {
        String words = number >= 100 ? ONES[number / 100] + " hundred" : "";
        number %= 100;
        if (number == 0) {
            return words;
        }
        // Below twenty, ONES has the word. Otherwise the tens word comes first, plus a ones word
        // unless the last digit is 0. For example, 45 gives "forty five" and 40 gives "forty".
        String rest = number < 20 ? ONES[number] : TENS[number / 10] + (number % 10 > 0 ? " " + ONES[number % 10] : "");
        return words.isEmpty() ? rest : words + " " + rest;
    }
}

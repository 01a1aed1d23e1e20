/*
 * Holds four text values for one search suggestion: product name, subcategory id, product id and a
 * total row count. It has plain getters and setters with no checks. Being Serializable, it can be
 * put into an Intent extra or a Bundle.
 */
package com.solvevia.deals;

import java.io.Serializable;

public class SuggestGetSet implements Serializable {

    /**
     * The fields are package-private, so code in the same package can read or set them without the
     * accessors.
     */
    String Product_Name, Subcategeory_Id, Product_Id, Total_Row;

    /**
     * This constructor leaves all four fields null until their setters are called.
     */
    public SuggestGetSet() {
    }

    public SuggestGetSet(String Product_Name, String Subcategeory_Id, String Product_Id, String Total_Row) {
        this.Product_Name = Product_Name;
        this.Subcategeory_Id = Subcategeory_Id;
        this.Product_Id = Product_Id;
        this.Total_Row = Total_Row;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getSubcategeory_Id() {
        return Subcategeory_Id;
    }

    public void setSubcategeory_Id(String subcategeory_Id) {
        Subcategeory_Id = subcategeory_Id;
    }

    public String getProduct_Id() {
        return Product_Id;
    }

    public void setProduct_Id(String product_Id) {
        Product_Id = product_Id;
    }

    public String getTotal_Row() {
        return Total_Row;
    }

    public void setTotal_Row(String total_Row) {
        Total_Row = total_Row;
    }
}

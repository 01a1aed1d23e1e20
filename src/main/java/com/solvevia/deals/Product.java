/*
 * Plain holder for one product's details, with every value kept as a String. The fourteen-argument
 * constructor copies each parameter into the field of the same name, and the no-argument
 * constructor leaves all fields null. Only Packing_id has a getter and setter; the other fields
 * are read directly within the package.
 */
package com.solvevia.deals;

public class Product {
	
	String Packing_id;
	String Product_id;
	
	String Product_name;
	String Cat_id;
	String Product_dis;
	String Product_stock;
	String Product_desc;
	String Product_upscode;
	String Product_salepacking;
	String Product_salerate;
	String Productunitname;
	String Product_unitid;
	String Product_images;
	String Product_qty;
	
	
	/**
	 * Arguments are positional and all Strings, so swapping two of them still compiles. Pass them
	 * in the order the fields are declared.
	 */
	public Product(String Packing_id,String Product_id,String Product_name, String Cat_id,String Product_dis, String Product_stock,String Product_desc,String Product_upscode,
			String Product_salepacking,String Product_salerate,String Productunitname,String Product_unitid,String Product_images, String Product_qty) {
		super();
		this.Packing_id = Packing_id;
		this.Product_id = Product_id;
		this.Product_name = Product_name;
		this.Cat_id = Cat_id;
		this.Product_dis = Product_dis;
		this.Product_stock = Product_stock;
		this.Product_desc = Product_desc;
		this.Product_upscode = Product_upscode;
		this.Product_salepacking = Product_salepacking;
		this.Product_salerate=Product_salerate;
		this.Productunitname=Productunitname;
		this.Product_unitid=Product_unitid;
		this.Product_images=Product_images;
		this.Product_qty=Product_qty;
		
		
	}
	

	public Product() {
	}

	public String getPacking_id() {
		return Packing_id;
	}

	public void setPacking_id(String Packing_id) {
		this.Packing_id = Packing_id;
	}

 

}

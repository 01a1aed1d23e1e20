/*
 * Serializable holder for one package: an integer id plus name, description, price, image and
 * quantity, all kept as strings. Implementing Serializable lets instances be placed in Intent or
 * Bundle extras. The no-argument constructor leaves every field at its default (0 or null) for
 * filling through the setters.
 */
package com.solvevia.deals;

import java.io.Serializable;

public class Packages implements Serializable {

	int pk_id;
	String pk_name, pk_desc, pk_price, pk_image,qty;

	public Packages() {
	}

	/**
	 * Copies each argument into the field of the same name, with no checks or conversion.
	 */
	public Packages(int pk_id, String pk_name, String pk_desc, String pk_price,
			String pk_image, String qty) {
		this.pk_id = pk_id;
		this.pk_name = pk_name;
		this.pk_desc = pk_desc;
		this.pk_price = pk_price;
		this.pk_image = pk_image;
		this.qty = qty;
	}

	public int getPk_id() {
		return pk_id;
	}

	public void setPk_id(int pk_id) {
		this.pk_id = pk_id;
	}

	public String getPk_name() {
		return pk_name;
	}

	public void setPk_name(String pk_name) {
		this.pk_name = pk_name;
	}

	public String getPk_desc() {
		return pk_desc;
	}

	public void setPk_desc(String pk_desc) {
		this.pk_desc = pk_desc;
	}

	public String getPk_price() {
		return pk_price;
	}

	public void setPk_price(String pk_price) {
		this.pk_price = pk_price;
	}

	public String getPk_image() {
		return pk_image;
	}

	public void setPk_image(String pk_image) {
		this.pk_image = pk_image;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}
}

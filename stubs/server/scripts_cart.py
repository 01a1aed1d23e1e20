"""Scripts of the cart screen (Activity_ConfirmOrder) and Test: a packing's product details."""
from shop import db, pick, rows, script


@script("product_details_from_packing")
def product_details_from_packing(p):
    """The packing asked for with its product's fields; the MRP is the packing's purchase rate."""
    found = []
    for k in rows("packings", product_packing_id=p.get("product_packing_id")):
        for x in rows("products", product_id=k["fk_product_id"]):
            row = pick(x, "product_id", "product_name", "product_img", "fk_product_category_id", "product_disscount",
                       "product_stock", "product_description", "product_upc_codes")
            row.update(pick(k, "sale_product_packing", "product_sale_rate", "unit_names", "fk_unit_id"))
            row.update(packing_id=k["product_packing_id"], product_mrp=k["product_purchase_rate"])
            found.append(row)
    return {"product": found}

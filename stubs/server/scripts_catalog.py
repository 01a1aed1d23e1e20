"""Scripts of the catalog screens: categories, sub-categories, product grids, the business plan and notify me."""
from shop import db, next_id, pick, rows, script
from scripts_shared import product_row

CATEGORY_KEYS = ("product_category_id", "product_category_name", "cat_img")


@script("product_category")
def product_category(p):
    return {"product_category": [pick(c, *CATEGORY_KEYS) for c in db["categories"]]}


@script("newProductCategory")
def new_product_category(p):
    """The categories of one main category, shown as the sub-category strip."""
    return {"product_category": [pick(c, *CATEGORY_KEYS) for c in rows("categories", fk_main_category_id=p.get("main_id"))]}


@script("category_wise_10_product")
def category_wise_10_product(p):
    """The first ten products of a main category's categories."""
    ids = [c["product_category_id"] for c in rows("categories", fk_main_category_id=p.get("main_category_id"))]
    found = [x for x in db["products"] if x["fk_product_category_id"] in ids][:10]
    return {"product": [product_row(x, "product_id", "product_name", "product_img", "product_stock") for x in found]}


@script("view_plan_img")
def view_plan_img(p):
    return {"tbl_plan_img": [pick(i, "pi_id", "pi_img") for i in db["plan_images"]]}


@script("product_subcategory_category")
def product_subcategory_category(p):
    """Here product_stock_status "0" means no product of the sub-category is in stock (products: "0" = in stock)."""
    return {"sub_cat": [dict(pick(s, "sub_cat_id", "sub_cat_name", "cat_img"),
                             product_stock_status="1" if rows("products", fk_sub_cat_id=s["sub_cat_id"], product_stock="0") else "0")
                        for s in rows("sub_categories", fk_cat_id=p.get("fk_cat_id"))]}


@script("product_list")
def product_list(p):
    """A sub-category's (sub_cat_id) or a category's (product_category_id) products; here product_stock "0" = out of stock."""
    if "sub_cat_id" in p:
        found = rows("products", fk_sub_cat_id=p["sub_cat_id"])
    else:
        found = rows("products", fk_product_category_id=p.get("product_category_id"))
    return {"product": [dict(product_row(x, "product_id", "product_name", "product_img", "product_description",
                                         "fk_product_category_id", "product_disscount", "product_upc_codes"),
                             product_stock="1" if x["product_stock"] == "0" else "0") for x in found]}


@script("notify_me")
def notify_me(p):
    """Records that a user wants to hear when a packing (sent as fk_product_id) is back in stock."""
    if not rows("users", user_id=p.get("fk_user_id")) or not rows("packings", product_packing_id=p.get("fk_product_id")):
        return {"Sucess": "Record not inserted."}
    db.setdefault("notify_requests", []).append({"notify_id": next_id("notify_requests", "notify_id"),
                                                 "fk_user_id": p["fk_user_id"], "fk_product_id": p["fk_product_id"]})
    return {"Sucess": "One Record sucessfully insereted."}

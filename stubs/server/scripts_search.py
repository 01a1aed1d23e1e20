"""Scripts of search and filter: one product, the sub-categories of a main category, the filter's products, brands."""
from shop import db, pick, rows, script
from scripts_shared import product_row

PRODUCT_KEYS = ("product_id", "product_name", "product_img", "product_stock")


@script("newSingleProductView")
def new_single_product_view(p):
    return {"product": [product_row(x, *PRODUCT_KEYS) for x in rows("products", product_id=p.get("product_id"))]}


@script("subcategory_of_main_category")
def subcategory_of_main_category(p):
    return {"product_category": [pick(c, "product_category_id", "product_category_name")
                                 for c in rows("categories", fk_main_category_id=p.get("main_Category_id"))]}


@script("filterProductList")
def filter_product_list(p):
    """The app sends the ticked sub-category (product category) ids as "11,12," under brand_tbl_id."""
    ids = [i for i in p.get("brand_tbl_id", "").split(",") if i]
    return {"product": [product_row(x, *PRODUCT_KEYS) for x in db["products"] if x["fk_product_category_id"] in ids]}


@script("brand")
def brand(p):
    return {"product": [pick(b, "brand_tbl_id", "brand_tbl_name") for b in db["brands"]]}

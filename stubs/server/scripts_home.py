"""Scripts of the home screen: main categories, the user's account figures, offers, joined contacts."""
from shop import db, next_id, pick, rows, script


@script("product_main_category")
def product_main_category(p):
    return {"product_category": [pick(c, "main_category_id", "main_category_name", "cat_img")
                                 for c in db["main_categories"]]}


@script("account_user")
def account_user(p):
    user = (rows("users", user_id=p.get("fk_cust_id")) or [{}])[0]
    return {"List": [{"total_join_menber": str(len(rows("joins", fk_user_id=p.get("fk_cust_id")))),
                      "active_amt": user.get("active_amt", "0"),
                      "passive_amt": user.get("passive_amt", "0")}]}


@script("offer_list")
def offer_list(p):
    return {"bg_place": [pick(o, "co_id", "co_img", "co_offer_text", "co_date") for o in db["offers"]
                         if o["fk_cust_id"] in ("0", p.get("fk_cust_id"))]}


def digits(mobile):
    return "".join(ch for ch in str(mobile) if ch.isdigit())[-10:]


@script("join_user")
def join_user(p):
    """The user's picked contacts, sent as one comma-joined string, become the members the user joined."""
    user = p.get("fk_user_id", "")
    numbers = [n.strip() for n in p.get("join_mobile_no_string", "").split(",") if digits(n)]
    if not rows("users", user_id=user) or not numbers:
        return {"Sucess": "Record not inserted."}
    known = {digits(j["join_mobile_no"]) for j in rows("joins", fk_user_id=user)}
    for number in numbers:
        if digits(number) not in known:
            known.add(digits(number))
            db["joins"].append({"join_row_id": next_id("joins", "join_row_id"), "fk_user_id": user, "join_mobile_no": number})
    return {"Sucess": "One Record sucessfully insereted."}


@script("join_member")
def join_member(p):
    """The members a user joined; a member's join_id is that member's own user id once registered, else 0."""
    members = []
    for j in rows("joins", fk_user_id=p.get("fk_user_id", "")):
        found = [u for u in db["users"] if digits(u["user_mobile_no"]) == digits(j["join_mobile_no"])]
        members.append({"join_id": found[0]["user_id"] if found else "0", "join_mobile_no": j["join_mobile_no"]})
    return {"join_customer": members}

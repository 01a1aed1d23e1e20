"""Scripts of the information pages and feedback: FAQ (Faq_Activity), the pages of term_condition by the action sent
(Terms_And_Condition sends "term", Privacy_Policy "return"), and the user's complaints (Feedback)."""
from shop import db, next_id, pick, rows, script


@script("faq_list")
def faq_list(p):
    return {"state": [pick(f, "faq_que", "faq_ans") for f in db["faqs"]]}


@script("term_condition")
def term_condition(p):
    return {"state": [pick(t, "term_condition_heading", "term_condition_desc") for t in rows("term_pages", action=p.get("action"))]}


@script("send_complaint")
def send_complaint(p):
    if not rows("users", user_id=p.get("fk_user_id")) or not p.get("ct_desc", "").strip():
        return {"Sucess": "Record not save"}
    db["complaints"].append({"ct_id": next_id("complaints", "ct_id"), "fk_user_id": p["fk_user_id"], "ct_desc": p["ct_desc"]})
    return {"Sucess": "Record save"}

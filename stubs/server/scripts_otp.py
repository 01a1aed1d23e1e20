"""The sign-up code check that only OTPScreen calls: the code register_user sent by SMS, kept in the user's "otp" field."""
from shop import rows, script


@script("match_otp")
def match_otp(p):
    return {"result": "match" if rows("users", user_id=p.get("user_id"), otp=p.get("otp")) else "not match"}

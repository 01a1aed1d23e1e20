#!/usr/bin/env python3
"""Stand-in for the app's shop server, which can't be had here.

It listens on ports 80 (http) and 443 (https) of one loopback address, for every host name the app calls
(a hosts file points those names at it), and answers each script the app posts to (".../name.php") from
its seed data (data.json, and data_*.json, each with the tables of one group of scripts) and what the app has sent while it runs. The scripts themselves live in the
scripts_*.py files beside this one, each registered with @script("name"). One-time codes that the real
server would send by SMS are written to sms.txt here.

    python3 stubs/server/shop.py [--host 127.0.0.1]
"""
import argparse
import glob
import importlib
import json
import os
import ssl
import sys
import threading
import traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

sys.modules.setdefault("shop", sys.modules[__name__])
HERE = os.path.dirname(os.path.abspath(__file__))
SCRIPTS = {}
LOCK = threading.Lock()
db = {}
for path in sorted(glob.glob(os.path.join(HERE, "data*.json"))):
    with open(path, encoding="utf-8") as seed:
        db.update(json.load(seed))


def script(name):
    """Registers a handler: it takes the request's params (a dict of strings) and returns the JSON answer."""
    def register(handler):
        SCRIPTS[name] = handler
        return handler
    return register


def sms(mobile, text):
    with open(os.path.join(HERE, "sms.txt"), "a", encoding="utf-8") as out:
        out.write("%s %s\n" % (mobile, text))


def next_id(table, key):
    """The next numeric id of a table of db, as a string."""
    return str(max([int(row[key]) for row in db.setdefault(table, [])] + [0]) + 1)


def rows(table, **match):
    """The rows of a table of db whose fields equal the given values (compared as strings)."""
    return [row for row in db.get(table, []) if all(str(row.get(k)) == str(v) for k, v in match.items())]


def pick(row, *keys):
    """The given fields of a row, as the strings the app reads."""
    return {key: str(row.get(key, "")) for key in keys}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def answer(self, body):
        url = urlsplit(self.path)
        name = url.path.rstrip("/").rsplit("/", 1)[-1]
        name = name[:-4] if name.endswith(".php") else name
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        params.update(parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        handler = SCRIPTS.get(name)
        status, result = 200, None
        if handler is None:
            status, result = 404, {"error": "no script " + name}
        else:
            try:
                with LOCK:
                    result = handler(params)
            except Exception:
                traceback.print_exc()
                status, result = 500, {"error": "script failed"}
        data = (result if isinstance(result, str) else json.dumps(result)).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stdout.write("%s %s\n" % (self.command, fmt % args))
        sys.stdout.flush()


def serve(host):
    for path in sorted(glob.glob(os.path.join(HERE, "scripts_*.py"))):
        sys.path.insert(0, HERE)
        importlib.import_module(os.path.basename(path)[:-3])
    plain = ThreadingHTTPServer((host, 80), Handler)
    secure = ThreadingHTTPServer((host, 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, "cert.pem"), os.path.join(HERE, "key.pem"))
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=secure.serve_forever, daemon=True).start()
    print("shop server on %s:80 and :443, %d scripts" % (host, len(SCRIPTS)), flush=True)
    plain.serve_forever()


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="the shop server stand-in")
    parser.add_argument("--host", default="127.0.0.1")
    serve(parser.parse_args().host)

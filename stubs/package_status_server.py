# Stand-in for the package status server that GlobalRepository asks.
# python3 stubs/package_status_server.py PORT channel:simCode=true ...
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

statuses = {k: v == "true" for k, v in (a.split("=") for a in sys.argv[2:])}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/package/status":
            return self.send_error(404)
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        if body["simCode"]:
            reply = {"code": 200, "data": statuses.get(body["channel"] + ":" + body["simCode"])}
        else:
            reply = {"code": 400, "msg": "simCode is empty"}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(reply).encode())


HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()

#!/usr/bin/env python3
"""Stand-in for the expo's server, which can't be had here.

Serves GET /memberinfo and GET /events from memberinfo.json and events.json beside this file,
wrapped as the app reads them: {"error": null, "data": [...]}. Any other path gets 404.
Usage: python3 stubs/expo_server.py PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
NAMES = ("memberinfo", "events")


class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		name = self.path.strip("/")
		if name not in NAMES:
			self.send_error(404)
			return
		with open(os.path.join(HERE, name + ".json"), encoding="utf-8") as f:
			body = json.dumps({"error": None, "data": json.load(f)}, ensure_ascii=False).encode("utf-8")
		self.send_response(200)
		self.send_header("Content-Type", "application/json; charset=utf-8")
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)


if __name__ == "__main__":
	HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()

#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here: the calls of ApiInterface, with posts
and reports kept in memory, the categories read from categories.csv beside this file and their
icons served from icons/. Listens on 127.0.0.1, on the port given (8080 by default)."""
import csv, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'categories.csv')) as f:
    CATEGORIES = [{'id': int(row[0]), 'name': row[1]} for row in csv.reader(f)]
posts, reports = [], []


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind='application/json'):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        icon = os.path.join(HERE, 'icons', os.path.basename(url.path))
        if url.path == '/categories':
            self.answer(200, [dict(c, category_icon='http://%s/icons/%d.png' % (self.headers['Host'], c['id']))
                              for c in CATEGORIES])
        elif url.path == '/links':
            category = parse_qs(url.query).get('category', [''])[0]
            links = []
            for post in posts:
                if post['categories'] == category and post.get('status') == 'publish':
                    link, _, name = post['content'].partition('||')
                    links.append({'id': post['id'], 'group_title': post['title'], 'group_link': link,
                                  'group_uploaded_name': name})
            self.answer(200, links)
        elif url.path.startswith('/icons/') and os.path.isfile(icon):
            with open(icon, 'rb') as f:
                self.answer(200, f.read(), 'image/png')
        else:
            self.answer(404, {'error': 'not found'})

    def do_POST(self):
        length = int(self.headers.get('Content-Length', 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        if self.path == '/posts':
            if not form.get('title') or not form.get('content') or \
                    form.get('categories') not in [str(c['id']) for c in CATEGORIES]:
                return self.answer(400, {'error': 'a post needs a title, content and a known category'})
            post = dict(form, id=len(posts) + 1)
            posts.append(post)
            self.answer(200, post)
        elif self.path == '/reports':
            if form.get('link_id') not in [str(p['id']) for p in posts]:
                return self.answer(404, {'error': 'unknown link'})
            report = dict(form, id=len(reports) + 1)
            reports.append(report)
            print('report', json.dumps(report), flush=True)
            self.answer(200, report)
        else:
            self.answer(404, {'error': 'not found'})


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()

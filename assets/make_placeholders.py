#!/usr/bin/env python3
"""(Re)creates the placeholder assets under this directory: flat-colour atlases (names from
regions.list), skins, card sheet, background images, a particle effect, bitmap fonts and
silent sounds. Run: python3 assets/make_placeholders.py [path/to/gdx.jar].
Standard library only. The font is libGDX's own lsans-15, read from the gdx jar in ~/.m2
(or the jar given as the first argument), trimmed to ASCII 32..126 plus the Vietnamese letters; a letter the
font lacks is drawn with its nearest glyph: the base letter with as many of its marks as the font has."""
import glob, itertools, os, re, struct, sys, unicodedata, wave, zipfile, zlib

ROOT = os.path.dirname(os.path.abspath(__file__))
PAGE, PAD = 2048, 2


def out(rel, data):
	p = os.path.join(ROOT, rel)
	os.makedirs(os.path.dirname(p), exist_ok=True)
	with (open(p, 'wb') if isinstance(data, bytes) else open(p, 'w', encoding='utf-8', newline='\n')) as f:
		f.write(data)


class Img:
	def __init__(s, w, h, c=(0, 0, 0, 0)):
		s.w, s.h, s.b = w, h, bytearray(bytes(c) * (w * h))

	def rect(s, x, y, w, h, c):
		row = bytes(c) * w
		for yy in range(y, y + h):
			o = (yy * s.w + x) * 4
			s.b[o:o + 4 * w] = row

	def box(s, x, y, w, h, c):  # filled rectangle with a 1px darker border
		s.rect(x, y, w, h, tuple(v * 3 // 5 for v in c[:3]) + (255,))
		if w > 2 and h > 2:
			s.rect(x + 1, y + 1, w - 2, h - 2, c)

	def png(s):
		raw = b''.join(b'\0' + s.b[y * s.w * 4:(y + 1) * s.w * 4] for y in range(s.h))
		chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
		return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', s.w, s.h, 8, 6, 0, 0, 0))
				+ chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def colour(name, w, h, split):
	if name == 'cardmo': return (0, 0, 0, 110)  # the see-through shade drawn over a dimmed card
	if name == 'btn_trongsuot': return (0, 0, 0, 0)  # the see-through button its name says
	if split: base = (70, 80, 110)
	elif w >= 700: base = (25, 70, 45)  # screen backgrounds
	elif w >= 300 and h >= 100: base = (45, 55, 90)  # dialog panels
	elif w <= 4 or h <= 12: base = (200, 200, 200)  # lines, cursor
	elif w >= 100 and w >= 2 * h: base = (40, 110, 200)  # buttons, bars, text boxes
	elif w == h == 80 or w == h == 90: base = (120, 110, 160)  # avatars, frames
	else: base = (200, 140, 40)  # icons
	k = zlib.crc32(name.encode()) % 41 - 20  # small shade change so neighbours differ
	return tuple(max(0, min(255, v + k)) for v in base) + (255,)


def atlases():
	lists, cur = {}, None
	for line in open(os.path.join(ROOT, 'regions.list'), encoding='utf-8'):
		line = line.rstrip('\r\n')
		if not line or line.startswith('#'): continue
		if line.startswith('['): cur = lists.setdefault(line[1:-1], []); continue
		f = line.split('\t') + ['', '', '']
		w, h = map(int, (f[1] or '48x48').split('x'))
		cur.append((f[0], w, h, int(f[2] or -1), f[3]))
	for atlas, regs in lists.items():
		base = os.path.splitext(os.path.basename(atlas))[0]
		pages, x, y, sh = [[]], 0, 0, 0  # shelf packing, tallest first
		for r in sorted(regs, key=lambda r: (-r[2], -r[1])):
			if x + r[1] > PAGE: x, y, sh = 0, y + sh + PAD, 0
			if y + r[2] > PAGE: pages.append([]); x, y, sh = 0, 0, 0
			pages[-1].append((x, y) + r)
			x, sh = x + r[1] + PAD, max(sh, r[2])
		for old in glob.glob(os.path.join(ROOT, os.path.dirname(atlas), base + '*.png')): os.remove(old)
		text = ''
		for i, pg in enumerate(pages):
			name = base + (str(i + 1) if i else '') + '.png'
			img = Img(max(p[0] + p[3] for p in pg), max(p[1] + p[4] for p in pg))
			text += '\n%s\nsize:%d,%d\nfilter:Linear,Linear\nrepeat:none\n' % (name, img.w, img.h)
			for x0, y0, n, w, h, idx, split in sorted(pg, key=lambda p: (p[2], p[5])):
				c = colour(n, w, h, split)
				(img.box if c[3] == 255 else img.rect)(x0, y0, w, h, c)
				text += '%s\nbounds:%d,%d,%d,%d\n' % (n, x0, y0, w, h)
				text += ('index:%d\n' % idx if idx >= 0 else '') + ('split:%s\n' % split if split else '')
			out(os.path.join(os.path.dirname(atlas), name), img.png())
		out(atlas, text)


GLYPHS = {'A': 0x2BED, '2': 0x73E7, '3': 0x73CF, '4': 0x5BC9, '5': 0x79CF, '6': 0x79EF, '7': 0x7249,
		  '8': 0x7BEF, '9': 0x7BCF, '1': 0x2C97, '0': 0x7B6F, 'J': 0x126F, 'Q': 0x2B73, 'K': 0x5D35}


def images():
	cw, ch = 60, 81  # cardall.png: 13 ranks (A..K) x 5 rows, ranks drawn with a 3x5 pixel font
	img = Img(13 * cw, 5 * ch)
	for row, ink in enumerate([(0, 0, 0), (0, 100, 0), (200, 0, 0), (0, 0, 180), (120, 120, 120)]):
		for col, rank in enumerate(['A'] + [str(n) for n in range(2, 11)] + ['J', 'Q', 'K']):
			img.box(col * cw, row * ch, cw, ch, (240, 240, 230, 255))
			for k, c in enumerate(rank):
				for b in range(15):
					if GLYPHS[c] >> (14 - b) & 1:
						img.rect(col * cw + 6 + k * 16 + b % 3 * 4, row * ch + 6 + b // 3 * 4, 4, 4, ink + (255,))
	out('main/cardall.png', img.png())
	for rel, w, h, c in [('data/loading.jpg', 800, 480, (20, 40, 70)), ('data/bgMenu.jpg', 800, 480, (25, 70, 45)),
						 ('data/login.jpg', 800, 480, (30, 50, 90)), ('data/logo.png', 300, 120, (200, 140, 40)),
						 ('data/load1.png', 700, 30, (40, 40, 40)), ('data/load2.png', 30, 30, (250, 220, 80)),
						 ('data/load3.png', 680, 20, (60, 180, 60)), ('data/xoay_loading.png', 64, 64, (200, 200, 200))]:
		img = Img(w, h)  # the .jpg files hold PNG bytes; libGDX's image decoder reads either
		img.box(0, 0, w, h, c + (255,))
		if 'xoay' in rel: img.rect(4, 4, 16, 16, (60, 60, 60, 255))  # makes the spin visible
		out(rel, img.png())


SKINS = {'main/thanbai.json': '{\n"ScrollPaneStyle": { "default": {} },\n"SliderStyle": {\n'
		 ' "taoban-horizontal": { "background": "gachgiua", "knob": "Button_ctrl" },\n'
		 ' "chuyenxu": { "background": "gachgiua", "knob": "Button_ctrl" }\n}\n}\n',
		 'main/keyboard/image.json': '{\n"BitmapFont": { "default-font": { "file": "font/fonttahoma/tahoma24.fnt" } }\n}\n'}
FONTS = ['fontmoney', 'moneyden', 'moneyvang', 'fontarial/arial14', 'fontarial/arial18', 'congtien', 'font_vang',
		 'font-xeng-export', 'countdown', 'fontDamBt', 'font-money-export'] + ['fonttahoma/tahoma%d' % s for s in range(12, 25, 2)]


VIETNAMESE = {unicodedata.normalize('NFC', v + t) for v in 'aăâeêioôơuưyAĂÂEÊIOÔƠUƯY'
			  for t in ('', '\u0300', '\u0301', '\u0309', '\u0303', '\u0323')} - set('aeiouyAEIOUY') | {'đ', 'Đ'}


def fonts(jar):
	z = zipfile.ZipFile(jar)
	fnt = z.read('com/badlogic/gdx/utils/lsans-15.fnt').decode()
	page = z.read('com/badlogic/gdx/utils/lsans-15.png')
	glyph = {int(re.search(r'id=(\d+)', l).group(1)): re.sub(r' page=.*', '', l) for l in fnt.splitlines()
			 if l.startswith('char ')}
	chars = [glyph[i] for i in range(32, 127)]
	for c in sorted(VIETNAMESE):
		d = unicodedata.normalize('NFD', c)
		near = [unicodedata.normalize('NFC', d[0] + ''.join(m)) for n in range(len(d) - 1, -1, -1)
				for m in itertools.combinations(d[1:], n)]
		src = {'đ': 'd', 'Đ': '\u00d0'}.get(c) or next(x for x in near if len(x) == 1 and ord(x) in glyph)
		chars.append(re.sub(r'id=\d+', 'id=%d' % ord(c), glyph[ord(src)]))
	head = fnt.splitlines()[:2] + ['page id=0 file="font.png"', 'chars count=%d' % len(chars)]
	for f in FONTS:
		out('font/%s.fnt' % f, '\n'.join(head + chars) + '\n')
		out(os.path.join('font', os.path.dirname(f), 'font.png'), page)


def sc(lo, hi, scaling=(1.0,), timeline=(0.0,)):  # a ScaledNumericValue of a ParticleEmitter
	return (['lowMin: 0.0', 'lowMax: 0.0', 'highMin: %s' % float(lo), 'highMax: %s' % float(hi), 'relative: false',
			 'scalingCount: %d' % len(scaling)] + ['scaling%d: %s' % v for v in enumerate(scaling)]
			+ ['timelineCount: %d' % len(timeline)] + ['timeline%d: %s' % v for v in enumerate(timeline)])


def particle():  # particle/lucky_effect.p (HieuUngStar): a burst of fading yellow stars, as libGDX saves it
	off = lambda *names: sum((['- %s - ' % n, 'active: false'] for n in names), [])
	p = (['star', '- Delay -', 'active: false', '- Duration - ', 'lowMin: 500.0', 'lowMax: 500.0', '- Count - ',
		  'min: 0', 'max: 60', '- Emission - '] + sc(40, 40) + ['- Life - '] + sc(800, 800)
		 + ['independent: false', '- Life Offset - ', 'active: false', 'independent: false'] + off('X Offset', 'Y Offset')
		 + ['- Spawn Shape - ', 'shape: point', '- Spawn Width - '] + sc(0, 0) + ['- Spawn Height - '] + sc(0, 0)
		 + ['- X Scale - '] + sc(12, 12) + off('Y Scale') + ['- Velocity - ', 'active: true'] + sc(60, 120)
		 + ['- Angle - ', 'active: true'] + sc(0, 360) + off('Rotation', 'Wind', 'Gravity')
		 + ['- Tint - ', 'colorsCount: 3', 'colors0: 1.0', 'colors1: 0.9', 'colors2: 0.3', 'timelineCount: 1',
			'timeline0: 0.0', '- Transparency - '] + sc(1, 1, (1.0, 0.0), (0.0, 1.0))
		 + ['- Options - ', 'attached: false', 'continuous: false', 'aligned: false', 'additive: true', 'behind: false',
			'premultipliedAlpha: false', 'spriteMode: single', '- Image Paths -', 'star.png'])
	out('particle/lucky_effect.p', '\n'.join(p) + '\n')
	img = Img(16, 16)
	img.rect(6, 0, 4, 16, (255, 255, 255, 255)); img.rect(0, 6, 16, 4, (255, 255, 255, 255))
	out('particle/star.png', img.png())


def sounds():
	# 8 frames of silent MPEG-1 Layer III (32 kbit/s, 32 kHz, mono): header + all-zero side info/data.
	mp3 = (b'\xff\xfb\x18\xc0' + bytes(140)) * 8
	for n in ('bgmusic countdown timecount message win xeng_money xeng_click xeng_lose xeng_shot xeng_spin '
			  'xeng_win').split():
		out('main/sounds/%s.mp3' % n, mp3)
	out('main/sounds/xoc_dia.MP3', mp3)
	for n in ('add danhbai anbairac mom ba nhat guibai haphom u bet knock to binhlung finished sobai maubinh '
			  'haine mayhabuoi thuadicung dodi chetmayne').split():
		out('main/music/%s.mp3' % n, mp3)
	for n in ('fx_standard', 'fx_delete', 'fx_spacebar'):
		with wave.open(os.path.join(ROOT, 'main/keyboard/%s.wav' % n), 'wb') as w:
			w.setnchannels(1); w.setsampwidth(2); w.setframerate(22050); w.writeframes(bytes(2 * 1100))


if __name__ == '__main__':
	jars = sys.argv[1:] or glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/*/gdx-*[0-9].jar'))
	if not jars: sys.exit('gdx jar not found; pass its path as the first argument')
	os.makedirs(os.path.join(ROOT, 'main/keyboard'), exist_ok=True)
	atlases(); images(); particle(); sounds(); fonts(jars[-1])
	for rel, text in SKINS.items(): out(rel, text)

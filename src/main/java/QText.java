import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * text wrap class
 */

class QText {

	private Font fnt = Font.getDefaultFont();

	private int width = 50;
	private int offset = 0;

	// used for scrolling
	private int scrolloffset = 0;
	private int dy;

	private Vector lines = new Vector();

	/*
	 *  constructor
	 *
	 * @param s text
	 * @param _fnt font
	 * @param _width text width
	 * @param _height text height
	 * @param _offset gap at the top
	 */

	QText(String s, Font _fnt, int _width, int _height, int _offset) {

		if (_fnt != null) {
			this.fnt = _fnt;
		}

		// Widths of 50 or less are ignored and the default of 50 pixels stays.
		if (_width > 50) {
			this.width = _width;
		}

		if (_offset > 0) {
			this.offset = _offset;
		}

		// Blank or null text becomes null here and is shown as one blank line.
		s = simplifyWhiteSpace(s);

		if (s == null) {
			lines.addElement(" ");
		} else {

			int len = s.length();
			StringBuffer sb = new StringBuffer(len);

			for (int i = 0; i < len; i++) {

				char c = s.charAt(i);

				if (c == '\n') {
					wordWrap(sb.toString().trim());
					// The buffer never holds more than len chars, so this empties it.
					sb.delete(0, len);
				} else {
					sb.append(c);
				}

			}

			wordWrap(sb.toString().trim());

		}

		// dy is how far the text overruns the area, plus 20 px. Example: 10 lines at font height
		// 12 give 10*14 + 5 - 100 = 45, then 65.
		dy = ((lines.size() * (this.fnt.getHeight() + 2)) + _offset) - _height;
		dy += 20;

	}

	/*
	 *  word wrap for a single line of text
	 *
	 * @param s text
	 */

	private void wordWrap(String s) {

		// An empty paragraph, such as one from consecutive newlines, is kept as a blank line.
		if (s.length() == 0) {
			lines.addElement(" ");
		} else {

			int len = s.length();
			StringBuffer sb = new StringBuffer(len);
			int p = 0;
			int lp = 0;
			int cw = 0;
			int pos = 0;

			for (int i = 0; i < len; i++) {

				char c = s.charAt(i);
				cw = fnt.charWidth(c);

				// When the next char would overflow, the line breaks at its last space, or is cut
				// hard if there is none. The tail after the space moves to the new line and p
				// restarts at its width.
				if ((p + cw) > width) {

					p = 0;

					String stmp = sb.toString();

					int i2 = stmp.lastIndexOf(' ');
					if (i2 == -1) {
						i2 = stmp.length();
					}

					lines.addElement(stmp.substring(0, i2).trim());

					sb.delete(0, len);
					sb.append(stmp.substring(i2, stmp.length()).trim());

					p = fnt.stringWidth(stmp.substring(i2, stmp.length()).trim());

				}

				p += cw;
				sb.append(c);

			}

			s = sb.toString().trim();

			if (s.length() > 0) {
				lines.addElement(s);
			}

		}

	}

	/*
	 *  simple whitespace cleaner
	 *
	 * @param inline input string
	 */

	private String simplifyWhiteSpace(String inline) {

		if (inline == null) {
			return null;
		}

		int len = inline.length();
		StringBuffer b = new StringBuffer(len);
		int a = 0;

		char b4 = 0;

		for (int i = 0; i < len; i++) {

			char c = inline.charAt(i);

			// Chars below space other than '\n', such as tab or CR, are dropped. Runs of spaces
			// collapse to one.
			if ((c > ' ') || (c == '\n') || ((c == ' ') && (c != b4))) {
				b.append(c);
			}

			b4 = c;

		}

		String s = b.toString().trim();

		if (s.length() == 0) {
			return null;
		}

		return s;

	}

	/*
	 *  scroll
	 *
	 * @param sc scroll size, positive forward, negative backward
	 */

	public void addScroll(int sc) {

		if (sc < 0) {

			// Backward scrolling is allowed only while text overruns and the offset is above -dy.
			// Forward scrolling stops once it reaches 0. The check comes before adding, so either
			// limit can be passed by one step.
			if ((dy > 0) && (scrolloffset > (dy * -1))) {
				scrolloffset += sc;
			}

		} else {

			if (scrolloffset < 0) {
				scrolloffset += sc;
			}

		}

	}

	/*
	 *  paint it rgb 0xFFFFFF on rgb 0x000000
	 *
	 * @param g graphics
	 * @param width area width
	 * @param height area height
	 */

	public void paint(Graphics g, int width, int height) {

		g.setFont(fnt);

		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);

		// Lines are spaced font height + 2, matching dy.
		int centerX = width / 2;
		int tc = 0;
		Enumeration e = lines.elements();
		int dif = fnt.getHeight() + 2;

		while (e.hasMoreElements()) {

			g.drawString(e.nextElement().toString(), centerX, (scrolloffset + offset) + (dif * tc), Graphics.HCENTER | Graphics.TOP);
			tc++;

		}

	}

}

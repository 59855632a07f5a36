/*
 * String helpers for splitting delimited text and padding labels to a fixed display width with the
 * default font.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtil {
  private static Font font = Font.getDefaultFont();

  /**
   * Pieces are trimmed. Empty inner pieces are kept but an empty last piece is dropped, so "a,,b,"
   * gives {"a", "", "b"}; text without the delimiter comes back whole and untrimmed.
   */
  public static final String[] splitText(String text, String delimiter) {
    int start = 0;
    int index = text.indexOf(delimiter);
    if (index == -1) {
      return new String[]{text};
    }
    Vector v = new Vector();
    for (; index != -1; start = index + delimiter.length(), index = text.indexOf(delimiter, start)) {
      String temp = text.substring(start, index);
      temp = temp.trim();
      v.addElement(temp);
    }
    String temp = text.substring(start);
    temp = temp.trim();
    if (temp.length() > 0) {
      v.addElement(temp);
    }
    String[] results = new String[v.size()];
    for (int i = 0; i < results.length; i++) {
      results[i] = (String) v.elementAt(i);
    }
    return results;
  }

  /**
   * Needs a non-empty string. A first character at most 256 keeps 16 slots padded by single
   * spaces; otherwise 6, padded by three spaces each. Full text gets an ellipsis, shorter text
   * three spaces, and 16-slot results are widened to fifteen 'a' characters.
   */
  public static final String fitToWidth(String text) {
    int index = text.charAt(0);
    int len = index <= 256 ? 16 : 6;
    String blank = index <= 256 ? " " : "   ";
    StringBuffer sb = new StringBuffer();
    boolean full = true;
    for (int i = 0; i < len; i++) {
      if (i < text.length()) {
        sb.append(text.charAt(i));
      } else {
        sb.append(blank);
        full = false;
      }
    }
    if (len == 6 && full == false) {
      for (int i = 0; i < len - text.length(); i++) {
        sb.append(' ');
      }
    }
    if (full) {
      sb.append('\u2026');
    } else {
      sb.append("   ");
    }
    String temp = sb.toString();
    if (len == 16) {
      String maxString = "aaaaaaaaaaaaaaa";
      int maxWidth = font.stringWidth(maxString);
      int curWidth = font.stringWidth(temp);
      while (curWidth < maxWidth) {
        temp = temp + ' ';
        curWidth = font.stringWidth(temp);
      }
    }
    return temp;
  }
}

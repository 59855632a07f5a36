/*
 * Turns a raw reply into a status code, a kind byte and a table of text fields keyed by tag
 * number, read through getField.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Parses a reply: kind at byte 4, then tagged fields from byte 21 with a two-byte little-endian
 * length, ending at tag 109.
 */
public final class ResponsePacket {
    /**
     * Stays 0 unless a tag 3 with a non-zero length is found; callers treat 0 as a failed reply.
     */
    public int code = 0;
    public int kind;

    private Hashtable fields;

    public ResponsePacket(byte[] data) {
        this.fields = new Hashtable();
        this.kind = -1;
        this.parse(data);
    }

    private void parse(byte[] data) {
       try {
          // Offset steps to 5, then 21, then 22, so data[21] is the first tag and its length sits
          // at 22 and 23; e.g. bytes 0x05 0x01 give 5 + 256 = 261.
          int offset = 4;
          ++offset;
          this.kind = data[4];
          offset += 16;
          ++offset;
          byte temp = data[21];
          while (temp != 109) {
             int len = (data[offset] & 255) | (data[(offset + 1)] << 8 & 65280);
             offset += 2;
             if (len != 0) {
                // Tag 3 carries the code as one unsigned byte; only that byte is consumed,
                // whatever the length says.
                if (temp == 3) {
                   ++offset;
                   int rc = data[(offset - 1)] & 255;
                   this.code = rc;
                } else {
                   String value = new String(data, offset, len, "UTF-8");
                   offset += len;
                   // Keys are the decimal text of the signed tag byte; a repeated tag overwrites,
                   // and a zero-length field is never stored, so getField returns null for it.
                   this.fields.put("" + temp, value);
                }
             }
             temp = data[offset++];
          }
       } catch (Exception ex) {
       }
    }

    public final String getField(int key) {
        return (String) this.fields.get("" + key);
    }
}

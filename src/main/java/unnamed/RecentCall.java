package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * One recent call; toBytes and the byte constructor share a length-prefixed record layout.
 */
public final class RecentCall {
   public String body;
   public String author;
   public Date date;

   public RecentCall(String author) {
      this.body = "";
      this.author = author;
      this.date = new Date();
   }

   /**
    * Reads the layout toBytes writes: total length byte, author length plus author, date length
    * plus decimal millis, body length plus UTF-8 body.
    */
   public RecentCall(byte[] record, int foffset, int flen) {
      this.body = "";

      int index = foffset;
      // Skips the total-length byte at foffset.
      int len = record[++index] & 0xff;
      ++index;
      this.author = new String(record, index, len);
      index += len;
      len = record[index++] & 0xff;
      String ds = new String(record, index, len);
      index += len;
      long l = Long.parseLong(ds);
      this.date = new Date(l);
      // Compares the date length with flen; when true the body is read, otherwise body stays "".
      if(len < flen) {
         len = record[index++] & 0xff;
         try {
            this.body = new String(record, index, len, "UTF-8");
         } catch (Exception e) {
         }
      }

   }

   public final byte[] toBytes() {
      try {
         byte[] ex = this.author.getBytes();
         long l = this.date.getTime();
         String ds = String.valueOf(l);
         byte[] da = ds.getBytes();
         byte[] dr = new byte[da.length + 1];
         dr[0] = (byte)da.length;
         System.arraycopy(da, 0, dr, 1, da.length);
         da = dr;
         byte[] body = this.body.getBytes("UTF-8");
         // Each length is one byte, read back unsigned, so a part holds at most 255 bytes.
         byte[] record = new byte[1 + ex.length + da.length + 1 + body.length + 1];
         int offset = 0;
         record[offset++] = (byte)(record.length - 1);
         record[offset++] = (byte)ex.length;
         System.arraycopy(ex, 0, record, offset, ex.length);
         System.arraycopy(da, 0, record, offset + ex.length, da.length);
         offset += ex.length + da.length;
         record[offset++] = (byte)body.length;
         System.arraycopy(body, 0, record, offset, body.length);
         return record;
      } catch (Exception e) {
         return null;
      }
   }

   public final String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(Strings.bodyLabel[AppSession.languageIndex]).append(":").append(this.body).append('\n');
      sb.append(Strings.authorLabel[AppSession.languageIndex]).append(":").append(this.author).append('\n');
      sb.append(Strings.dateLabel[AppSession.languageIndex]).append(":");
      Calendar cal = Calendar.getInstance();
      cal.setTime(this.date);
      // Calendar fields 1, 2, 5, 11, 12 are year, zero-based month, day, hour, minute; e.g.
      // 2009/03/07/14:05.
      String temp = "" + cal.get(1) + "/";
      int n = cal.get(2) + 1;
      if(n < 10) {
         temp = temp + '0';
      }

      temp = temp + n + "/";
      if((n = cal.get(5)) < 10) {
         temp = temp + '0';
      }

      temp = temp + n + "/";
      if((n = cal.get(11)) < 10) {
         temp = temp + '0';
      }

      temp = temp + n + ":";
      if((n = cal.get(12)) < 10) {
         temp = temp + '0';
      }

      temp = temp + n;
      sb.append(temp).append('\n');
      return sb.toString();
   }
}

/*
 * Holds a cache policy made of an on/off switch, a value string and an extra string. It decides
 * whether a given date passes that policy and merges another policy into this one. Constructors
 * fill a missing value and extra from a string table built in the static block. isFresh and
 * parseMaxAge read the value either as a fixed keyword or as a prefix, one more character, then an
 * integer minute count. The static flag is shared by all instances and moves several methods onto
 * alternate branches.
 */
package app.http.cache;

import com.app.lib.base.util.UsageCounter;

import java.util.Calendar;
import java.util.Date;

public class CacheControl {
   /**
    * Each method copies this into a local first, so one call stays on one branch even though the
    * constructor may flip it at its end.
    */
   public static boolean flag;
   public static final String DIRECTIVE_ALPHA;
   public static final String DIRECTIVE_BETA;
   public static final String DIRECTIVE_GAMMA;
   public static final String DIRECTIVE_DELTA;
   public static final String DIRECTIVE_EPSILON;
   public static final String DIRECTIVE_ZETA;
   public static final String DIRECTIVE_ETA;
   private boolean enabled;
   private String value;
   private String extra;
   private static final String[] strings;

   public CacheControl() {
      this(true, null, null);
   }

   public CacheControl(CacheControl other) {
      this(other.isEnabled(), other.getValue(), other.getExtra());
   }

   /**
    * With the flag clear, a null value or extra takes its default from the table. Whenever
    * UsageCounter.count is nonzero, each construction inverts the flag.
    */
   public CacheControl(boolean enabled, String value, String extra) {
      boolean flagged = flag;
      this.enabled = enabled;
      if(!flagged) {
         if(value == null) {
            value = strings[1];
         }

         this.value = value;
         if(extra == null) {
            extra = strings[0];
         }
      } else if(value == null) {
         // with the flag set, a missing value replaces the extra, not the value
         extra = strings[0];
      }

      this.extra = extra;
      if(UsageCounter.count != 0) {
         flag = !flagged;
      }
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Null is ignored, so once set, value and extra can never be cleared back to null through the
    * setters.
    */
   public void setValue(String value) {
      if(value != null) {
         this.value = value;
      }

   }

   public void setExtra(String extra) {
      if(extra != null) {
         this.extra = extra;
      }

   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public String getValue() {
      return this.value;
   }

   public String getExtra() {
      return this.extra;
   }

   /**
    * With the flag clear, the strings[3] keyword is always true, and the strings[5] keyword is
    * true for dates before today's midnight. Otherwise a prefixed value gives N minutes, and the
    * result is true for dates earlier than now minus N.
    */
   public boolean isFresh(Date date) {
      boolean flagged = flag;
      boolean matches = strings[3].equals(this.value);
      if(flagged) {
         return matches;
      }

      if(matches) {
         return true;
      }

      if(strings[5].equals(this.value)) {
         // start of the current day
         Calendar startOfDay = Calendar.getInstance();
         startOfDay.set(Calendar.HOUR_OF_DAY, 0);
         startOfDay.set(Calendar.MINUTE, 0);
         startOfDay.set(Calendar.SECOND, 0);
         startOfDay.set(Calendar.MILLISECOND, 0);
         return startOfDay.getTime().after(date);
      }

      if(!this.value.startsWith(strings[2])) {
         return false;
      }

      // Skips the prefix plus one separator character. For example, with N = 30 and the time now
      // 12:00, the cutoff is 11:30, so 11:10 gives true and 11:45 gives false. Non-numeric text
      // throws NumberFormatException.
      int minutes = Integer.valueOf(this.value.substring(strings[4].length() + 1)).intValue();
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MINUTE, -minutes);
      return calendar.getTime().after(date);
   }

   @Override
   public String toString() {
      boolean flagged = flag;
      // The labels from strings[10], [9] and [8] go before enabled, extra and value, and a closing
      // brace ends the text.
      StringBuilder builder = new StringBuilder(64);
      builder.append(strings[10]);
      builder.append(this.enabled);
      builder.append(strings[9]);
      builder.append(this.extra);
      builder.append(strings[8]);
      builder.append(this.value);
      builder.append('}');
      String text = builder.toString();
      if(flagged) {
         int count = UsageCounter.count + 1;
         UsageCounter.count = count;
      }

      return text;
   }

   /**
    * With the flag clear, a null or disabled other changes nothing. Otherwise this becomes
    * enabled, the extra with the lower rank wins, and the value changes only when other's minute
    * count is strictly smaller. For example, 60 versus 15 takes other's value, while equal counts
    * keep this one.
    */
   public void updateFrom(CacheControl other) {
      boolean flagged = flag;
      if(flagged) {
         int enabledRank = other.isEnabled() ? 1 : 0;
         if(enabledRank >= this.priorityOf(this.getExtra())) {
            return;
         }

         this.setValue(other.getValue());
         return;
      }

      if(other == null) {
         return;
      }

      if(!other.isEnabled()) {
         return;
      }

      this.setEnabled(true);
      if(this.priorityOf(other.getExtra()) < this.priorityOf(this.getExtra())) {
         this.setExtra(other.getExtra());
      }

      if(this.parseMaxAge(other.getValue()) >= this.parseMaxAge(this.getValue())) {
         return;
      }

      this.setValue(other.getValue());
   }

   /**
    * With the flag clear, strings[6] ranks 0, strings[7] ranks 2, and anything else, null
    * included, ranks 1.
    */
   private int priorityOf(String text) {
      boolean flagged = flag;
      boolean matches = strings[7].equals(text);
      if(flagged) {
         return matches ? 1 : 0;
      }

      if(matches) {
         return 2;
      }

      return strings[6].equals(text) ? 0 : 1;
   }

   /**
    * With the flag clear, strings[12] gives 1440 (a day in minutes) and strings[13] gives 0. Null
    * or unprefixed text gives Integer.MAX_VALUE, so any parsed count replaces it in updateFrom.
    */
   private int parseMaxAge(String text) {
      boolean flagged = flag;
      boolean matches = strings[12].equals(text);
      if(flagged) {
         if(matches) {
            return 0;
         }

         return Integer.valueOf(text.substring(strings[11].length() + 1)).intValue();
      }

      if(matches) {
         return 1440;
      }

      if(strings[13].equals(text)) {
         return 0;
      }

      if(text == null) {
         return Integer.MAX_VALUE;
      }

      if(!text.startsWith(strings[11])) {
         return Integer.MAX_VALUE;
      }

      return Integer.valueOf(text.substring(strings[14].length() + 1)).intValue();
   }

   // Strings are kept XOR-masked and unmasked when the class loads.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      // Five keys repeat by position, so characters at indexes 0, 5, 10 and so on share the first
      // key.
      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 28;
            break;
         case 1:
            key = 124;
            break;
         case 2:
            key = 71;
            break;
         case 3:
            key = 121;
            break;
         default:
            key = 8;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      // Interning lets equal decoded strings share one instance.
      return (new String(chars)).intern();
   }

   static {
      DIRECTIVE_ZETA = decode("");
      DIRECTIVE_EPSILON = decode("");
      DIRECTIVE_ALPHA = decode("");
      DIRECTIVE_GAMMA = decode("");
      DIRECTIVE_ETA = decode("");
      DIRECTIVE_BETA = decode("");
      DIRECTIVE_DELTA = decode("");
      // The indexes of this table are fixed by the lookups in the methods above, so reordering its
      // entries changes their behaviour.
      strings = new String[] {
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode(""),
         decode("")
      };
   }
}

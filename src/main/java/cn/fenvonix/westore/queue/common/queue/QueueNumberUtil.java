/*
 * Parses the trailing digits of a queue number into an int, ignoring whatever prefix comes before
 * them.
 */
package cn.fenvonix.westore.queue.common.queue;

/**
 * Reads the running number out of a queue number such as "A007" (the prefix, then the number).
 */
public class QueueNumberUtil {

    /**
     * The digits at the end of the queue number as a number; 0 when it ends in none.
     */
    public static int getNumber(String queuingNumber) {
        if (queuingNumber == null) {
            return 0;
        }
        int start = queuingNumber.length();
        // Walks back from the end: for "A007" start goes from 4 to 1 and "007" parses to 7; "12A"
        // and the empty string give 0.
        while (start > 0 && Character.isDigit(queuingNumber.charAt(start - 1))) {
            start--;
        }
        // A digit run beyond int range throws NumberFormatException.
        return start == queuingNumber.length() ? 0 : Integer.parseInt(queuingNumber.substring(start));
    }
}

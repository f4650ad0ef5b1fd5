/*
 * Runs StartIT through JUnit from a plain main method, prints the stack trace of each failure and
 * exits with 0 when all passed and 1 otherwise.
 */
package cn.fenvonix.westore.seller;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** `mvn -q test-compile exec:java` runs this: the program's start under Robolectric (StartIT). */
public class Launch {

    public static void main(String[] args) {
        // This only fills in a default, so a value given on the command line with -D still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(StartIT.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

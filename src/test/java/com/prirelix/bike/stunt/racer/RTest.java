/*
 * Checks that every constant in the generated R classes, other than styleable, matches an entry
 * with the same id, type and name in the resource table that aapt builds from the manifest and res
 * folder.
 */
package com.prirelix.bike.stunt.racer;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
  static String run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read to the end before waiting, so a full pipe cannot stall the process, and it
    // becomes the failure message.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(out, 0, p.waitFor());
    return out;
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    run("aapt", "p", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-I",
        "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.ap_");
    String dump = run("aapt", "d", "resources", "target/app.ap_");
    for (Class<?> type : R.class.getClasses()) {
      // styleable holds arrays and attribute indexes rather than resource ids, so it has no
      // matching entries.
      if (type == R.styleable.class) continue;
      for (Field f : type.getFields()) {
        // For example, drawable icon with id 0x7f020000 expects "0x7f020000
        // com.prirelix.bike.stunt.racer:drawable/icon:".
        String line = String.format("0x%08x com.prirelix.bike.stunt.racer:%s/%s:",
            f.getInt(null), type.getSimpleName(), f.getName());
        assertTrue(line, dump.contains(line));
      }
    }
  }
}

/*
 * Calls Throwable.addSuppressed by reflection and silently drops the suppressed throwable if the
 * call fails.
 */
package com.jalroza.toolbox;

public final class ThrowableBackport {
  public static void addSuppressed(Throwable throwable, Throwable suppressed) {
    try {
      Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(throwable, suppressed);
    } catch (Exception ignored) { }
  }
}

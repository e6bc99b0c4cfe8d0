/*
 * Fixed build constants for the picker library. Because they are compile-time constants, code that
 * reads them has the values copied in when it is compiled.
 */
package app.pickerview.config;

public final class PickerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bigkoo.pickerview";
  /**
   * @deprecated Use LIBRARY_PACKAGE_NAME, which holds the same value.
   */
  @Deprecated
  public static final String BUILD_PACKAGE_NAME = "com.bigkoo.pickerview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "4.1.9";
}

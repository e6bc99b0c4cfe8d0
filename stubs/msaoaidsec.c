/* Stand-in for libmsaoaidsec, the native device-id (OAID) SDK that App.onCreate loads with System.loadLibrary.
 * The SDK can't be had here; this empty library lets the load succeed so that startup goes on. */

/* Stand-in for the device-id (MSA OAID) SDK's native library "msaoaidsec" that BaseApplication
 * loads with System.loadLibrary: an empty shared library, so the load succeeds off a device. */
int msaoaidsec_stand_in;
